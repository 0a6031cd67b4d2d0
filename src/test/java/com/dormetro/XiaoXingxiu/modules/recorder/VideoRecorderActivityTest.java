/*
 * Runs VideoRecorderActivity under Robolectric with a shadow back camera (id 0) and front camera
 * (id 1), plus a MediaRecorder shadow that writes the take file at stop. setUp builds a local 3000
 * ms sound, opens the recorder with it and drains the main looper. startTake presses start and
 * steps the looper clock in 50 ms slices until the recording layout shows after the countdown,
 * then returns the recorder's output file. The tests check that a take runs as long as the sound
 * with lyrics following it and then opens the edit screen. They also check that cancelling or
 * pausing mid-take deletes the file and opens nothing, and that a tap on a recommended sound
 * switches to the SOUND tab. Waits that depend on other threads use wall-clock deadlines with real
 * sleeps between idles.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.recorder.subtitle.LrcView;


import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The recorder from a sound picked in a list: countdown, a take as long as the sound, the lyrics
 * following it, the camera switch, cancel and pause, and the recommended row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoRecorderActivityTest.ShadowTakeRecorder.class)
public class VideoRecorderActivityTest {

    /** Robolectric's MediaRecorder writes nothing: this one writes the take at stop(). */
    @Implements(MediaRecorder.class)
    public static class ShadowTakeRecorder extends ShadowMediaRecorder {
        /**
         * Reset in setUp so a test never reads the path of an earlier test's take.
         */
        static String lastPath;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            // super keeps the shadow's own record of the path, which getOutputPath reads at stop.
            super.setOutputFile(path);
            lastPath = path;
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // The file gets bytes only after the base stop, so the edit screen receives a take
            // with data.
            write(new File(getOutputPath()), "take");
        }
    }

    /**
     * Shared with VideoPreviewActivityTest; the IOException is rethrown unchecked so callers need
     * no throws clause, and the stream is closed either way.
     */
    static void write(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Sound sound;
    private ActivityController<VideoRecorderActivity> controller;
    private VideoRecorderActivity activity;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetClicks();
        // The back camera is id 0 with orientation 90 and the front camera id 1 with orientation
        // 270; the switch test expects id 1 to open.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        ShadowTakeRecorder.lastPath = null;
        sound = localSound(RuntimeEnvironment.getApplication(), 3000);
        controller = Robolectric.buildActivity(VideoRecorderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoRecorderActivity.class).putExtra("soundObj", sound));
        activity = controller.setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Releases what the SoundHelper singleton holds, since that instance is shared across
        // tests.
        SoundHelper.instance().releaseSoundResource();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** A downloaded sound (voice and SRT on disk) that plays for durationMs. */
    static Sound localSound(Application app, int durationMs) {
        File voice = new File(app.getExternalFilesDir(null), "sound_9.wav");
        File srt = new File(app.getExternalFilesDir(null), "sound_9.srt");
        write(voice, "RIFF");
        write(srt, "1\n00:00:00,000 --> 00:00:01,000\nA\n\n2\n00:00:01,000 --> 00:00:02,000\nB\n\n"
                + "3\n00:00:02,000 --> 00:00:03,000\nC\n");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        Sound sound = new Sound();
        sound.setId(9);
        sound.setTitle("test sound");
        sound.setLocalVoice(voice.getPath());
        sound.setLocalSrt(srt.getPath());
        return sound;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the looper's fake clock by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static long now() {
        // Under Robolectric uptimeMillis follows the looper clock that idleFor moves, so now()
        // measures looper time, not wall time.
        return android.os.SystemClock.uptimeMillis();
    }

    /** Start, the 4-second countdown, then the recorder runs. */
    private File startTake() {
        long start = now();
        click(R.id.recorder_btn_start);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prepareTimer_bg).getVisibility());
        View recording = activity.findViewById(R.id.recorder_start_recording_layout);
        // Steps until the recording layout shows, for at most 6000 ms of looper time.
        while (recording.getVisibility() != View.VISIBLE && now() - start < 6000) {
            idleFor(50);
        }
        // The countdown must have taken at least 4000 ms; the message shows the time it did take.
        assertTrue("countdown " + (now() - start), now() - start >= 4000);
        // 150 more ms let the recorder start and receive its output path; lastPath is still null
        // before that.
        idleFor(150);
        File take = new File(ShadowTakeRecorder.lastPath);
        assertTrue(take.getName().matches("video_\\d{8}_\\d{6}\\.mp4"));
        return take;
    }

    @Test
    public void takeWithTheFrontCameraRunsTheSoundsLengthWithLyricsThenOpensTheEdit() throws Exception {
        // The switch opens the front camera, id 1, before the take starts.
        click(R.id.recorder_btn_switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        SoundHelper.instance().mPalyTimerDuration = 20;
        startTake();
        long start = now();
        LrcView lrc = (LrcView) ((LinearLayout) activity.findViewById(R.id.lrc_layout)).getChildAt(0);
        assertEquals(0, lrc.getCurrentRow());

        // The take stops by itself once it is as long as the sound (3000 ms).
        Intent edit = null;
        // Polls for up to 5000 ms of looper time; the short real sleep gives other threads time to
        // post their work.
        while (edit == null && now() - start < 5000) {
            idleFor(50);
            Thread.sleep(5);
            edit = shadowOf(activity).getNextStartedActivity();
        }
        long took = now() - start;
        // startTake already idled 150 ms after the recording began, so the lower bound is 3000 -
        // 150 = 2850 ms; the take must also stop before 3400 ms.
        assertTrue("took " + took, took >= 3000 - 150 && took < 3400);
        // Waits up to 3 s of wall-clock time for row 2, the SRT block that starts at 2000 ms.
        for (long end = System.currentTimeMillis() + 3000; lrc.getCurrentRow() != 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("lyrics follow the sound", 2, lrc.getCurrentRow());

        assertEquals(VideoPreviewActivity.class.getName(), edit.getComponent().getClassName());
        VideoEditObj obj = edit.getParcelableExtra("videoedit");
        assertTrue(new File(obj.filePath).length() > 0);
        // The front camera gives transpose 3 on a 640x480 take, the case VideoEditHelperTest
        // expects to keep the right square.
        assertEquals(3, obj.transpose);
        assertEquals(640, obj.videoWidth);
        assertEquals(480, obj.videoHeight);
        assertEquals(sound.getLocalVoice(), obj.soundPath);
        assertEquals(sound.getLocalSrt(), obj.srtPath);
    }

    @Test
    public void cancelDeletesTheTakeAndShowsTheStartAgain() {
        File take = startTake();
        idleFor(1000);
        click(R.id.recorder_btn_cancel);
        assertFalse(take.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recorder_selected_record_layout).getVisibility());
        // 4000 ms is past the 3000 ms the take would have lasted, so no edit screen opening
        // afterwards shows the cancel stopped it.
        idleFor(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingTheScreenMidTakeOpensNoEditWithAPartialTake() {
        File take = startTake();
        idleFor(1000);
        // Pausing one second in leaves a partial take; the file must be deleted and no edit screen
        // opened.
        controller.pause();
        idleFor(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(take.exists());
    }

    public static class TabListener {
        BottomLayout.SSTAB tab;

        public void onEvent(BottomLayout.SSTAB tab) {
            this.tab = tab;
        }
    }

    @Test
    public void recommendedSoundsFromTheServerAndTheVoiceBankRow() throws Exception {
        // The first child of the horizontal list's first child holds the recommended items, which
        // arrive later.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recorder_hListView)).getChildAt(0)).getChildAt(0);
        // Waits up to 10 s of wall-clock time for at least three items to appear.
        for (long end = System.currentTimeMillis() + 10000; row.getChildCount() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(row.getChildCount() >= 3);
        TabListener listener = new TabListener();
        EventBus.getDefault().register(listener);
        try {
            // Tapping a recommended item posts the SOUND tab and closes the recorder.
            row.getChildAt(0).performClick();
            idle();
            assertEquals(BottomLayout.SSTAB.SOUND, listener.tab);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
