/*
 * Stand-in for the umeng analytics SDK's MobclickAgent (its 5.x API, with the online parameters): no analytics
 * server is reached; sessions and activity durations go to the log, and the online parameters are those of
 * com.umeng.onlineconfig.OnlineConfigAgent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.onlineconfig.OnlineConfigAgent;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** Whether a pause reports the time spent in the activity itself (the SDK's default) or the session only. */
    private static boolean sActivityDurationTrack = true;
    private static long sResumedAt;

    public static void updateOnlineConfig(Context context) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    public static String getConfigParams(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }

    public static void openActivityDurationTrack(boolean track) {
        sActivityDurationTrack = track;
    }

    public static void onResume(Context context) {
        sResumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        long duration = SystemClock.elapsedRealtime() - sResumedAt;
        String page = sActivityDurationTrack ? context.getClass().getSimpleName() : "session";
        Log.d(TAG, page + " " + duration + " ms");
    }
}
