package com.drararel.www.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.service.media.MediaPlayerServer;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.zaldarel.sdk.ReportService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The BDJ tab's host set-up (what MainActivity does at start) and waiting for the stub backend. */
final class BdjTestSupport {

    private BdjTestSupport() {
    }

    /** Binds the player service and initialises the tab's config, as MainActivity.onCreate does. */
    static void initTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent player = new Intent("com.drararel.www.mediaplayer.Server").setClassName(app, MediaPlayerServer.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(player, player.getComponent(),
                Robolectric.setupService(MediaPlayerServer.class).onBind(player));
        Intent report = new Intent(app, ReportService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(report, report.getComponent(),
                Robolectric.buildService(ReportService.class, report).get().onBind(report));
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(4000, 50);
            }
        });
        BDJGlobalConfig.getInstance().init(app);
        idle(50);
        // the player helper keeps the first activity it is given for the process; each test has new ones
        try {
            Field helper = BDJPlayerHelper.class.getDeclaredField("INSTANCE");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and its clock) until the condition holds; answers arrive on other threads. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            idle(20);
        }
    }

    /** The first TextView under root that shows this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
