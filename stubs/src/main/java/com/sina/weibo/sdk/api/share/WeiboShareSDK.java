/*
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK. No Weibo client exists here: the share API it makes plays
 * one that takes image-and-webpage messages, accepts every well-formed request of a registered app (as the
 * client does before it opens its share page) and logs it.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareAPI(appKey);
    }

    private static class ShareAPI implements IWeiboShareAPI {

        private static final String TAG = "WeiboShareAPI";
        /** The client API level from which a message may hold an image and a web page. */
        private static final int SUPPORT_API_MULTI_MESSAGE = 10351;

        private final String mAppKey;
        private boolean mRegistered;

        ShareAPI(String appKey) {
            mAppKey = appKey;
        }

        @Override
        public boolean registerApp() {
            mRegistered = true;
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return SUPPORT_API_MULTI_MESSAGE;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!mRegistered || request == null || !request.check()) {
                return false;
            }
            Log.d(TAG, mAppKey + " shares " + request.getClass().getSimpleName() + " " + request.transaction);
            return true;
        }
    }
}
