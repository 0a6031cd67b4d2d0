package com.dormetro.XiaoXingxiu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * A time as "yyyy-MM-dd HH:mm:ss", the form of the server's ctime.
     */
    public static String getTimeString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * A duration as "mm:ss" ("h:mm:ss" from one hour on), e.g. 3250 ms gives "00:03"; with
     * displayCentiSeconds the hundredths follow, "00:03.25".
     */
    public static String millisecondToTimeString(long milliSeconds, boolean displayCentiSeconds) {
        long seconds = milliSeconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(':');
        }
        text.append(String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60));
        if (displayCentiSeconds) {
            text.append(String.format(Locale.US, ".%02d", (milliSeconds % 1000) / 10));
        }
        return text.toString();
    }
}
