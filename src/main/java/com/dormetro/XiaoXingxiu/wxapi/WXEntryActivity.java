/*
 * Receives WeChat SDK callbacks. onCreate creates an IWXAPI for the wechat APP_ID, registers it
 * and passes the launching intent to handleIntent with this activity as the handler. onNewIntent
 * does the same for intents delivered to an existing instance. The SDK then calls onReq or onResp,
 * which each show a toast, copy the object into a Bundle and log its openid entry; only onResp
 * closes the activity.
 */
package com.dormetro.XiaoXingxiu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dormetro.share.wechat.Constants;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements Constants,IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Relies on api set in onCreate, which has already run on any instance that receives
		// onNewIntent.
		api.handleIntent(intent, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("openshare","requestCode:" + requestCode +" data:"+data);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Toast.makeText(this,"onReq"+baseReq.toString(), Toast.LENGTH_SHORT).show();
		Bundle bundle = new Bundle();
		baseReq.toBundle(bundle);
		String openid = (String) bundle.get("openid");
		Log.d("openshare", "WXEntry onReq openid:"+openid);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Toast.makeText(this,"onResp"+baseResp.toString(), Toast.LENGTH_SHORT).show();
		Bundle bundle = new Bundle();
		baseResp.toBundle(bundle);
		String openid = (String) bundle.get("openid");
		Log.d("openshare", "WXEntry onResp openid:"+openid);

		finish();
	}
}
