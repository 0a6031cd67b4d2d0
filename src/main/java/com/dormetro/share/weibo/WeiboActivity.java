/*
 * Runs Weibo SSO authorization in its own activity. onCreate builds an AuthInfo from the weibo
 * Constants and an SsoHandler, then calls authorize only when the launching intent carries the int
 * extra "share" set to 1. The Weibo client's answer arrives in onActivityResult, which forwards it
 * to the handler so AuthListener runs. A valid token is saved with AccessTokenKeeper, and every
 * outcome shows a toast.
 */
package com.dormetro.share.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboActivity extends Activity implements Constants {

    /** 微博授权信息 */
    private AuthInfo mAuthInfo;

    /** SSO 授权处理 */
    private SsoHandler mSsoHandler;

    /** 认证后的 AccessToken */
    private Oauth2AccessToken mAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both objects are built before the intent check, so onActivityResult, authorize and
        // authorizeWeb always find a handler.
        mAuthInfo = new AuthInfo(WeiboActivity.this, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(WeiboActivity.this, mAuthInfo);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra reads as -1 and, like any value other than 1, leaves the activity open
        // without authorizing.
        int what = intent.getIntExtra("share", -1);
        switch (what) {
            case 1:
                authorize();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {
            // Without this forwarding the SSO result never reaches AuthListener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 执行 SSO 登录授权。
     *
     * @see {@link #authorizeWeb} 方法，基于 H5 的授权
     */
    public void authorize() {
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * 执行基于 H5 的微博授权。
     */
    public void authorizeWeb() {
        mSsoHandler.authorizeWeb(new AuthListener());
    }

    /**
     * 接收授权结果。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            mAccessToken.getPhoneNum();
            // An invalid token is not saved. If the bundle carried a code, it is appended to the
            // failure toast; for example, code abc gives "faild\nObtained the code: abc".
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(WeiboActivity.this, mAccessToken);
                Toast.makeText(WeiboActivity.this,"onComplete", Toast.LENGTH_SHORT).show();

            } else {
                String code = values.getString("code");
                String message = "faild";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(WeiboActivity.this, message, Toast.LENGTH_LONG).show();
                Toast.makeText(WeiboActivity.this,"onComplete", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(WeiboActivity.this,"onWeiboException", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(WeiboActivity.this,"onCancel", Toast.LENGTH_SHORT).show();
        }
    }

}
