/*
 * Screen that shows the terms of service by loading a fixed remote page into the layout's WebView
 * when created; tapping the back view finishes the activity.
 */
package com.dormetro.XiaoXingxiu.modules.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;

public class TermsOfServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_terms_of_service);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("http://www.app-site.example/useprotocol.html");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer-class qualifier is needed because a plain this here would be the click
                // listener.
                TermsOfServiceActivity.this.finish();
            }
        });
    }

}
