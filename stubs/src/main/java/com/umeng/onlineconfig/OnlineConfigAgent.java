/*
 * Stand-in for the umeng online-config SDK's OnlineConfigAgent: an update takes the online parameters from the
 * properties file named by the system property stubs.online.config (e.g. show_ad=true, isIndex=1) instead of
 * the umeng server, and keeps them, as the SDK does, in the app's shared preferences. With no such file every
 * parameter is absent (null). A read before any update makes one.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OnlineConfigAgent {

    private static final String TAG = "OnlineConfigAgent";
    private static final String PREFERENCES_NAME = "umeng_online_config";
    /** Marks that an update was made; no properties key can begin with a space. */
    private static final String KEY_UPDATED = " updated";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
        Properties params = new Properties();
        String file = System.getProperty("stubs.online.config");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                params.load(in);
            } catch (IOException e) {
                Log.w(TAG, "online config " + file + " not read", e);
            }
        }
        SharedPreferences.Editor editor = preferences(context).edit().clear();
        for (String key : params.stringPropertyNames()) {
            editor.putString(key, params.getProperty(key));
        }
        editor.putBoolean(KEY_UPDATED, true).commit();
    }

    public String getConfigParams(Context context, String key) {
        if (!preferences(context).getBoolean(KEY_UPDATED, false)) {
            updateOnlineConfig(context);
        }
        return preferences(context).getString(key, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
