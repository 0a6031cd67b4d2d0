package com.dormetro.XiaoXingxiu.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.launch.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The run harness: Robolectric plays the phone. It starts the launcher activity that the manifest
 * names (the Application comes from the manifest too), gives the device what the app asks of it
 * (a back and a front camera, media info for the player), lets the looper run, brings up each
 * activity that the app itself starts, and prints and screenshots each screen. The phone binds the
 * app's own services: the README's run command sets robolectric.bindRealServices, so a bind creates
 * the service that the manifest declares once and hands its binder to every connection. Run it with
 * the README's run command; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private final File shots = new File(System.getProperty("run.screens", "target/screens"));
    private int step;

    @Test
    public void run() throws Exception {
        shots.mkdirs();
        provideDevice();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        String launcher = found.isEmpty() ? null : found.get(0).activityInfo.name;
        if (launcher == null) throw new IllegalStateException("the manifest names no launcher activity");
        launch.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcher));

        Activity current = follow(start(launch));
        if (current instanceof WelcomeActivity) {
            // A first launch shows the guide: the user pages to its end and taps its way on.
            ViewPager pager = (ViewPager) current.findViewById(R.id.welcome_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            runLooper(300);
            shot(current, "WelcomeActivity-last-page");
            current.findViewById(R.id.welcome_enter).performClick();
            current = follow(current);
        }
        // The home feed asks the server: give its answers time to arrive, then show them.
        waitForServer();
        shot(current, "home-feed");
        // The user goes through the bottom tabs, then opens the recorder with the camera button.
        int[] tabs = {R.id.sound_btn, R.id.bdj_btn, R.id.me_btn, R.id.home_btn};
        String[] names = {"sound-tab", "bdj-tab", "me-tab", "home-tab"};
        for (int i = 0; i < tabs.length; i++) {
            current.findViewById(tabs[i]).performClick();
            waitForServer();
            shot(current, names[i]);
        }
        current.findViewById(R.id.camera_btn).performClick();
        follow(current);
    }

    /** Brings up each activity that the app starts in turn, until none is started any more. */
    private Activity follow(Activity current) throws Exception {
        for (int i = 0; i < 6; i++) {
            runLooper(2500);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            current = start(next);
        }
        return current;
    }

    private void waitForServer() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            runLooper(500);
        }
    }

    private void provideDevice() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);

        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(15000, 0);
            }
        });
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        runLooper(300);
        shot(activity, cls.getSimpleName());
        return activity;
    }

    private void runLooper(long ms) throws InterruptedException {
        // Server answers come in on loopj's threads first, so wall time passes as well.
        Thread.sleep(Math.min(ms, 500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, String.format("%02d-%s.png", ++step, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("RUN: showing " + activity.getClass().getName() + " (finishing=" + activity.isFinishing()
                + "), screenshot " + file);
    }
}
