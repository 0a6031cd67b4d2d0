/*
 * Runs a minute-by-minute check of whether this app's process is out of the foreground or the
 * screen is locked, and passes the result, the last seen top activity and SDKConfig.bannerCon to a
 * log call. onCreate builds a Handler and posts the repeating task. The task keeps rescheduling
 * itself until onDestroy removes it. onBind returns null, so the service can only be started, not
 * bound.
 */
package com.zaldarel.sdk.advert;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zaldarel.sdk.SDKConfig;
import com.zaldarel.sdk.utils.LogUtil;

import java.util.List;

public class AppStatusService extends Service {

    private static final boolean ISLOG = false;

    private static final String TAG = "AppStatusService";

    /**
     * Created in onCreate with no Looper argument, so it uses the thread that runs onCreate, and
     * each check runs on that thread.
     */
    private Handler appHandle;

    /**
     * Reposts itself after every run, which gives a fixed 60-second loop that only removeCallbacks
     * in onDestroy can stop.
     */
    private Runnable appStatus = new Runnable() {

        @Override
        public void run() {

            boolean isRun = isBackgroundRunning();

            LogUtil.e(ISLOG, TAG, "   是否后台运行: " + (isRun ? "是" : "否") + "  " + context + "   " + SDKConfig.bannerCon);

            appHandle.postDelayed(this, 60 * 1000);
        }
    };

    /**
     * The top activity's ComponentName as a string, written by isBackgroundRunning; it stays null
     * until a running task is returned.
     */
    private String context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The Handler must exist before the first post. Posting at once makes the first check
        // happen right after creation rather than a minute later.
        appHandle = new Handler();
        appHandle.post(appStatus);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Without this removal, the self-reposting runnable would keep running and keep a
        // reference to the destroyed service.
        appHandle.removeCallbacks(appStatus);
        super.onDestroy();
    }

    /**
     * 判断应用是否在后台运行
     */
    private boolean isBackgroundRunning() {

        // Stays false when there is no ActivityManager or when no process name starts with the
        // package name.
        boolean isRun = false;

        String packageName = getPackageName();

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        if (activityManager != null) {
            // Asks for at most one task, the most recent; with an empty or null list the previous
            // context value is kept.
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);

            if (taskInfos != null && !taskInfos.isEmpty()) {
                context = taskInfos.get(0).topActivity.toString();
            }

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                // A prefix match also accepts the app's extra processes (package name followed by
                // a suffix), but only the first match in the list is judged.
                if (process.processName.startsWith(packageName)) {
                    // Any importance other than foreground or visible counts as background. For
                    // example, a process that only hosts a service gives true.
                    boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                    boolean isLockedState = keyguardManager
                            .inKeyguardRestrictedInputMode();
                    // Either condition is enough: an app in the foreground while the keyguard is
                    // up still yields true.
                    if (isBackground || isLockedState) {
                        isRun = true;
                    }

                    break;
                }
            }
        }

        return isRun;
    }

}
