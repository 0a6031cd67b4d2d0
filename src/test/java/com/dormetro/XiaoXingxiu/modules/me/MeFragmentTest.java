/*
 * Covers the Me tab: sign-in through the login dialog, which creates the user and fills the
 * profile header, then the user's own videos. setUp resets the app, opens MainActivity, switches
 * to the Me tab and keeps its list. Header rows and the empty-state row are read through the
 * list's header-wrapped adapter. clip() builds a fake video and thumbnail, posted() uploads it
 * through PostManager and waits for a callback, and a MeEvent on the bus makes the list reload.
 * System properties steer the stub Weibo and QQ sign-ins, and tearDown clears all of them.
 */
package com.dormetro.XiaoXingxiu.modules.me;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.modules.core.post.PostBean;
import com.dormetro.XiaoXingxiu.modules.core.post.PostManager;
import com.dormetro.XiaoXingxiu.modules.detail.PostDetailActivity;
import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.dormetro.XiaoXingxiu.modules.me.adapter.PersonVideoAdapter;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;
import com.dormetro.XiaoXingxiu.modules.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** Sign-in with Weibo or QQ → create-user → the Me header; Me's own videos (upload, open, share, delete) and settings. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private MainActivity main;
    /**
     * The Me tab's list, found once the tab is shown.
     */
    private XListView list;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetApp();
        main = Robolectric.setupActivity(MainActivity.class);
        // Opens the Me tab and drains the looper so its list is attached.
        main.findViewById(R.id.me_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (XListView) main.findViewById(R.id.my_listview);
    }

    @After
    public void tearDown() {
        // Clears every stubs.* key that the sign-in tests set.
        for (String key : new String[]{"weibo.uid", "weibo.token", "weibo.nickname", "qq.openid", "qq.token", "qq.nickname"}) {
            System.clearProperty("stubs." + key);
        }
    }

    /** The profile header (the list's own pull header comes first). */
    private View header() {
        // The profile header is the last header, so its index is one below the header count.
        return list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
    }

    private String nickname() {
        return ((TextView) header().findViewById(R.id.profile_nickname)).getText().toString();
    }

    /** Whether the first row is a video (an empty list shows one empty-state row). */
    private boolean hasVideo() {
        // The empty-state row has no title view, so null here means there is no video.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.profile_video_item_title) != null;
    }

    private void signInThrough(int button) throws Exception {
        // Each sign-in starts signed out, with the header showing the signed-out name.
        assertEquals("未登陆", nickname());
        header().findViewById(R.id.profile_info).performClick();
        // Runs the transaction so the login dialog can be found by its tag.
        main.getSupportFragmentManager().executePendingTransactions();
        DialogFragment login = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("login");
        login.getDialog().findViewById(button).performClick();
    }

    @Test
    public void weiboSignInCreatesTheUserAndShowsItInTheHeader() throws Exception {
        // A time-based uid makes a new user on each run; the remainder keeps it below a billion.
        long uid = System.nanoTime() % 1000000000L;
        System.setProperty("stubs.weibo.uid", String.valueOf(uid));
        System.setProperty("stubs.weibo.token", "wb-token");
        System.setProperty("stubs.weibo.nickname", "微博用户" + uid);
        // The Weibo stub answers the sign-in started by this button.
        signInThrough(R.id.login_facebook);
        waitFor(() -> ("微博用户" + uid).equals(nickname()));
    }

    @Test
    public void qqSignInCreatesTheUserAndShowsItInTheHeader() throws Exception {
        System.setProperty("stubs.qq.openid", "qq-" + System.nanoTime());
        System.setProperty("stubs.qq.token", "qq-token");
        System.setProperty("stubs.qq.nickname", "QQ用户");
        // The QQ stub answers the sign-in started by this button.
        signInThrough(R.id.login_twitter);
        waitFor(() -> "QQ用户".equals(nickname()));
    }

    private static Boolean posted(PostBean bean) throws Exception {
        // Stays null until a callback runs, so the wait below knows when the upload is done.
        final AtomicReference<Boolean> result = new AtomicReference<>();
        PostManager.instance().post(RuntimeEnvironment.getApplication(), bean, new PostManager.PostListener() {
            @Override
            public void postSuccessed(Post post) {
                // Success counts only when the returned post has a share URL.
                result.set(post.getShare_url() != null);
            }

            @Override
            public void postFailed() {
                result.set(false);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static PostBean clip() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes 2048 zero bytes, so the upload has a file to send.
            out.write(new byte[2048]);
        }
        // Registers a frame at time 0 for this path so thumbnail generation has a bitmap to read.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        PostBean bean = new PostBean();
        bean.video = video;
        // The thumbnail comes from the registered frame.
        bean.image = PostManager.instance().generateThumb(video.getPath());
        bean.voiceId = 1;
        bean.title = "我的配音";
        assertTrue(bean.image.exists());
        return bean;
    }

    @Test
    public void myVideosNeedASignInAndCanBeOpenedSharedAndDeleted() throws Exception {
        PostBean bean = clip();
        // No session: the server refuses the upload.
        assertEquals(Boolean.FALSE, posted(bean));

        CoreTestSupport.signIn("me-" + System.nanoTime(), "上传者");
        assertEquals(Boolean.TRUE, posted(bean));
        // The release-update event makes the Me list load again.
        EventBus.getDefault().post(new MeEvent(MeEvent.Action.RELEASE_UPDATE, null));
        waitFor(this::hasVideo);
        assertEquals("上传者", nickname());

        // The first video row's position in the wrapped adapter.
        int at = list.getHeaderViewsCount();
        shadowOf(Looper.getMainLooper()).idle();
        // The row on screen: ButterKnife re-enables clicks through a post on an attached view.
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        // The server titles an upload after its sound.
        assertTrue(((TextView) row.findViewById(R.id.profile_video_item_title)).length() > 0);
        // An item click on the first video opens its detail screen.
        list.performItemClick(row, at, at);
        assertEquals(PostDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The row's share button adds the share panel with tag "share".
        row.findViewById(R.id.profile_video_item_share).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("share").isAdded());

        shadowOf(Looper.getMainLooper()).idle();
        // Delete asks first; the positive button confirms it.
        row.findViewById(R.id.profile_video_item_delect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !hasVideo());
        // A tap on the emptied list opens the recorder, not the deleted post.
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-state row sits at the same position the video had.
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, at);
        assertEquals(VideoRecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The settings button starts the settings screen.
        main.findViewById(R.id.settingBtn).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeleteRemovesItsOwnPostThoughItsRowWasRecycledBeforeTheAnswer() throws Exception {
        CoreTestSupport.signIn("me-" + System.nanoTime(), "删除者");
        PostBean bean = clip();
        // Two uploads of the same clip give the user two posts.
        assertEquals(Boolean.TRUE, posted(bean));
        assertEquals(Boolean.TRUE, posted(bean));
        EventBus.getDefault().post(new MeEvent(MeEvent.Action.RELEASE_UPDATE, null));
        PersonVideoAdapter adapter = (PersonVideoAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Waits until the adapter holds both posts.
        waitFor(() -> adapter.getData().size() == 2);
        // The second post must survive the delete of the first.
        Post kept = adapter.getData().get(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first video's row as laid out on screen.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        row.findViewById(R.id.profile_video_item_delect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A scroll before the server answers: the first row's holder now shows the second post.
        adapter.getView(1, row, list);
        waitFor(() -> adapter.getData().size() == 1);
        // One post is left and it is the kept one, so the delete removed the post that was tapped,
        // not the one the row shows now.
        assertEquals(kept.getId(), adapter.getData().get(0).getId());

        // Signed in as someone else, the server refuses the delete: the post stays.
        CoreTestSupport.signIn("me-" + System.nanoTime(), "旁人");
        // Drains the work posted by the new sign-in before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The row now shows the kept post, so this delete targets it.
        row.findViewById(R.id.profile_video_item_delect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's refusal shows this toast.
        waitFor(() -> "delect failed".equals(ShadowToast.getTextOfLatestToast()));
        // The kept post is still listed.
        assertEquals(kept.getId(), adapter.getData().get(0).getId());
    }
}
