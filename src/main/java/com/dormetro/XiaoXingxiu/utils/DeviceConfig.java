package com.dormetro.XiaoXingxiu.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * App and device facts reported to the app server.
 */
public class DeviceConfig {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The versionName of this install, or "" when the package manager does not know it.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The IMEI when the phone gives it, otherwise the ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        String deviceId = PhoneInfo.getImei(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * The screen size in pixels as "width*height".
     */
    public static String getDisplayResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
