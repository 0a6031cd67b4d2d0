/*
 * Static helpers for an Android app: they read network state, device identifiers and screen width,
 * show toasts, and turn a timestamp into a relative time label. Each method takes what it needs as
 * arguments and keeps no state between calls. The only shared state the shown methods use is the
 * per-thread date formatter, which friendlyTime uses both to compare days and to format older
 * dates.
 */
package com.drararel.sdk.toolbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class SisterUtil {

	private static final String TAG = "SisterUtil";

	public static ArrayList<String> urlCache = new ArrayList<String>();
	private final static HashSet<String> sNetworkScheme = new HashSet<String>();

	static {
		sNetworkScheme.add("http");
		sNetworkScheme.add("https");
	}

	/**
	 * Returns true only when the active network is mobile and its subtype is EDGE, GPRS or CDMA. A
	 * null connectivity manager throws inside the try, and that exception, like any other, ends in
	 * false.
	 */
	public static boolean is2GMobileNetwork(Context ctx) {

		ConnectivityManager manager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
				final int currentNetworkType = info.getSubtype();
				Log.i("is2GMobileNetwork", "current network type = :  "
						+ currentNetworkType);
				if (currentNetworkType == TelephonyManager.NETWORK_TYPE_EDGE
						|| currentNetworkType == TelephonyManager.NETWORK_TYPE_GPRS
						|| currentNetworkType == TelephonyManager.NETWORK_TYPE_CDMA) {
					return true;
				}
			}

		} catch (Exception e) {

		}

		return false;

	}

	/**
	 * Returns false when the connectivity service or the active network is missing, and otherwise
	 * reports whether that network is connected.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The fallback survives only if the telephony lookup throws. Otherwise whatever getDeviceId
	 * returns, null included, replaces it.
	 */
	public static String getDeviceId(Context context) {
		String deviceId="000000000000";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId= tm.getDeviceId();
		} catch (Exception e) {

		}
		return deviceId;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Yields the empty string for a null context, a missing Wi-Fi service, null connection info or
	 * any exception.
	 */
	public static String getMacAddress(Context context) {

		if (context == null) {
			return "";
		}

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		if (wifi == null)
			return "";

		String macAddress = "";
		try {
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = (info == null) ? "" : info.getMacAddress();
		} catch (RuntimeException e) {

		} catch (Exception e) {

		}
		return macAddress;
	}

	public static String getUserId(Context context) {
		return "";
	}

	public static String getToken(Context context) {
		return null;
	}

	/**
	 * Sorts the default display width into three buckets: 320 or less gives 0, 720 or more gives
	 * 2, anything else gives 1. For example, a width of 480 returns 1.
	 */
	@SuppressLint("NewApi")
	public static int getScreenWidthAndHeight(Context ctx) {

		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		int width = 0;
		//兼容13
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			width = display.getWidth(); // deprecated
		} else {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}

		int result = 1;
		if (width <= 320) {
			result = 0;
		} else if (width >= 720) {
			result = 2;
		}

		return result;
	}

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own yyyy-MM-dd formatter.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	public static void getToastInstance(Activity context,String str){
		Toast.makeText(context,str, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Unlike the overload above, this one does not show the toast, so the caller must call show.
	 */
	public static Toast getToastInstance(Activity context,String str,int time){
		return Toast.makeText(context,str, time);
	}

	public static String friendlyTime(long milliseconds) {
		return friendlyTime(new Date(milliseconds));
	}

	/**
	 * Returns "Unknown" for null. A future date on another day gives negative days, matches no
	 * branch and returns the empty string.
	 */
	public static String friendlyTime(Date date) {
		if (date == null) {
			return "Unknown";
		}
		String friendly_time = "";
		Calendar cal = Calendar.getInstance();

		// 判断是否是同一天

		String curDate = dateFormater.get().format(cal.getTime());
		String paramDate = dateFormater.get().format(date);
		// Both dates fall on the same local calendar day. For example, 90 minutes ago gives hour
		// 1, "1小时前". Thirty seconds ago gives 0 minutes, which Math.max raises to 1, "1分钟前".
		if (curDate.equals(paramDate)) {
			int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour == 0)
				friendly_time = Math.max(
						(cal.getTimeInMillis() - date.getTime()) / 60000, 1)
						+ "分钟前";
			else
				friendly_time = hour + "小时前";
			return friendly_time;
		}

		// Dividing epoch milliseconds by 86400000 gives UTC day numbers. For example, day 18997
		// against today's 19000 gives days 3, "3天前".
		long lt = date.getTime() / 86400000;
		long ct = cal.getTimeInMillis() / 86400000;
		int days = (int) (ct - lt);
		// Local dates can differ while the UTC day numbers match, so the hour and minute wording
		// is repeated here.
		if (days == 0) {
			int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour == 0)
				friendly_time = Math.max(
						(cal.getTimeInMillis() - date.getTime()) / 60000, 1)
						+ "分钟前";
			else
				friendly_time = hour + "小时前";
		} else if (days == 1) {
			friendly_time = "昨天";
		} else if (days == 2) {
			friendly_time = "前天";
		} else if (days > 2 && days <= 10) {
			friendly_time = days + "天前";
		} else if (days > 10) {
			// Dates more than 10 days back are shown as an absolute yyyy-MM-dd date.
			friendly_time = dateFormater.get().format(date);
		}
		return friendly_time;
	}
}
