/*
 * Clears app caches off the main thread, then shows a toast on the main thread. A caller invokes
 * clearCache, which starts a fresh HandlerThread, binds an AppCache handler to its looper and
 * posts CLEAR_CACHE carrying the Activity. The worker wipes sound preferences, download records
 * and the image disk cache, posts CLEAR_CACHE_FINISH to a main-looper handler, and then quits its
 * own thread.
 */
package com.dormetro.XiaoXingxiu.app.cache;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormetro.XiaoXingxiu.modules.recorder.download.DownHelper;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.dormetro.XiaoXingxiu.preferences.SoundPreference;

public class AppCache extends Handler {
    public static final int CLEAR_CACHE = 0x14;
    public static final int CLEAR_CACHE_FINISH = 0x15;
    HandlerThread mHandlerThread;

    public AppCache(HandlerThread thread) {
        super(thread.getLooper());
        this.mHandlerThread = thread;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        case CLEAR_CACHE:
            // The message object must be an Activity; clearCache is where that is guaranteed.
            Activity context = (Activity) msg.obj;
            syncClearCache(context);
            break;

        default:
            break;
        }
    }

    private void syncClearCache(Activity context) {
        SoundPreference sp = PreferenceUtil.getSoundPreference(context);
        sp.clear();
        DownHelper.instance(context).clear(context);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.clearDiskCache();

        MainHandler mainHandler = new MainHandler(context);
        mainHandler.sendEmptyMessage(CLEAR_CACHE_FINISH);

        // Quitting right after the send does not drop the toast, because MainHandler is bound to
        // the main looper rather than to this worker's looper.
        mHandlerThread.quit();

    }

    class MainHandler extends Handler {
        Context mContext;

        public MainHandler(Context context) {
            super(context.getMainLooper());
            this.mContext = context;

        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case CLEAR_CACHE_FINISH:
                Toast.makeText(mContext, "cache has cleared!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
            }
        }
    }

    static public void clearCache(Activity context) {
        // Each call gets its own thread, named with the current time, and that thread ends once
        // its single message is handled.
        HandlerThread thread = new HandlerThread("appcache" + System.currentTimeMillis());
        thread.start();
        AppCache cache = new AppCache(thread);
        android.os.Message msg = cache.obtainMessage(CLEAR_CACHE, context);
        cache.sendMessage(msg);
    }
}
