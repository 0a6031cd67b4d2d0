/*
 * Singleton over the "sdk_switch" SharedPreferences file that stores string and boolean values by
 * key. A missing key reads as "" or false, and each save commits synchronously. state is a public
 * SwitchState field that starts as null; nothing in this class assigns it.
 */
package com.zaldarel.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 开关数据缓存 (SharedPreferences): 各入口开关, slient, devKey, source 以及夜间模式 "status"
 */
public class SwitchCache extends BaseCache {
	private static SwitchCache switchCache;
	private final SharedPreferences sp;
	public SwitchState state;

	public enum SwitchState {
		ASKING, SUCCESSED, FAILED
	}

	private SwitchCache(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("sdk_switch", Context.MODE_PRIVATE);
	}

	public static synchronized SwitchCache getInstance(Context context) {
		if (switchCache == null) {
			switchCache = new SwitchCache(context);
		}
		return switchCache;
	}

	public String getValue(String key) {
		return sp.getString(key, "");
	}

	public boolean getBoolValue(String key) {
		return sp.getBoolean(key, false);
	}

	public void saveValue(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void saveValue(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/** 逐项保存, 不清除其它键 (如夜间模式) */
	public void saveMaps(Map<String, String> maps) {
		if (maps == null) {
			return;
		}
		// All entries go through one editor and one commit. A null map writes nothing.
		SharedPreferences.Editor editor = sp.edit();
		for (Map.Entry<String, String> entry : maps.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
