/*
 * Stand-in for the Sina Weibo SDK's SsoHandler. No Weibo client or sign-in page exists here: the account is
 * the one set by the system properties stubs.weibo.uid and stubs.weibo.token (stubs.weibo.expires_in, in
 * seconds, optional). With none set the sign-in is cancelled. The answer arrives on the main thread as the
 * result of the SDK's SSO request (request code 32973), handed to authorizeCallBack.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static final String TAG = "SsoHandler";
    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final AuthInfo mAuthInfo;
    private WeiboAuthListener mAuthListener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        signIn(listener);
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        signIn(listener);
    }

    private void signIn(WeiboAuthListener listener) {
        mAuthListener = listener;
        Log.d(TAG, "authorize " + mAuthInfo);
        final Intent data = new Intent();
        String uid = System.getProperty("stubs.weibo.uid");
        String token = System.getProperty("stubs.weibo.token");
        final int resultCode;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            resultCode = Activity.RESULT_CANCELED;
        } else {
            resultCode = Activity.RESULT_OK;
            data.putExtra("uid", uid);
            data.putExtra("access_token", token);
            data.putExtra("expires_in", System.getProperty("stubs.weibo.expires_in", "86400"));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authorizeCallBack(REQUEST_CODE_SSO_AUTH, resultCode, data);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mAuthListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            mAuthListener.onComplete(data.getExtras());
        } else {
            mAuthListener.onCancel();
        }
    }
}
