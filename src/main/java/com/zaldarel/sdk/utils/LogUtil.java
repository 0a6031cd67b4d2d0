/*
 * Wraps android.util.Log behind a global switch and a per-call flag. Each v/d/i/w/e overload logs
 * only when ISDEBUG and its isLog argument are both true. It then hands the level to print, which
 * prefixes the message with "###advert###" and calls the matching Log method, with or without the
 * throwable.
 */
package com.zaldarel.sdk.utils;

import android.util.Log;

public final class LogUtil {


    /**
     * Starts true, so everything is logged until setDebug(false) is called; it is static and
     * shared by all callers in the process.
     */
    private static boolean ISDEBUG = true;

    /**
     * @param b : if is debug
     */
    public static void setDebug(boolean b) {
        ISDEBUG = b;
    }

    /**
     * @return if show debug
     */
    public static boolean getDebug() {
        return ISDEBUG;
    }

    /**
     * The isLog flag lets a single call site be silenced while ISDEBUG stays on.
     */
    public static final void v(boolean isLog, String tag, String msg) {
        if (ISDEBUG && isLog) print(Log.VERBOSE, tag, msg, null);
    }

    public static final void v(boolean isLog, String tag, String msg, Throwable tr) {
        if (ISDEBUG && isLog) print(Log.VERBOSE, tag, msg, tr);
    }

    public static final void d(boolean isLog, String tag, String msg) {
        if (ISDEBUG && isLog) print(Log.DEBUG, tag, msg, null);
    }

    public static final void d(boolean isLog, String tag, String msg, Throwable tr) {
        if (ISDEBUG && isLog) print(Log.DEBUG, tag, msg, tr);
    }

    public static final void i(boolean isLog, String tag, String msg) {
        if (ISDEBUG && isLog) print(Log.INFO, tag, msg, null);
    }

    public static final void i(boolean isLog, String tag, String msg, Throwable tr) {
        if (ISDEBUG && isLog) print(Log.INFO, tag, msg, tr);
    }

    public static final void w(boolean isLog, String tag, String msg) {
        if (ISDEBUG && isLog) print(Log.WARN, tag, msg, null);
    }

    public static final void w(boolean isLog, String tag, String msg, Throwable tr) {
        if (ISDEBUG && isLog) print(Log.WARN, tag, msg, tr);
    }

    public static final void e(boolean isLog, String tag, String msg) {
        if (ISDEBUG && isLog) print(Log.ERROR, tag, msg, null);
    }

    public static final void e(boolean isLog, String tag, String msg, Throwable tr) {
        if (ISDEBUG && isLog) print(Log.ERROR, tag, msg, tr);
    }

    /**
     * Any level other than the five Log constants is ignored; every caller in this class passes
     * one of those five.
     */
    private static final void print(int what, String tag, String msg, Throwable tr) {
        StringBuilder buffer = new StringBuilder("###advert###");
        buffer.append(msg);
        switch (what) {
            case Log.VERBOSE:
                if (tr == null) Log.v(tag, buffer.toString());
                else Log.v(tag, buffer.toString(), tr);
                break;
            case Log.DEBUG:
                if (tr == null) Log.d(tag, buffer.toString());
                else Log.d(tag, buffer.toString(), tr);
                break;
            case Log.INFO:
                if (tr == null) Log.i(tag, buffer.toString());
                else Log.i(tag, buffer.toString(), tr);
                break;
            case Log.WARN:
                if (tr == null) Log.w(tag, buffer.toString());
                else Log.w(tag, buffer.toString(), tr);
                break;
            case Log.ERROR:
                if (tr == null) Log.e(tag, buffer.toString());
                else Log.e(tag, buffer.toString(), tr);
                break;
            default:
                break;
        }
    }


}
