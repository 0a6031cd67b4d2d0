/*
 * Stand-in for the Sina Weibo SDK's UsersAPI (users/show). No Weibo server is reached: the profile is that of
 * the account set by the system properties stubs.weibo.uid, stubs.weibo.token, stubs.weibo.nickname and
 * stubs.weibo.avatar, answered (on the main thread) in the users/show JSON shape (id, name, avatar_hd) when the
 * token and uid are that account's; any other request fails with a WeiboException.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

    private final Oauth2AccessToken mAccessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAccessToken == null || !mAccessToken.isSessionValid()
                        || !TextUtils.equals(mAccessToken.getToken(), System.getProperty("stubs.weibo.token"))) {
                    listener.onWeiboException(new WeiboException("{\"error\":\"invalid_access_token\",\"error_code\":21332}"));
                    return;
                }
                if (!String.valueOf(uid).equals(System.getProperty("stubs.weibo.uid"))) {
                    listener.onWeiboException(new WeiboException("{\"error\":\"User does not exists!\",\"error_code\":20003}"));
                    return;
                }
                try {
                    JSONObject user = new JSONObject();
                    user.put("id", uid);
                    user.put("name", System.getProperty("stubs.weibo.nickname", ""));
                    user.put("avatar_hd", System.getProperty("stubs.weibo.avatar", ""));
                    listener.onComplete(user.toString());
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        });
    }
}
