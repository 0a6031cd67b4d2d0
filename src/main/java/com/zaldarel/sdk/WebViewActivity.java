/*
 * Shows a web page below a tappable back label, loading the URL from the launching Intent's
 * "webUrl" extra. Every link opens inside the same WebView, and the label steps back through its
 * history before closing the activity. The activity finishes itself on pause, so leaving it for
 * any reason ends it.
 */
package com.zaldarel.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebViewActivity extends Activity {

	private WebView webView;
	private String urlString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which initView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		urlString = getIntent().getStringExtra("webUrl");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView mTextView = new TextView(this);
		mTextView.setText("返回");
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		// SDKConfig.DENSITY turns dp into pixels: at density 2.0 the label gets a 20 px left
		// margin and is 100 px tall.
		lp.leftMargin = (int) (10 * SDKConfig.DENSITY);
		lp.height = (int) (50 * SDKConfig.DENSITY);
		mTextView.setLayoutParams(lp);
		mTextView.setTextSize(16);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);

		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		webView.setWebViewClient(new MyWebViewClient());

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl(urlString);

		mLinearLayout.addView(mTextView);
		mLinearLayout.addView(webView);
		setContentView(mLinearLayout);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
