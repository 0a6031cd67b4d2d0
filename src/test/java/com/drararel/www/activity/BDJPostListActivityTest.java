/*
 * Tests the feed list of BDJPostListActivity: paging and duplicate filtering with ad rows mixed
 * in, the head toast and its download dialog, votes, labels, hot comments, sharing, inline video,
 * recreation and saved votes. startFeed builds a fresh activity before each test and waits for the
 * first page; openFeed replaces `activity`, `list` and `adapter` each time it runs.
 * BDJGlobalConfig's SDK says which positions hold an ad of type 21. postIds, postRows, row and
 * postRowPosition skip those positions, so adapter.getItem is read only for posts. Some checks
 * read private fields by reflection, and serverPost reads the backend's JSON directly to confirm
 * what the app sent.
 */
package com.drararel.www.activity;

import static com.drararel.www.activity.BdjTestSupport.idle;
import static com.drararel.www.activity.BdjTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararel.sdk.service.video.VideoTextureView;
import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.drararel.www.R;
import com.drararel.www.activity.adapter.multipleAdapterImpl.PostsListWithAdvMultipleRowTypesAdapter;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.activity.fragment.BDJPostListFragment;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.db.FavourManager;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.drararel.www.widget.LabelTextView;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/** The BDJ feed tab hosted in BDJPostListActivity, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BDJPostListActivityTest {

    /**
     * The type code passed to the SDK both for the ad switch and for the ad positions.
     */
    private static final int VIDEO_AD_TYPE = 21;

    private BDJPostListActivity activity;
    private XListView list;
    private PostsListWithAdvMultipleRowTypesAdapter adapter;

    @Before
    public void startFeed() throws Exception {
        BdjTestSupport.initTab();
        openFeed();
    }

    private void openFeed() throws Exception {
        activity = Robolectric.buildActivity(BDJPostListActivity.class).setup().get();
        list = (XListView) activity.findViewById(R.id.listview);
        adapter = (PostsListWithAdvMultipleRowTypesAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // At least 20 items means the first page of posts is in; ads can make the count larger.
        waitFor("the first page", () -> adapter.getCount() >= 20);
    }

    private boolean isAd(int position) {
        return BDJGlobalConfig.getInstance().SDK.isPostSDK(VIDEO_AD_TYPE, position);
    }

    /**
     * Ids go into a set, so repeats collapse; its size equals postRows only when no post is listed
     * twice.
     */
    private Set<String> postIds() {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!isAd(i)) {
                ids.add(adapter.getItem(i).getWid());
            }
        }
        return ids;
    }

    private int postRows() {
        int rows = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            rows += isAd(i) ? 0 : 1;
        }
        return rows;
    }

    /**
     * Builds a new view with no convertView for the first post row with this id, and throws an
     * AssertionError when none is listed.
     */
    private View row(String wid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!isAd(i) && wid.equals(adapter.getItem(i).getWid())) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row for post " + wid);
    }

    /**
     * Fetches up to 50 posts of the list straight from the backend and returns the one with this
     * id; it throws when the id is absent.
     */
    private static JSONObject serverPost(String wid) throws Exception {
        try (InputStream in = new URL("http://api.example/api/api_open.php?c=video&a=list&type=41&per=50").openStream()) {
            JSONArray posts = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("list");
            for (int i = 0; i < posts.length(); i++) {
                if (wid.equals(posts.getJSONObject(i).getString("id"))) {
                    return posts.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("server has no post " + wid);
    }

    @Test
    public void refreshAndLoadMoreFillTheFeedWithAdsAndNoRepeats() throws Exception {
        // The ad switches arrive with the first visit; the next visit places ads among the posts.
        waitFor("the ad switch", () -> BDJGlobalConfig.getInstance().SDK.getSwitchByType(VIDEO_AD_TYPE));
        // The feed is opened again so that this visit places ads with the switch already known.
        openFeed();
        waitFor("the ad rows", () -> adapter.getCount() > 20);
        // Of the more than 20 items, exactly 20 are posts; the rest are ads.
        assertEquals(20, postRows());
        boolean adShown = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every ad position is asked for its view, and at least one must return a non-null
            // view.
            adShown |= isAd(i) && adapter.getView(i, null, list) != null;
        }
        assertTrue(adShown);

        list.startLoadMore();
        // The second page brings the posts to 24, and the next line checks that all 24 ids are
        // distinct.
        waitFor("the second page", () -> postRows() == 24);
        assertEquals(24, postIds().size());

        // A page that overlaps what is listed (posts shifted by a new one) adds only the new post.
        BDJPostListFragment fragment = (BDJPostListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // onLoadCallBack is the fragment's private load-more callback; calling it by hand feeds it
        // a page without a request.
        Field loadMore = BDJPostListFragment.class.getDeclaredField("onLoadCallBack");
        loadMore.setAccessible(true);
        @SuppressWarnings("unchecked")
        AjaxCallBack<String> callBack = (AjaxCallBack<String>) loadMore.get(fragment);
        // A page of three posts: 1003 and 1000 are expected to be dropped as listed already, and
        // 990 is new, so 24 posts become 25.
        callBack.onSuccess("{\"info\":{\"count\":25,\"maxid\":1000,\"page\":2,\"maxtime\":0},\"list\":["
                + "{\"id\":\"1003\",\"videouri\":\"http://www.app-portal.example/files/joke/1003.mp4\"},"
                + "{\"id\":\"1000\",\"videouri\":\"http://www.app-portal.example/files/joke/1000.mp4\"},"
                + "{\"id\":\"990\",\"videouri\":\"http://www.app-portal.example/files/joke/990.mp4\"}]}");
        // The page is parsed in the background; the listed posts change only on the UI thread.
        Thread.sleep(300);
        Field listData = BDJPostListFragment.class.getDeclaredField("mListData");
        listData.setAccessible(true);
        // Still 24 after the sleep: the main looper has not run, so the merge has not reached
        // mListData yet.
        assertEquals(24, ((List<?>) listData.get(fragment)).size());
        waitFor("the overlapping page", () -> postRows() == 25);
        assertEquals(25, postIds().size());
        // The one post added is 990, the only new id in the page.
        assertTrue(postIds().contains("990"));
    }

    @Test
    public void headToastTellsTheNewCountAndOpensTheDownloadDialog() throws Exception {
        TextView toast = (TextView) activity.findViewById(R.id.headToast);
        assertEquals("更新了20条，共24条", toast.getText().toString());

        // The dialog settings arrive asynchronously; the tap works only once the dialog URL has
        // been set.
        waitFor("the dialog settings", () -> BDJGlobalConfig.getInstance().mDialogUrl.contains("bdj-client.apk"));
        toast.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("安装客户端，看更多好笑的视频和段子", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the start of the view intent take effect before it is read.
        idle(10);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URL ends with the apk name, a "?" and the package name with dots turned into
        // underscores; for a package "a.b.c" that is "a_b_c".
        assertTrue(view.getDataString().endsWith("bdj-client.apk?" + activity.getPackageName().replace(".", "_")));
    }

    @Test
    public void dingIsCountedKeptAndSentAndExcludesCai() throws Exception {
        View row = row("1066");
        TextView ding = (TextView) row.findViewById(R.id.dingCount);
        TextView cai = (TextView) row.findViewById(R.id.caiCount);
        // The like count before the tap; the server's "love" value must later exceed it.
        int before = Integer.parseInt(ding.getText().toString());
        String caiBefore = cai.getText().toString();

        ding.performClick();
        assertEquals(String.valueOf(before + 1), ding.getText().toString());
        assertTrue(ding.isSelected());
        assertEquals(FavourManager.TopDownState.TOP, FavourManager.getInstance().checkTopDownState("1066"));
        // After a like, a dislike tap on the same post is ignored: it is not selected and its
        // count stays the same.
        cai.performClick();
        assertFalse(cai.isSelected());
        assertEquals(caiBefore, cai.getText().toString());
        // The vote is sent asynchronously, so the backend is polled until its count has risen.
        waitFor("the vote on the server", () -> serverPost("1066").getInt("love") > before);
    }

    @Test
    public void labelsShowThemesAndOpenTheDownloadDialog() throws Exception {
        LabelTextView labels = (LabelTextView) row("1060").findViewById(R.id.label_set);
        assertEquals(View.VISIBLE, labels.getVisibility());
        Spanned text = (Spanned) labels.getText();
        assertTrue(text.toString().contains("生活百态") && text.toString().contains("搞笑视频"));
        // The labels must form exactly 2 clickable spans; clicking the second one shows a dialog.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[1].onClick(labels);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void hotCommentShowsAndOpensTheDetail() throws Exception {
        View row = row("1069");
        assertEquals(View.VISIBLE, row.findViewById(R.id.hot_cmt_content_layout).getVisibility());
        TextView hot = (TextView) row.findViewById(R.id.hot_cmt_content_textview);
        // The hot comment's text ends with the comment itself, after a separator.
        assertTrue(hot.getText().toString().endsWith("：这配音绝了"));
        row.findViewById(R.id.hot_cmt_content_layout).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BDJPostDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail intent carries the post as a serializable extra, and its wid must be that of
        // the tapped row.
        assertEquals("1069", ((ListItemObject) open.getSerializableExtra("extra_post_data")).getWid());
    }

    @Test
    public void forwardSharesThroughTheHostAppsQqShare() throws Exception {
        // MainActivity, the tab's host, hands in the share callback.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(50);
        // Tapping the forward count shares the post.
        row("1063").findViewById(R.id.forwardCount).performClick();
        idle(50);
        boolean shared = false;
        // A share counts as done when a log line under this tag starts with onComplete.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("BaseiUiListener")) {
            shared |= log.msg.startsWith("onComplete");
        }
        assertTrue(shared);
    }

    @Test
    public void inlineVideoPlaysCountsCompletesReplaysAndGoesFullScreen() throws Exception {
        View row = row("1063");
        // The post item is read by position so that its play count can be watched as it changes.
        ListItemObject item = adapter.getItem(postRowPosition("1063"));
        int playcount = Integer.parseInt(item.getPlaycount());
        RelativeLayout container = (RelativeLayout) row.findViewById(R.id.video_container_layout);

        row.findViewById(R.id.video_play_btn).performClick();
        // The tap sets the helper's play flag and hides the play button at once, with no looper
        // run.
        assertTrue(BDJPlayerHelper.getInstance(activity).mIsPlay);
        assertEquals(View.GONE, row.findViewById(R.id.video_play_btn).getVisibility());
        assertTrue(container.getChildAt(0) instanceof VideoTextureView);
        // The item's own play count rises by one once the play is counted.
        waitFor("the play count", () -> Integer.parseInt(item.getPlaycount()) == playcount + 1);

        View complete = row.findViewById(R.id.video_play_complete);
        waitFor("the end of the video", () -> complete.getVisibility() == View.VISIBLE);
        row.findViewById(R.id.video_replay).performClick();
        // Replay hides the complete overlay at once.
        assertEquals(View.GONE, complete.getVisibility());

        // The full-screen button's id is looked up in the other package's R class.
        container.findViewById(com.dormetro.XiaoXingxiu.R.id.media_controller_full_screen).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BDJFullScreenVideoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(item.getVideouri(), full.getStringExtra("video_url"));
        // Lets the start of the full-screen activity be processed before the test ends.
        idle(10);
    }

    @Test
    public void recreatedFeedKeepsOneList() throws Exception {
        ActivityController<BDJPostListActivity> controller = Robolectric.buildActivity(BDJPostListActivity.class).setup();
        XListView before = (XListView) controller.get().findViewById(R.id.listview);
        controller.recreate();
        idle(300);
        // Exactly one BDJPostListFragment must remain after recreation.
        int lists = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            lists += f instanceof BDJPostListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
        // both first loads end here, not in the next test, whose player helper they would take
        XListView after = (XListView) controller.get().findViewById(R.id.listview);
        waitFor("the first loads", () -> !before.isPullRefreshing() && !after.isPullRefreshing());
    }

    /** A new launch: the votes are read again from the preferences. */
    private static void relaunchFavours() throws Exception {
        // Nulling the static instance makes the next getInstance build a new FavourManager from
        // its preferences.
        Field instance = FavourManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private boolean savedVote(String id) throws Exception {
        // Reads the preferences XML file named after FavourManager and looks for the id as element
        // text, for example ">907<".
        File saved = activity.getSharedPreferencesPath(FavourManager.class.getName());
        return saved.exists() && new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains(">" + id + "<");
    }

    @Test
    public void votesAreSavedOnEveryLaunchAndACancelledOneStaysGone() throws Exception {
        // Starts from what is on disk, not from an instance left by an earlier test.
        relaunchFavours();
        // Likes 901 to 905, dislikes 900, then cancels 901; only the cancelled like must be gone
        // after the next reload.
        for (int id = 901; id <= 905; id++) {
            FavourManager.getInstance().addTop(String.valueOf(id));
        }
        FavourManager.getInstance().addDown("900");
        FavourManager.getInstance().removeTop("901");
        relaunchFavours();
        assertNull(FavourManager.getInstance().checkTopDownState("901"));
        assertEquals(FavourManager.TopDownState.DOWN, FavourManager.getInstance().checkTopDownState("900"));
        // Writes reach the file asynchronously, so each new vote is awaited on disk.
        FavourManager.getInstance().addDown("907");
        waitFor("the dislike on disk", () -> savedVote("907"));
        FavourManager.getInstance().addTop("906");
        waitFor("the like on disk", () -> savedVote("906"));
    }

    /**
     * Returns the adapter position of the post row with this id, or -1 when none is listed.
     */
    private int postRowPosition(String wid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!isAd(i) && wid.equals(adapter.getItem(i).getWid())) {
                return i;
            }
        }
        return -1;
    }
}
