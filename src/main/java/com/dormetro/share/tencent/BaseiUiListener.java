package com.dormetro.share.tencent;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The listener for QQ calls whose result the caller does not use (a share, a forwarded activity
 * result): it only logs the outcome.
 */
public class BaseiUiListener implements IUiListener {

	private static final String TAG = "BaseiUiListener";

	public BaseiUiListener() {
	}

	@Override
	public void onComplete(Object response) {
		Log.d(TAG, "onComplete " + response);
	}

	@Override
	public void onError(UiError e) {
		Log.d(TAG, "onError " + e);
	}

	@Override
	public void onCancel() {
		Log.d(TAG, "onCancel");
	}
}
