/*
 * Drives MediaPlayerHandler through the bound MediaPlayerServer and records every listener
 * callback as a string in `events`, so one assertion checks the whole order of start, reset and
 * finish events. Each path gets its own length through ShadowMediaPlayer.addMediaInfo, and idle()
 * moves the main looper's clock so that prepare, playback and completion can happen. The second
 * test nulls BDJGlobalConfig's mediaPlayerAction by reflection to stand for a service that has not
 * connected yet.
 */
package com.drararel.sdk.widget.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.drararel.sdk.service.media.OnMediaPlayerStateListener;
import com.drararel.www.service.media.MediaPlayerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sound preview: MediaPlayerHandler playing through the MediaPlayerServer that BDJGlobalConfig binds. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerHandlerTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Each callback is tagged with the listener's name; finish also records the play time, for
     * example "b finish 2000".
     */
    private OnMediaPlayerStateListener listener(final String name) {
        return new OnMediaPlayerStateListener() {
            @Override
            public void onStart() {
                events.add(name + " start");
            }

            @Override
            public void onReset() {
                events.add(name + " reset");
            }

            @Override
            public void onFinish(int playtime) {
                events.add(name + " finish " + playtime);
            }
        };
    }

    @Test
    public void playsStopsAndFinishesThroughTheBoundService() {
        Application app = RuntimeEnvironment.getApplication();
        // The component name is given as a string and must match the one the config binds, or the
        // bind gets no binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, "com.drararel.www.service.media.MediaPlayerServer"),
                Robolectric.setupService(MediaPlayerServer.class).onBind(new Intent()));
        // Lengths of 3000 ms and 2000 ms, each with a 10 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/b.mp3"), new ShadowMediaPlayer.MediaInfo(2000, 10));
        // as SSAppalication does at start
        BDJGlobalConfig.getInstance().init(app);
        // idle(0) runs queued work, such as the service connection, without moving the clock.
        idle(0);

        MediaPlayerHandler handler = MediaPlayerHandler.createMediaPlayerHandler(app);
        handler.playlocal("/sdcard/a.mp3");
        // The listener is set after playlocal, yet "a start" is recorded, so the start callback
        // arrives later on the looper, during idle(100).
        handler.setOnMediaPlayerStateListener(listener("a"));
        idle(100);
        assertTrue(handler.isPlaying());
        assertEquals("/sdcard/a.mp3", handler.getPlayPath());
        assertEquals(3000, handler.getDuration());

        // another sound replaces it: the first row's listener is reset
        handler.play("/sdcard/b.mp3");
        handler.setOnMediaPlayerStateListener(listener("b"));
        idle(100);
        assertEquals("/sdcard/b.mp3", handler.getUrlPath());
        // 2500 ms passes b's 2000 ms length, which records "b finish 2000".
        idle(2500);
        assertFalse(handler.isPlaying());

        // No new listener is set, so this replay of a reports through b's listener: "b start",
        // then "b reset" on stop.
        handler.playlocal("/sdcard/a.mp3");
        idle(100);
        handler.stop();
        assertFalse(handler.isPlaying());
        // A second stop on a stopped handler adds no event, as the expected list shows.
        handler.stop();
        assertEquals("[a start, a reset, b start, b finish 2000, b start, b reset]", events.toString());
    }

    @Test
    public void aHandlerMadeBeforeThePlayerIsBoundHasNoListener() throws Exception {
        // a fresh process: the player service has not connected yet
        Field action = BDJGlobalConfig.class.getDeclaredField("mediaPlayerAction");
        action.setAccessible(true);
        action.set(BDJGlobalConfig.getInstance(), null);
        // Built while the player action is null, so the handler has no listener and reports not
        // playing.
        MediaPlayerHandler handler = MediaPlayerHandler.createMediaPlayerHandler(RuntimeEnvironment.getApplication());
        assertNull(handler.getOnMediaPlayerStateListener());
        assertFalse(handler.isPlaying());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
