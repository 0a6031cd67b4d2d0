/*
 * Application subclass that sets up networking and the SDK's global config once at process start,
 * and lazily builds one shared Google Analytics tracker that screens report through.
 */
package com.dormetro.XiaoXingxiu.app;

import android.app.Application;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dormetro.XiaoXingxiu.net.NetWork;

public class SSAppalication extends Application{
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        NetWork.init(this);
        BDJGlobalConfig.getInstance().init(this.getApplicationContext());
    }

    /**
     * Synchronized so concurrent first calls create only one tracker; every later call returns the
     * cached instance.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        return mTracker;
    }
}
