/*
 * Holds process-wide SDK state in public static fields that other classes read and assign
 * directly: the app key, screen metrics, contexts, advert and position maps, callbacks and the
 * header. Nothing here fills them in, so they keep their defaults of null, zero, false or empty
 * maps until assigned elsewhere.
 */
package com.zaldarel.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaldarel.sdk.bean.AdvertAsks;
import com.zaldarel.sdk.bean.AdvertInfo;
import com.zaldarel.sdk.report.ClickBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences lint's hint to use a sparse array for the HashMaps with Integer keys below.
 */
@SuppressLint("UseSparseArrays")
public class SDKConfig {
	public static String APPKEY = null;
	public static float DENSITY = 0;
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static final String SDK_VER = "2.1.0.0715";
	public static ViewGroup group;
	public static int SDK_TYPE = 0;
	public static Context appCon;
	public static Context bannerCon;
	public static Map<Integer, AdvertInfo> adverts = new HashMap<Integer, AdvertInfo>();
	public static Map<Integer, List<Integer>> positions = new HashMap<Integer, List<Integer>>();
	public static WindowManager wm;
	public static SdkHeader HEADER = null;
	public static SdkCallBack sdkBack;
	public static ModBack modBack;
	public static ClickBack clickBack;
	public static final String AD_OPENED = "1";
	public static final String AD_CLOSED = "0";
	public static AdvertAsks asks = null;
	public static boolean IsNightMode = false;
	/**
	 * Created when the class loads, with the no-argument Handler constructor, so it binds to the
	 * looper of the first thread that touches SDKConfig, and that thread must have a looper.
	 */
	public static Handler timeHandler = new Handler();
	public static boolean isSub = false;
}
