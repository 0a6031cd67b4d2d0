/*
 * Handles the switch reply without JsonHeaderParser. It checks status "99" itself and then reads
 * return.data. It saves slient, devKey and appSource, and saves each field of the entry object
 * under its own name. Unlike SwitchBack, it is created per request and never changes SwitchCache's
 * state; failures are only logged.
 */
package com.zaldarel.sdk.http;

import android.content.Context;

import com.zaldarel.sdk.cache.SwitchCache;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.utils.ParseUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关回调
 * 
 */
public class SwitchCallBack extends AjaxCallBack<Object> {
	private static final String TAG = "SwitchCallBack";
	private static final boolean ISLOG = false;
	private SwitchCache cache;

	public SwitchCallBack(Context context) {
		cache = SwitchCache.getInstance(context);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		LogUtil.e(ISLOG, TAG, "数据总开关=" + t);
		try {
			JSONObject json = new JSONObject(t.toString());
			JSONObject data;
			String status = ParseUtil.parse(json, "status");
			JSONObject jo = ParseUtil.getObject(json, "return");
			// Same rule as JsonHeaderParser: any status other than "99", or none, saves nothing.
			if(status != null && status.equals("99")){
				data = ParseUtil.getObject(jo, "data");
				cache.saveValue("slient", ParseUtil.parse(data, "slient"));
				cache.saveValue("devKey", ParseUtil.parse(data, "devKey"));
				cache.saveValue("source", ParseUtil.parse(data, "appSource"));
				JSONObject entry = ParseUtil.getObject(data, "entry");
				// names() is null for a missing or empty entry object
				JSONArray names = entry == null ? null : entry.names();
				for(int i = 0;names != null && i < names.length(); i++){
					String name = names.getString(i);
					// Entry names share one key space with slient, devKey and source in the same
					// cache.
					cache.saveValue(name, ParseUtil.parse(entry, name));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Only logged; no cache value or state changes on failure.
		super.onFailure(t, errorNo, strMsg);
		LogUtil.e(ISLOG, TAG, "数据总开关=" + errorNo, t);
	}

}
