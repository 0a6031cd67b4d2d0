package com.dormetro.XiaoXingxiu.modules.setting;

import android.os.Bundle;
import android.view.View;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;

/**
 * Hosts the settings list (SettingFragment) under a title bar with a back button.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, SettingFragment.newInstance()).commit();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }
}
