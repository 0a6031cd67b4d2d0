/*
 * Singleton over the "sdk_red" SharedPreferences file. saveNew stores true under the id's decimal
 * string, for example key "12" for id 12, and commits synchronously.
 */
package com.zaldarel.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 红点 (新消息标记) 缓存: 记录已点开而隐藏的红点
 */
public class RedCache extends BaseCache {
	private static RedCache redCache;
	private final SharedPreferences sp;

	private RedCache(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("sdk_red", Context.MODE_PRIVATE);
	}

	public static synchronized RedCache getInstance(Context context) {
		if (redCache == null) {
			redCache = new RedCache(context);
		}
		return redCache;
	}

	public void saveNew(int id) {
		sp.edit().putBoolean(String.valueOf(id), true).commit();
	}
}
