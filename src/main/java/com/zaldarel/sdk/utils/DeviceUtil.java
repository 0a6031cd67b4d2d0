/*
 * Takes a snapshot of display width, height and density into static SDKConfig fields; later
 * changes such as rotation show only after another call.
 */
package com.zaldarel.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zaldarel.sdk.SDKConfig;

public class DeviceUtil {

	/**
	 * 读取屏幕宽高 (px) 和密度, 存入 SDKConfig.WIDTH / HEIGHT / DENSITY
	 */
	public static void screenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SDKConfig.WIDTH = dm.widthPixels;
		SDKConfig.HEIGHT = dm.heightPixels;
		SDKConfig.DENSITY = dm.density;
	}
}
