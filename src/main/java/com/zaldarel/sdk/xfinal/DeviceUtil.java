/*
 * Names the active network type for callers: "NONE" when there is no connected network or no
 * ConnectivityManager.
 */
package com.zaldarel.sdk.xfinal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtil {

	/**
	 * 当前联网类型: "WIFI", "MOBILE" 等, 无网络时为 "NONE"
	 */
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		String name = info.getTypeName();
		// Wi-Fi is always "WIFI". Any other type uses its type name upper-cased, for example
		// "mobile" becomes "MOBILE", and it is "MOBILE" when the name is null.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : name == null ? "MOBILE" : name.toUpperCase();
	}
}
