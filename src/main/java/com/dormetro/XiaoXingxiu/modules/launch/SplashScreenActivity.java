/*
 * Launch screen that shows a layout and starts online config and analytics setup. It then stores
 * the path returned by FileManager.copyWaterFileFromAssertToFilesDir in
 * CaptureConfiguration.mWaterPath, initialises the user and reports the device. It schedules the
 * delayed routing to the next screen, and finally reads the ad switch through initAD. All of these
 * steps run on the main thread inside onCreate.
 */
package com.dormetro.XiaoXingxiu.modules.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.modules.Configuration;
import com.dormetro.XiaoXingxiu.modules.core.ModuleManager;
import com.dormetro.XiaoXingxiu.modules.core.file.FileManager;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.recorder.configuration.CaptureConfiguration;
import com.dormetro.XiaoXingxiu.preferences.MiscPreference;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * <pre>
 * Module:  SplashScreenActivity
 * Description:  启动时默认显示的扉页，为判断进入引导页还是首页
 * </pre>
 */

public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_splash_screen);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);

        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);

        // Runs synchronously here, so mWaterPath is set before the delayed routing can open any
        // other screen.
        CaptureConfiguration.mWaterPath = FileManager.copyWaterFileFromAssertToFilesDir(this.getApplicationContext());

        UserManager.getInstance(getApplicationContext()).initUser();

        UserManager.getInstance(getApplicationContext()).reportDevice(this);



        // Created in onCreate, so it is bound to the main thread's looper and the Runnable below
        // runs on the UI thread, where it may start activities.
        Handler handler = new Handler();

        // After 2000 ms, a first launch opens WelcomeActivity and any other launch opens the main
        // screen, unless the user has left the splash with Back. The splash always finishes, so
        // Back does not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                MiscPreference miscPreference = PreferenceUtil.getMiscPreference(SplashScreenActivity.this);
                if (miscPreference.isFirstLaunch(SplashScreenActivity.this.getApplication())) {
                    startActivity(new Intent(SplashScreenActivity.this, WelcomeActivity.class));
                } else {
                    ModuleManager.startMainActivity(SplashScreenActivity.this, new Intent());
                }
                finish();
            }
        }, 2000);
        initAD();
    }

    private void initAD() {
        String show = OnlineConfigAgent.getInstance().getConfigParams(this, "show_ad");
        // Only the exact string "true" turns ads on. A null result, a missing parameter or any
        // other value turns them off.
        if ("true".equals(show)) {
            Configuration.showAD = true;
        } else {
            Configuration.showAD = false;
        }

    }
}
