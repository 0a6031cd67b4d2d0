/*
 * Shared callback for the SDK switch request. A successful reply is unwrapped by JsonHeaderParser.
 * It then marks SwitchCache as SUCCESSED and stores the slient, devKey and appSource values, plus
 * the entry map. A failure marks the cache FAILED.
 */
package com.zaldarel.sdk.http;

import android.content.Context;

import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ParseUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import org.json.JSONObject;

/***
 * 类描述 sdk 运行 回调
 */
public class SwitchBack extends AjaxCallBack<Object> {

	/**
	 * Single shared instance; only the first context passed to getInstance is used.
	 */
	private static SwitchBack switchBack;
	private static final String TAG = "SwitchBack";
	private static final boolean ISLOG = false;
	private SwitchCache cache;

	private SwitchBack(Context context) {
		LogUtil.i(ISLOG, TAG, "SDK开关数据回调");
		cache = SwitchCache.getInstance(context);
	}

	public static SwitchBack getInstance(Context context) {
		if (switchBack == null) {
			switchBack = new SwitchBack(context);
		}
		return switchBack;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		LogUtil.i(ISLOG, TAG, "SDK开关数据:   " + t.toString());
		JSONObject json = JsonHeaderParser.getObject(t.toString());
		// When the envelope yields no data, the cache state is left as it was.
		if (json != null) {
			cache.state = SwitchCache.SwitchState.SUCCESSED;
			cache.saveValue("slient", ParseUtil.parse(json, "slient"));
			cache.saveValue("devKey", ParseUtil.parse(json, "devKey"));
			// Stored under the key "source", although the reply field is "appSource".
			cache.saveValue("source", ParseUtil.parse(json, "appSource"));
			JSONObject entry = ParseUtil.getObject(json, "entry");
			// The whole entry object is converted by ParseUtil.getMaps and saved in one call.
			cache.saveMaps(ParseUtil.getMaps(entry));
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		cache.state = SwitchCache.SwitchState.FAILED;
		LogUtil.e(ISLOG, TAG, strMsg, t);
	}
}
