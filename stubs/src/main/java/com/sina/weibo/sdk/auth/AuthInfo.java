/*
 * Stand-in for the Sina Weibo SDK's AuthInfo: the app key, redirect page and scope that an authorization is
 * asked with.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    @Override
    public String toString() {
        return "AuthInfo{appKey=" + mAppKey + ", redirectUrl=" + mRedirectUrl + ", scope=" + mScope + "}";
    }
}
