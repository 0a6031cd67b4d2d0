package com.dormetro.XiaoXingxiu.utils;

import android.content.Context;
import android.content.res.Resources;

public class ViewUtil {

    /**
     * The screen width in pixels, from the system resources, so no context is needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The status bar height in pixels, 0 when the platform does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
