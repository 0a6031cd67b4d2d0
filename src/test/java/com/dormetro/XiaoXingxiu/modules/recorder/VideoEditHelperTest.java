/*
 * Checks the crop, transpose and paths that VideoEditHelper hands the transcoder for takes of
 * different sizes and transpose values. The shadow replaces SpriteFiltersClass.spriteTranscoding,
 * so no real transcoding runs and its argument is kept for the assertions. edit sets up a helper
 * on the main looper and sends BEGIN_PROCESS. It then drains the looper so the whole edit, and
 * every notice posted to the main handler, finishes before it returns the captured info. The tests
 * read that info's fields by reflection and check that BEGIN_PROCESS and END_PROCESS reach the
 * handler in that order.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dormetro.videoedit.spritefilters.SpriteFiltersClass;
import com.dormetro.videoedit.spritefilters.SpriteFiltersInfoStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The crop and transpose VideoEditHelper hands the transcoder for each camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dormetro.videoedit.spritefilters",
        shadows = VideoEditHelperTest.ShadowSpriteFilters.class)
public class VideoEditHelperTest {

    @Implements(SpriteFiltersClass.class)
    public static class ShadowSpriteFilters {
        /**
         * Static because Robolectric, not the test, creates the shadow instance. It is never
         * cleared, so each edit call depends on the transcoder being reached to replace the
         * previous test's value.
         */
        static SpriteFiltersInfoStructure last;

        @Implementation
        protected int spriteTranscoding(SpriteFiltersInfoStructure info) {
            last = info;
            // 0 is the result handed back to the helper in place of a real transcode.
            return 0;
        }
    }

    /**
     * JUnit makes a new test instance per test, so this list starts empty each time and index 0 is
     * the first notice of that test's edit.
     */
    private final List<Integer> notices = new ArrayList<>();

    private SpriteFiltersInfoStructure edit(int width, int height, int transpose) {
        // Both the helper and the handler below run on the main looper, so nothing in them runs
        // until the looper is idled.
        VideoEditHelper helper = new VideoEditHelper(Looper.getMainLooper());
        helper.setMainHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                notices.add(msg.what);
            }
        });
        helper.setFilePath("/x/video_1.mp4");
        helper.setSoundPath("/s/sound_1.wav");
        helper.setSrtPath("/s/sound_1.srt");
        helper.setVideoWidth(width);
        helper.setVideoHeight(height);
        helper.setTranspose(transpose);
        helper.setWaterPath("/f/water.png");
        helper.sendEmptyMessage(VideoEditHelper.BEGIN_PROCESS);
        // Idling runs BEGIN_PROCESS and every message it posts in turn, including the notices, so
        // the asserts below see the finished edit.
        shadowOf(Looper.getMainLooper()).idle();
        // The output name puts _out before the extension: /x/video_1.mp4 becomes
        // /x/video_1_out.mp4.
        assertEquals("/x/video_1_out.mp4", helper.getOutFilePath());
        return ShadowSpriteFilters.last;
    }

    /**
     * getDeclaredField finds only fields declared on SpriteFiltersInfoStructure itself. An int
     * field comes back boxed as Integer, which is why assertEquals(160, ...) matches through
     * Object equality.
     */
    private static Object get(SpriteFiltersInfoStructure s, String name) throws Exception {
        Field f = SpriteFiltersInfoStructure.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(s);
    }

    @Test
    public void frontCameraTakeKeepsTheRightSquareAndTransposes3() throws Exception {
        // A 640x480 take with transpose 3 keeps a 480x480 square at x = 640 - 480 = 160, the
        // right-hand square.
        SpriteFiltersInfoStructure s = edit(640, 480, 3);
        assertEquals(160, get(s, "videoCropX"));
        assertEquals(0, get(s, "videoCropY"));
        assertEquals(480, get(s, "videoCropWidth"));
        assertEquals(480, get(s, "videoCropHeight"));
        assertEquals(3, get(s, "videoTranspose"));
        assertEquals(480, get(s, "outputVideoWidth"));
        assertEquals("/x/video_1_out.mp4", get(s, "outputFileNamePath"));
        assertEquals("/s/sound_1.wav", get(s, "inputAudioFileNamePath"));
        assertEquals("/f/water.png", get(s, "waterFileNamePath"));
        assertEquals(22, get(s, "waterX"));
        assertEquals(VideoEditHelper.BEGIN_PROCESS, (int) notices.get(0));
        assertEquals(VideoEditHelper.END_PROCESS, (int) notices.get(1));
    }

    @Test
    public void frontCameraTakeTallerThanWideCropsInsideTheFrame() throws Exception {
        // Here the width is already the shorter side (480 of 480x640), so the square starts at x =
        // 0 and stays inside the frame.
        SpriteFiltersInfoStructure s = edit(480, 640, 3);
        assertEquals(0, get(s, "videoCropX"));
        assertEquals(480, get(s, "videoCropWidth"));
    }

    @Test
    public void backCameraTakeKeepsTheLeftSquareAndTransposes1() throws Exception {
        // With transpose 1 the left-hand square is kept, so x is 0 and the square is 480x480.
        SpriteFiltersInfoStructure s = edit(480, 640, 1);
        assertEquals(0, get(s, "videoCropX"));
        assertEquals(480, get(s, "videoCropWidth"));
        assertEquals(480, get(s, "videoCropHeight"));
        assertEquals(1, get(s, "videoTranspose"));
    }
}
