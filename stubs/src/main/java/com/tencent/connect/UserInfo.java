/*
 * Stand-in for the Tencent open SDK's UserInfo (get_user_info). No QQ server is reached: the profile is that of
 * the account set by the system properties stubs.qq.token, stubs.qq.nickname and stubs.qq.avatar, answered (on
 * the main thread) in the get_user_info JSON shape when the token is that account's; any other token fails.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String token = System.getProperty("stubs.qq.token");
                if (TextUtils.isEmpty(token) || mToken == null || !token.equals(mToken.getAccessToken())) {
                    listener.onError(new UiError(100016, "access token check failed", null));
                    return;
                }
                String avatar = System.getProperty("stubs.qq.avatar", "");
                try {
                    JSONObject user = new JSONObject();
                    user.put("ret", 0);
                    user.put("msg", "");
                    user.put("nickname", System.getProperty("stubs.qq.nickname", ""));
                    user.put("figureurl", avatar);
                    user.put("figureurl_1", avatar);
                    user.put("figureurl_2", avatar);
                    user.put("figureurl_qq_1", avatar);
                    user.put("figureurl_qq_2", avatar);
                    listener.onComplete(user);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
