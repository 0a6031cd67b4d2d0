/*
 * Wraps one Tencent instance created from the QQ APP_ID and the application context. login
 * requests the get_user_info scope, and share forwards a prepared bundle to shareToQQ. The hosting
 * activity must pass its onActivityResult arguments to onActivityResultData so the listener
 * receives the outcome.
 */
package com.dormetro.share.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class TencentShare implements Constants{
	
	
	private Tencent mTencent;
	
	public TencentShare(Context context) {

		mTencent = Tencent.createInstance(Constants.APP_ID, context.getApplicationContext());
	}

	public void login(Activity context,Bundle bundle,IUiListener uiListener) {
        mTencent.login(context, "get_user_info", uiListener);
	}
	
	
	public void share(Activity context,Bundle bundle,IUiListener uiListener) {
		
		mTencent.shareToQQ(context, bundle, uiListener);
	}
	
	
	public void onActivityResultData(int requestCode, int resultCode, Intent data,IUiListener listener) {
		
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}
	
}
