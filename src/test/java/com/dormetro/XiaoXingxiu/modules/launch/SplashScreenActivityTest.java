/*
 * Checks the launch flow. SplashScreenActivity runs for two seconds of looper time, finishes and
 * starts the next screen: WelcomeActivity on a first launch and MainActivity on later ones. setUp
 * resets the app so each test begins as a first launch. The stub online configuration is chosen
 * through a system property, which tearDown clears.
 */
package com.dormetro.XiaoXingxiu.modules.launch;

import static com.dormetro.XiaoXingxiu.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dormetro.XiaoXingxiu.CoreTestSupport;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.Configuration;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.home.MainActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.VideoRecorderActivity;
import com.dormetro.XiaoXingxiu.modules.recorder.configuration.CaptureConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

/** The start: splash, device report, online parameters, first launch → Welcome → Main, later launches → Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.resetApp();
    }

    @After
    public void tearDown() {
        // Without this, a later test would still read this test's online parameters.
        System.clearProperty("stubs.online.config");
    }

    private static Intent launch() {
        Activity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        // Advances the main looper by two seconds so the splash's delayed work runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // Reads the screen the splash started from its shadow.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenMainAndLaterLaunchesGoToMain() throws Exception {
        Intent next = launch();
        // The splash copied the watermark for the recorder and reported the device to the server.
        assertTrue(new File(CaptureConfiguration.mWaterPath).length() > 0);
        waitFor(() -> ShadowLog.getLogsForTag(UserManager.class.getName()).stream()
                .anyMatch(l -> l.type == Log.VERBOSE && l.msg.equals("report device success")));

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager);
        // The enter button is on the last guide page, so the pager moves there first.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        welcome.findViewById(R.id.welcome_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Welcome finishes once it starts Main.
        assertTrue(welcome.isFinishing());

        // The second launch in the same test is no longer the first, so the splash goes straight
        // to Main.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void onlineParametersTurnOnAdsAndOpenTheRecorderAtOnce() throws Exception {
        launch();
        // The default online parameters leave ads off.
        assertFalse(Configuration.showAD);
        Robolectric.setupActivity(MainActivity.class);
        // Without isIndex, nothing is started at once.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        File config = File.createTempFile("online", ".properties");
        try (FileWriter out = new FileWriter(config)) {
            // show_ad turns ads on, and isIndex=1 makes Main open the recorder on start.
            out.write("show_ad=true\nisIndex=1\n");
        }
        // The stubs read the online parameters from this file path.
        System.setProperty("stubs.online.config", config.getPath());
        launch();
        assertTrue(Configuration.showAD);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(VideoRecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
