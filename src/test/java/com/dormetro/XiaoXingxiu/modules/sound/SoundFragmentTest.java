/*
 * Drives the sound tab of the main screen under Robolectric. setUp starts MainActivity, taps the
 * sound button, picks out the SoundContainerFragment, waits for the category pager and then for
 * the first category's list to hold 20 sounds. It leaves `list` pointing at that list for every
 * test. Before that it nulls two static instance fields by reflection and routes any bind to
 * MediaPlayerServer to a real service binder, so previews play through the service. count() and
 * sound() read the adapter that XListView wraps in a HeaderViewListAdapter, and row() forces a
 * layout so rows exist as child views.
 */
package com.dormetro.XiaoXingxiu.modules.sound;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.drararel.sdk.widget.audio.MediaPlayerHandler;
import com.drararel.sdk.widget.xlistview.XListView;
import com.drararel.www.service.media.MediaPlayerServer;
import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.download.DownHelper;
import com.dormetro.XiaoXingxiu.modules.sound.adapter.SoundAdapter;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The SOUND tab against the stub backend: categories, a category's pages, refresh, the preview
 * of a sound in the list, and a sound picked for the recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundFragmentTest {

    /**
     * The Robolectric application, used as the context for the reset instances, the service bind
     * and the preference lookups.
     */
    private Application app;
    private FragmentActivity host;
    /**
     * The XListView of the first category's page; setUp assigns it only after the first page has
     * loaded.
     */
    private XListView list;
    private SoundContainerFragment container;

    /**
     * Runs before each test. The order matters: the static fields are cleared and the bind is
     * routed before BDJGlobalConfig.init, and init runs before the activity starts.
     */
    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetClicks();
        app = RuntimeEnvironment.getApplication();
        // Singletons keep the context of the first caller: start them from this app.
        clearStatic(DownHelper.class, "downHelper");
        clearStatic(MediaPlayerHandler.class, "mMediaPlayerHandler");
        // Robolectric starts no service on bind by itself. Any bind to this component name gets
        // the binder of a MediaPlayerServer built by setupService, so the bind made during
        // BDJGlobalConfig.init connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerServer.class),
                Robolectric.setupService(MediaPlayerServer.class).onBind(new Intent()));
        BDJGlobalConfig.getInstance().init(app);
        // Every media source reports a 6000 ms length and no preparation delay, so a preview
        // starts at once and is still playing when checked.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));

        // The app's start: the main screen, then its SOUND tab.
        host = Robolectric.setupActivity(MainActivity.class);
        // The tab switch is a fragment transaction, so the main looper must be idled before the
        // fragments can be searched.
        host.findViewById(R.id.sound_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last SoundContainerFragment found wins; if none is present, container stays null and
        // the next line fails.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SoundContainerFragment) {
                container = (SoundContainerFragment) fragment;
            }
        }
        final ViewPager pager = (ViewPager) container.getView().findViewById(R.id.pager);
        // Categories arrive asynchronously, so this waits until the pager adapter exists and has
        // at least one page.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("搞笑", pager.getAdapter().getPageTitle(0));
        SoundFragment first = (SoundFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        list = (XListView) first.getView().findViewById(R.id.listview);
        // 20 is one full page of sounds, so setUp ends with the first page loaded.
        waitFor(() -> count() == 20);
    }

    /**
     * Sets a private static field to null by reflection; a renamed field makes getDeclaredField
     * throw NoSuchFieldException.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Counts data items only, skipping XListView's header and footer. It is 0 before an adapter is
     * set, so waitFor can poll it before anything has loaded.
     */
    private int count() {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The index is into the sound data, not into list positions that include header rows.
     */
    private Sound sound(int index) {
        return (Sound) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index);
    }

    /**
     * Robolectric runs no layout pass by itself, so the list is measured and laid out at exactly
     * 480x1600 to create child views for the visible rows. The header count offsets the child
     * index, so row(0) is the first sound row; an off-screen index returns null.
     */
    private View row(int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    @Test
    public void categoryPagesAndARefreshThatStartsAnew() throws Exception {
        // Category 1 holds 22 sounds: a full page of 20, then 2.
        list.startLoadMore();
        // A load-more after the first page of 20 adds the remaining 2 sounds.
        waitFor(() -> count() == 22);
        list.startRefreshing();
        waitFor(() -> !list.isPullRefreshing());
        // A refresh replaces the list with page one, 20 sounds, rather than adding to it.
        assertEquals(20, count());
        list.startLoadMore();
        waitFor(() -> !list.isPullLoading());
        // Paging restarts after the refresh: the next load-more again reaches 22, not 24.
        assertEquals(22, count());
    }

    @Test
    public void previewInTheListDownloadsThenPlaysThroughTheService() throws Exception {
        View row = row(0);
        final ImageView playBtn = (ImageView) row.findViewById(R.id.sound_item_play_btn);
        // The tap downloads the sound first; the play button's image turns into btn_stop only once
        // playback has begun.
        row.findViewById(R.id.sound_item_left_layout).performClick();
        waitFor(() -> shadowOf(playBtn.getDrawable()).getCreatedFromResId() == R.mipmap.btn_stop);
        assertTrue(MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(app).isPlaying());
    }

    @Test
    public void aDownloadEndingAfterItsRowWasReusedPlaysItsOwnSound() throws Exception {
        // The first sound is kept before its row view is rebound to another sound.
        final Sound first = sound(0);
        row(1).findViewById(R.id.sound_item_left_layout).performClick();
        CoreTestSupport.resetClicks();
        View row = row(0);
        row.findViewById(R.id.sound_item_left_layout).performClick();
        // The second tap cancels the first download and keeps only its own progress bar.
        assertEquals(1, SoundAdapter.progressBarList.size());
        // The list scrolls on and the row is bound to another sound before the download ends.
        list.setSelection(15);
        // Lays the list out again after the selection moves. The next line then binds the old row
        // view to sound 15 directly, as a scroll would recycle it.
        row(0);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(15, row, list);
        // Waits for the download of the first sound that was tapped, not the row's new sound.
        waitFor(() -> DownHelper.instance(app).checkIsCached(first));
        assertFalse(first.isLoading());
        // The handler's path must be the first sound's local file, not the file of sound 15 that
        // the row now shows.
        assertEquals(first.getLocalVoice(), MediaPlayerHandler.createSingleInstanceMediaPlayerHandler(app).getPlayPath());
    }

    /**
     * Detach and attach destroy and recreate the container's view, and executePendingTransactions
     * runs each step at once. Nothing waits for the server here, so the titles must come from the
     * data the fragment already holds.
     */
    @Test
    public void aRecreatedViewShowsTheLoadedCategories() {
        host.getSupportFragmentManager().beginTransaction().detach(container).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().beginTransaction().attach(container).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) container.getView().findViewById(R.id.pager);
        assertEquals("搞笑", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void aPickedSoundIsDownloadedKeptAndOpensTheRecorder() throws Exception {
        Sound picked = sound(1);
        // The list position is offset by the header count; the row id passed is 1.
        list.performItemClick(row(1), list.getHeaderViewsCount() + 1, 1);
        // The recorder starts only after the download, so this waits until an activity start is
        // recorded.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoRecorderActivity.class.getName(), intent.getComponent().getClassName());
        Sound sent = intent.getParcelableExtra("soundObj");
        assertEquals(picked.getId(), sent.getId());
        // Both the voice file and the subtitle file must exist and be non-empty on disk.
        assertTrue(new File(sent.getLocalVoice()).length() > 0);
        assertTrue(new File(sent.getLocalSrt()).length() > 0);
        // A new Sound carrying only the id is checked against the sound preference. The test
        // expects checkIsCached to report it as cached and to fill in its local subtitle path,
        // which must equal the one that was sent.
        Sound again = new Sound();
        again.setId(picked.getId());
        assertTrue(PreferenceUtil.getSoundPreference(app).checkIsCached(again));
        assertEquals(sent.getLocalSrt(), again.getLocalSrt());
    }
}
