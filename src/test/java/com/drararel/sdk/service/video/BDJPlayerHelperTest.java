/*
 * Plays a post from the home list inline and checks each stage against the row's views and against
 * the server's play count. playersLast sets the length of every ShadowMediaPlayer source, so
 * idling the main looper past that length drives a video to completion. idle() only advances the
 * looper's clock. newestPost and page fetch the first page of the home list over HTTP and parse it
 * with Gson. waitForServerPlays polls that page until a post's play count reaches a target. The
 * second test drives BDJPlayerHelper directly through a bare VideoLayoutGroupCell, with no
 * adapter.
 */
package com.drararel.sdk.service.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.net.Ports;
import com.drararel.sdk.activity.BDJFullScreenVideoActivity;
import com.drararel.sdk.activity.adapter.multipleAdapterImpl.PostsListMultipleRowTypesAdapter;
import com.drararel.sdk.activity.adapter.widget.click.SimpleRowClickHandler;
import com.drararel.sdk.comm.BDJGlobalConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Inline video in a home-feed row (PostsListMultipleRowTypesAdapter + BDJPlayerHelper) against
 * the stub backend: play with play count, complete overlay, replay, full screen and back.
 */
@RunWith(RobolectricTestRunner.class)
public class BDJPlayerHelperTest {

    /** Every video the phone plays lasts ms. */
    private static void playersLast(int ms) {
        // The provider answers for every data source; the second MediaInfo argument is a 10 ms
        // preparation delay, well inside the 300 ms idles that follow each play.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(ms, 10);
            }
        });
    }

    @Test
    public void inlineVideoPlaysCompletesReplaysAndGoesFullScreen() throws Exception {
        // With a 3000 ms length, the 3000 ms idle after the first play carries the video past its
        // end.
        playersLast(3000);
        Post post = newestPost();
        // The server count before this test; each play and each replay is expected to add exactly
        // one.
        int serverPlays = post.getPlay();

        // A plain Activity with a FrameLayout hosts the row, so no feed screen is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        PostsListMultipleRowTypesAdapter adapter = new PostsListMultipleRowTypesAdapter(activity, new SimpleRowClickHandler());
        adapter.setDatas(Collections.singletonList(post));
        // The row is built with no convertView and then attached to the parent; the same view is
        // reused as convertView near the end.
        View row = adapter.getView(0, null, parent);
        parent.addView(row);
        ViewGroup container = (ViewGroup) row.findViewById(R.id.video_container_layout);
        View complete = row.findViewById(R.id.video_play_complete);
        TextView title = (TextView) row.findViewById(R.id.title);

        row.findViewById(R.id.video_play_btn).performClick();
        idle(300);
        // After the tap and the 300 ms idle, the container's first child is the inline
        // VideoTextureView.
        VideoTextureView video = (VideoTextureView) container.getChildAt(0);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, row.findViewById(R.id.video_play_btn).getVisibility());
        // The title shows the server count plus one, followed by a fixed suffix. The row updates
        // it at once, while the server's count is only confirmed by polling on the next line.
        assertEquals((serverPlays + 1) + "次播放", title.getText().toString());
        waitForServerPlays(post.getId(), serverPlays + 1);

        // Playback began inside the earlier 300 ms idle, so 3000 ms more passes the end and the
        // complete overlay appears.
        idle(3000);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.VISIBLE, complete.findViewById(R.id.adView).getVisibility());

        // Replay hides the overlay, restarts the same view and counts a second play: serverPlays +
        // 2.
        complete.findViewById(R.id.video_replay).performClick();
        idle(300);
        assertEquals(View.GONE, complete.getVisibility());
        assertTrue(video.isPlaying());
        assertEquals((serverPlays + 2) + "次播放", title.getText().toString());
        waitForServerPlays(post.getId(), serverPlays + 2);

        // full screen at the current position, played to the end, then back to the list
        idle(1000);
        // The container's second child holds the media controller, whose full-screen button sends
        // the intent checked below.
        container.getChildAt(1).findViewById(R.id.media_controller_full_screen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BDJFullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(post.getVideo(), intent.getSerializableExtra(BDJFullScreenVideoActivity.VIDEO_URL));
        // The position sent is at least 1000 because 1000 ms were idled after the replay.
        assertTrue(intent.getIntExtra(BDJFullScreenVideoActivity.VIDEO_POSITION, 0) >= 1000);
        assertFalse(video.isPlaying());
        // clear() removes the inline video from its container and shows the play button again, as
        // the second test checks.
        BDJPlayerHelper.getInstance().clear();

        ActivityController<BDJFullScreenVideoActivity> full = Robolectric.buildActivity(BDJFullScreenVideoActivity.class, intent).setup();
        idle(300);
        VideoView fullVideo = (VideoView) full.get().findViewById(R.id.video_view);
        assertTrue(fullVideo.isPlaying());
        assertTrue(fullVideo.getCurrentPosition() >= 1000);
        // Full screen started at 1000 ms or later into a 3000 ms video, so 2500 ms more passes the
        // end and the activity finishes itself.
        idle(2500);
        assertTrue(full.get().isFinishing());
        // After full screen ends, the global config still names the video that played.
        assertEquals(post.getVideo(), BDJGlobalConfig.getInstance().getIsPlayingVideoUrl());

        // Rebinding the same row view shows the complete overlay, empties the stored URL and
        // leaves the inline video stopped.
        adapter.getView(0, row, parent);
        idle(300);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals("", BDJGlobalConfig.getInstance().getIsPlayingVideoUrl());
        assertFalse(((VideoTextureView) container.getChildAt(0)).isPlaying());
    }

    @Test
    public void cellWithoutCountScheduleAndCompleteViewsPlaysToTheEndAndClears() throws Exception {
        playersLast(1000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        View button = new View(activity);
        // VideoLayoutGroupCell is an inner class, so it is created through the helper instance. It
        // gets only a play button, a spare View and a container.
        BDJPlayerHelper.VideoLayoutGroupCell cell = BDJPlayerHelper.getInstance().new VideoLayoutGroupCell(0, button, new View(activity), container);

        BDJPlayerHelper.getInstance().initVideoView(activity, newestPost(), cell, null);
        idle(300);
        assertTrue(((VideoTextureView) container.getChildAt(0)).isPlaying());
        // 1500 ms passes the 1000 ms length set above, so playback has ended.
        idle(1500);
        assertFalse(BDJPlayerHelper.getInstance().isNowPlaying());
        BDJPlayerHelper.getInstance().clear();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Takes the first item of the list-new page, the page that waitForServerPlays reads too.
     */
    private static Post newestPost() throws Exception {
        List<Post> list = page().getBody().getList();
        return list.get(0);
    }

    private static ResponseEntity<BodyList<Post>> page() throws Exception {
        // The \A delimiter makes the Scanner return the whole response as one token.
        try (InputStream in = new URL(Ports.HOME_LIST + "/list-new/0-20.json").openStream()) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The anonymous TypeToken subclass keeps the nested generic type for Gson.
            return new Gson().fromJson(json, new TypeToken<ResponseEntity<BodyList<Post>>>() {
            }.getType());
        }
    }

    /**
     * Polls with wall-clock time, up to 10 seconds with 50 ms between fetches, because the server
     * counts plays outside the main looper. It fails naming the target count and the video id.
     */
    private static void waitForServerPlays(int id, int atLeast) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Post p : page().getBody().getList()) {
                if (p.getId() == id && p.getPlay() >= atLeast) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("the server did not count play " + atLeast + " of video " + id);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
