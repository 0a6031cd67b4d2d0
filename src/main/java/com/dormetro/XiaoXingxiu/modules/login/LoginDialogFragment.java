/*
 * Titleless, full-width dialog offering two third-party sign-ins. Each button first sends an
 * analytics event and then runs a two-step chain: it authorises through the platform SDK, then
 * fetches the user's profile with the token obtained. On success, the id, token, nickname and
 * avatar are packed into a TokenInfo, which is posted on EventBus. Every success, failure and
 * cancel path ends by cancelling the dialog.
 */
package com.dormetro.XiaoXingxiu.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.MeEvent;
import com.dormetro.share.tencent.TencentAuth;
import com.dormetro.share.tencent.TencentShare;
import com.dormetro.share.tencent.TencentUser;
import com.dormetro.share.weibo.WeiboShare;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * <pre>
 * Module:  LoginDialogFragment
 * Description:  登录弹窗
 * </pre>
 */
public class LoginDialogFragment extends DialogFragment {

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }

    /**
     * Kept from onAttach for the analytics calls; the SDK calls use getActivity() instead.
     */
    private Activity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    private TencentShare tencentShare;
    private WeiboShare weiboShare;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // onCreate runs after onAttach, so getActivity() is non-null here. clickLogin and
        // onActivityResult both rely on these two helpers existing.
        tencentShare = new TencentShare(getActivity());
        weiboShare = new WeiboShare(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ss_fragment_login, container, false);
        // The root view is the source searched for the two button ids; onDestroyView releases this
        // binding.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick({R.id.login_facebook, R.id.login_twitter})
    public void clickLogin(View view) {
        // Dispatches on the id because the ViewBinder sends both buttons to this one method.
        switch (view.getId()) {
            case R.id.login_facebook:
                GAEvent.send(mActivity,new MeEvent().facebookLogin());
                // login_facebook starts the Weibo chain: authorise first, then, in onComplete,
                // turn the returned bundle into a token and load the profile for its uid.
                weiboShare.authorize(LoginDialogFragment.this.getActivity(), new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle bundle) {
                        Toast.makeText(LoginDialogFragment.this.getActivity(), "认证成功", Toast.LENGTH_SHORT).show();
                        // Kept in a field so that the nested profile callback can read the token.
                        // Each new authorisation overwrites it.
                        mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
                        UsersAPI usersAPI = new UsersAPI(getActivity(), "YOUR_WEIBO_APP_KEY", mAccessToken);
                        // getUid() returns a string; Long.parseLong throws NumberFormatException
                        // if that string is empty or not numeric.
                        usersAPI.show(Long.parseLong(mAccessToken.getUid()), new RequestListener() {
                            @Override
                            public void onComplete(String s) {
                                // The profile JSON is parsed into User. Its id, name and avatar_hd
                                // become the TokenInfo's id, nickname and avatar, alongside the
                                // OAuth token string.
                                User user = User.parse(s);
                                TokenInfo tokenInfo = new TokenInfo();
                                tokenInfo.setPlatform(LoginManager.PLATFORM.TWITTER);
                                tokenInfo.setSnsId(user.id);
                                tokenInfo.setSnsToken(mAccessToken.getToken());
                                tokenInfo.setNickName(user.name);
                                tokenInfo.setAvatar(user.avatar_hd);
                                // Subscribers get the login data from this post; the dialog closes
                                // right after.
                                EventBus.getDefault().post(tokenInfo);
                                getDialog().cancel();
                            }

                            @Override
                            public void onWeiboException(WeiboException e) {
                                Toast.makeText(LoginDialogFragment.this.getActivity(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
                                // A failed profile lookup is handled like a failed authorisation:
                                // a toast, then the dialog closes.
                                getDialog().cancel();
                            }
                        });
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        Toast.makeText(LoginDialogFragment.this.getActivity(), "认证失败", Toast.LENGTH_SHORT).show();
                        getDialog().cancel();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(LoginDialogFragment.this.getActivity(), "认证取消", Toast.LENGTH_SHORT).show();
                        getDialog().cancel();
                    }
                });
                break;
            case R.id.login_twitter:
                GAEvent.send(mActivity,new MeEvent().twitterLogin());
                // login_twitter starts the Tencent chain: login with an empty Bundle, parse the
                // JSON result into TencentAuth, then ask for user info with a QQToken built from
                // its access token.
                tencentShare.login(LoginDialogFragment.this.getActivity(), new Bundle(), new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        JSONObject js = (JSONObject) o;
                        // Declared final so the inner getUserInfo listener can read openid and
                        // access_token.
                        final TencentAuth auth = TencentAuth.parse(js);

                        QQToken qqToken = new QQToken(auth.access_token);
                        UserInfo userInfo = new UserInfo(LoginDialogFragment.this.getActivity(), qqToken);
                        userInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                TencentUser user = TencentUser.parse((JSONObject) o);
                                TokenInfo tokenInfo = new TokenInfo();
                                tokenInfo.setPlatform(LoginManager.PLATFORM.TWITTER);
                                tokenInfo.setSnsId(auth.openid);
                                tokenInfo.setSnsToken(auth.access_token);
                                // The secret is set to an empty string here, while the Weibo path
                                // never calls setSnsSecret.
                                tokenInfo.setSnsSecret("");
                                tokenInfo.setNickName(user.nickname);
                                tokenInfo.setAvatar(user.figureurl_qq_2);
                                EventBus.getDefault().post(tokenInfo);
                                getDialog().cancel();
                            }

                            @Override
                            public void onError(UiError uiError) {
                                // Errors and cancels in either Tencent step close the dialog
                                // without a toast, unlike the Weibo path.
                                getDialog().cancel();
                            }

                            @Override
                            public void onCancel() {
                                getDialog().cancel();
                            }
                        });
                    }

                    @Override
                    public void onError(UiError uiError) {
                        getDialog().cancel();
                    }

                    @Override
                    public void onCancel() {
                        getDialog().cancel();
                    }
                });
                break;
        }
    }
    private Oauth2AccessToken mAccessToken;
    private TokenInfo mTokenInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done in onActivityCreated, after the dialog has been created, so getDialog() is
        // non-null. Width matches the parent, height wraps the content, and what lies behind is
        // dimmed.
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result, whatever its requestCode, to weiboShare.authorizeCallBack;
        // weiboShare is the object that started the Weibo authorisation in clickLogin.
        weiboShare.authorizeCallBack(requestCode, resultCode, data);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
