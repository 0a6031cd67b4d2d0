/*
 * Shows the About screen. The version line puts the app's version name from DeviceConfig into the
 * about_version string, and the back view closes the activity.
 */
package com.dormetro.XiaoXingxiu.modules.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;
import com.dormetro.XiaoXingxiu.utils.DeviceConfig;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_about);
        TextView version = (TextView) findViewById(R.id.about_version);
        // getString fills the resource's format argument with the version name.
        version.setText(getString(R.string.about_version, DeviceConfig.getAppVersionName(this)));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }

}
