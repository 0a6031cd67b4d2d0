/*
 * Exercises MainActivity's bottom-tab shell and the home feed under Robolectric against the stub
 * server. setUp resets the app, starts a fresh MainActivity and drains the main looper so its
 * first fragments are attached. shown() finds the visible tab, feed() pages its ViewPager, and
 * rows() and post() read the header-wrapped list adapters, so data rows are counted from after the
 * headers. Bus events and activity recreation are checked through EventBus and Robolectric
 * controllers. Favour storage is checked through the FavourManager singleton, which
 * relaunchFavours clears by reflection so that its state is read again.
 */
package com.dormetro.XiaoXingxiu.modules.home;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararel.sdk.db.FavourManager;
import com.drararel.sdk.widget.xlistview.XListView;
import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.modules.Configuration;
import com.dormetro.XiaoXingxiu.modules.detail.PostDetailActivity;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.me.MeFragment;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;
import com.dormetro.XiaoXingxiu.modules.sound.SoundContainerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The main shell (bottom tabs, camera button) and the home feed against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetApp();
        main = Robolectric.setupActivity(MainActivity.class);
        // Runs the work the activity posted to the main looper while starting, such as fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tabs are kept as hidden fragments, so the first fragment that is not hidden is the one on
     * screen. Null entries in the manager's list are skipped, and null comes back if every
     * fragment is hidden.
     */
    private Fragment shown() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void bottomTabsSwitchScreensAndTheCameraOpensTheRecorder() {
        assertTrue(shown() instanceof HomeContainerFragment);
        main.findViewById(R.id.sound_btn).performClick();
        // Each tab switch is a transaction posted to the looper; idling applies it before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SoundContainerFragment);
        // After an upload the share screen switches to the Me tab through the bus.
        EventBus.getDefault().post(BottomLayout.SSTAB.ME);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MeFragment);
        // Switching through the bus must also mark the Me button as selected.
        assertTrue(main.findViewById(R.id.me_btn).isSelected());
        main.findViewById(R.id.home_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof HomeContainerFragment);

        main.findViewById(R.id.camera_btn).performClick();
        // The camera button starts the recorder as an activity, not as a tab.
        assertEquals(VideoRecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A destroyed main screen's bar leaves the bus with it.
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        // Kept before destroy so the bus can be asked about this exact view afterwards.
        View bar = other.get().findViewById(R.id.bottom_layout);
        other.destroy();
        assertFalse(EventBus.getDefault().isRegistered(bar));

        // A re-created main screen shows one home screen, not a new one over the restored one
        // (the first main screen leaves the bus, so this one gets the bar's first tab event).
        EventBus.getDefault().unregister(main);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One child in the container means the restored home screen was reused.
        assertEquals(1, ((ViewGroup) again.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    /**
     * Moves the home screen's pager to the page and idles so the tab is built. It then gets that
     * page's fragment from the pager adapter and returns the fragment's list.
     */
    private XListView feed(int page) {
        ViewPager pager = (ViewPager) shown().getView().findViewById(R.id.pager);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return (XListView) tab.getView().findViewById(R.id.listview);
    }

    private static int rows(XListView list) {
        // Adapter rows without headers and footers; ad rows are counted too.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Post post(XListView list, int i) {
        // For an ad row this returns null, not a Post.
        return (Post) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    @Test
    public void homeFeedShowsHotAndNewAndItsRowsLikeOpenAndShare() throws Exception {
        // Turns ads on before the feed loads so they get mixed in.
        Configuration.showAD = true;
        final XListView hot = feed(0);
        waitFor(() -> rows(hot) > 0);
        List<Post> hotOnServer = CoreTestSupport.fetchPosts(HomeFragment.HTAB.HOT);
        // The first row must match the server's first hot post.
        assertEquals(hotOnServer.get(0).getId(), post(hot, 0).getId());
        // np 0 from the server: there is no next page to load.
        hot.startLoadMore();
        assertFalse(hot.isPullLoading());
        // A pull refresh must end and leave the list filled.
        hot.startRefreshing();
        waitFor(() -> !hot.isPullRefreshing());
        assertTrue(rows(hot) > 0);
        // Ads go in between the posts; every post keeps its row.
        List<Integer> listed = new ArrayList<>();
        for (int i = 0; i < rows(hot); i++) {
            // Null items are ads and are skipped.
            if (post(hot, i) != null) listed.add(post(hot, i).getId());
        }
        // Posts must appear in server order with none dropped; more rows than posts proves some
        // ads were inserted.
        assertEquals(hotOnServer.stream().map(Post::getId).collect(Collectors.toList()), listed);
        assertTrue(rows(hot) > listed.size());

        final XListView fresh = feed(1);
        waitFor(() -> rows(fresh) > 0);
        assertEquals(CoreTestSupport.fetchPosts(HomeFragment.HTAB.NEW).get(0).getId(), post(fresh, 0).getId());

        // Like: the count goes up at once and on the server.
        final Post first = post(fresh, 0);
        View row = fresh.getAdapter().getView(fresh.getHeaderViewsCount(), null, fresh);
        TextView like = (TextView) row.findViewById(R.id.dingCount);
        like.performClick();
        // The row shows the post's up count, which the click has already raised.
        assertEquals(String.valueOf(first.getUp()), like.getText().toString());
        // The click raised the local count by one, so one less is the count before. With 5 before
        // and 6 after, the server must report more than 5.
        final int upBefore = first.getUp() - 1;
        waitFor(() -> CoreTestSupport.fetchPosts(HomeFragment.HTAB.NEW).stream()
                .anyMatch(p -> p.getId() == first.getId() && p.getUp() > upBefore));

        // The comment count opens the detail screen with this same post as the extra.
        row.findViewById(R.id.commentCount).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getId(), ((Post) detail.getParcelableExtra("post")).getId());

        // The share button adds the share panel under tag "share" to the New tab's child fragment
        // manager.
        row.findViewById(R.id.forwardCount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment newTab = (Fragment) ((ViewPager) shown().getView().findViewById(R.id.pager)).getAdapter()
                .instantiateItem((ViewPager) shown().getView().findViewById(R.id.pager), 1);
        assertTrue(newTab.getChildFragmentManager().findFragmentByTag("share").isAdded());
    }

    /** A new launch: the votes are read again from the preferences. */
    private static void relaunchFavours() throws Exception {
        // mInstance is private and static, so access is forced, and set(null, null) passes no
        // target object.
        Field instance = FavourManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void votesAreSavedOnEveryLaunchAndACancelledOneStaysGone() throws Exception {
        relaunchFavours();
        // Records votes for ids 901 to 905, then cancels 901 before the relaunch.
        for (int id = 901; id <= 905; id++) {
            FavourManager.getInstance().addTop(String.valueOf(id));
        }
        FavourManager.getInstance().removeTop("901");
        relaunchFavours();
        // After the relaunch 901 has no state, while 905 still reads TOP.
        assertNull(FavourManager.getInstance().checkTopDownState("901"));
        assertEquals(FavourManager.TopDownState.TOP, FavourManager.getInstance().checkTopDownState("905"));
        FavourManager.getInstance().addTop("906");
        // The preferences file named after FavourManager's class name holds the votes.
        File saved = main.getSharedPreferencesPath(FavourManager.class.getName());
        // The write may land later, so the wait polls the file until an element with text 906
        // appears.
        waitFor(() -> saved.exists() && new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains(">906<"));
    }
}
