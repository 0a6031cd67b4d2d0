/*
 * Handles the server reply to an ad-data request for one sdkType. The constructor first loads any
 * cached ad for the key APPKEY_sdk_SDK_TYPE and passes it at once to askAdvertCacheFinish. On
 * success it unwraps the reply (or, for one SDK_TYPE, reads a stored file instead) and parses it
 * into an AdvertInfo. It then stores the result in SDKConfig.adverts and reports it through
 * askAdvertFinish. On failure it reports the cached ad instead, and BackUtil.onSuccess or
 * onFailure marks each outcome.
 */
package com.zaldarel.sdk.http;

import android.content.Context;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.advert.AdvertCallBack;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.bean.ElvesInfoParser;
import com.zaldarel.sdk.cache.AdvertCache;
import com.zaldarel.sdk.utils.BackUtil;
import com.zaldarel.sdk.utils.LogUtil;
import com.zaldarel.sdk.xfinal.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 广告 详细数据回调
 * 
 */
public class AdvertBack extends AjaxCallBack<Object> {
	private static final String TAG = "AdvertBack";
	private static final boolean ISLOG = true;
	private AdvertCallBack callBack;
	private AdvertCache cache;
	/**
	 * Ad loaded from the cache when this object is built; it is null when nothing was cached, and
	 * onFailure reports it in place of fresh data.
	 */
	private AdvertInfo cacheAdvertInfo;
	/**
	 * Cache key shared by the load, save and delete calls, built as SDKConfig.APPKEY + "_sdk_" +
	 * SDKConfig.SDK_TYPE.
	 */
	private String advertName;
	private int sdkType;

	public AdvertBack(Context context, AdvertCallBack callBack, int sdkType) {
		LogUtil.e(ISLOG, TAG, "广告详细数据回调初始化******");
		this.callBack = callBack;
		this.sdkType = sdkType;
		cache = AdvertCache.getInstance(context);
		advertName = SDKConfig.APPKEY + "_sdk_"
				+ SDKConfig.SDK_TYPE;
		// Loaded before any reply arrives, so a cached ad can be shown while the request is still
		// running.
		cacheAdvertInfo = cache.loadCacheToMemory(advertName, sdkType);
		if (cacheAdvertInfo != null) {
			callBack.askAdvertCacheFinish(sdkType, cacheAdvertInfo);
			BackUtil.onSuccess();
		}
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// For this SDK_TYPE the network reply t is ignored, and the ad is parsed from a fixed
		// stored file instead.
		if (SDKConfig.SDK_TYPE == 777777) {
			try {
				String json = AdvertCache.readFile("koushu_sdk_51");
				JSONObject object = new JSONObject(json);
				AdvertInfo info = new ElvesInfoParser().parse(object);
				SDKConfig.adverts.put(sdkType, info);
				callBack.askAdvertFinish(sdkType, info);
				BackUtil.onSuccess();
			} catch (Exception e) {
				LogUtil.e(ISLOG, TAG,"  dsadas",e);
				BackUtil.onFailure();
			}
		} else {
			// Holds the envelope's "data" object only when the reply's status is "99"; otherwise
			// it is null.
			JSONObject json = JsonHeaderParser.getObject(t.toString());
			if (json != null && !json.equals(null)) {
				LogUtil.e(ISLOG, TAG, "广告获取成功---"
						+ json.toString());
				// The raw data is saved before parsing, so the cache is updated even if the parse
				// below throws.
				saveAdvert(json.toString());
				try {
					AdvertInfo info = new ElvesInfoParser().parse(json);
					SDKConfig.adverts.put(sdkType, info);
					callBack.askAdvertFinish(sdkType, info);
					BackUtil.onSuccess();
				} catch (JSONException e) {
					BackUtil.onFailure();
					LogUtil.e(ISLOG, TAG, "广告解析出错---JSONException"
							+ e.getMessage());
				}
			} else {
				LogUtil.e(ISLOG, TAG, "广告详细数据---JSON is null");
				// The saved copy under advertName is deleted when the server returns no usable
				// data.
				cache.delFile(advertName);
				BackUtil.onFailure();
			}
		}
	}

	private void saveAdvert(String advertInfo) {
		LogUtil.e(ISLOG, TAG, "保存SDK缓存数据");
		cache.saveFile(advertName, advertInfo);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		LogUtil.e(ISLOG, TAG, "sss" + strMsg, t);
		try {
			// Falls back to the ad loaded in the constructor, which may be null.
			callBack.askAdvertFinish(sdkType, cacheAdvertInfo);
			BackUtil.onSuccess();
		} catch (Exception e) {
			BackUtil.onFailure();
		}
	}

}
