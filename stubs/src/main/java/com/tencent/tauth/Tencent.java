/*
 * Stand-in for the Tencent open SDK's Tencent (QQ login and share). No QQ client exists here. Login signs in
 * the account set by the system properties stubs.qq.openid and stubs.qq.token (stubs.qq.expires_in, in
 * seconds, optional), or is cancelled with none set; a share to QQ of a titled http(s) page succeeds. Both
 * answer on the main thread as the QQ client's activity result, through onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final String KEY_RESPONSE = "key_response";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String openid = System.getProperty("stubs.qq.openid");
        String token = System.getProperty("stubs.qq.token");
        if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(token)) {
            answer(REQUEST_LOGIN, Activity.RESULT_CANCELED, null, listener);
            return 0;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", openid);
            response.put("access_token", token);
            response.put("expires_in", System.getProperty("stubs.qq.expires_in", "7776000"));
            response.put("msg", "");
            answer(REQUEST_LOGIN, Activity.RESULT_OK, response, listener);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String targetUrl = params.getString("targetUrl");
        if (TextUtils.isEmpty(params.getString("title"))
                || targetUrl == null || !(targetUrl.startsWith("http://") || targetUrl.startsWith("https://"))) {
            listener.onError(new UiError(-6, "传入参数有误!", "title: " + params.getString("title") + ", targetUrl: " + targetUrl));
            return;
        }
        try {
            answer(REQUEST_QQ_SHARE, Activity.RESULT_OK, new JSONObject().put("ret", 0), listener);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }

    /** Posts the QQ client's answer to a request, as its activity result. */
    private static void answer(final int requestCode, final int resultCode, JSONObject response, final IUiListener listener) {
        final Intent data = new Intent();
        if (response != null) {
            data.putExtra(KEY_RESPONSE, response.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onActivityResultData(requestCode, resultCode, data, listener);
            }
        });
    }

    /** Hands the result of a login or share request to the listener; false for any other request. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        try {
            if (response == null) {
                throw new JSONException("no response");
            }
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        }
        return true;
    }
}
