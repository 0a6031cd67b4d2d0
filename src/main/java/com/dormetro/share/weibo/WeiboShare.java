/*
 * Shares a web page to Weibo and runs Weibo authorization on behalf of a caller activity. shareWeb
 * loads the stored token and re-encodes the image through BitmapUtil. It then sends either a
 * multi-message request holding an image and a web page, or a single web-page message, depending
 * on the API level the installed client reports. authorize and authorizeWeb build the SsoHandler
 * that authorizeCallBack forwards to, so one of them must run before results are passed on.
 */
package com.dormetro.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.share.BitmapUtil;

public class WeiboShare implements Constants {


    Context mContext;
    IWeiboShareAPI mWeiboShareAPI = null;
    Oauth2AccessToken mAccessToken;
    AuthInfo mAuthInfo;
    SsoHandler mSsoHandler;

    /**
     * The API object is created once here and reused by every share; registerApp and
     * getWeiboShareAPI act on the same instance.
     */
    public WeiboShare(Context context) {
        mContext = context;
        // 创建微博分享接口对象
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
    }

    public IWeiboShareAPI getWeiboShareAPI() {
        return mWeiboShareAPI;
    }

    /**
     * shareWeb doesn't register the app itself; any registration comes from the caller through
     * this method.
     */
    public void registerApp() {
        mWeiboShareAPI.registerApp();
    }

    public void shareWeb(Activity activity , Bitmap image , String url, String title, String content, String page) {
        mAccessToken = AccessTokenKeeper.readAccessToken(activity);
        share(activity , image , url, title, content, page);
    }

    private void share(Activity activity , Bitmap image ,String url,String title,String content,String page) {

        // getBitmap runs on both branches, so the caller's image is recycled whichever request is
        // sent.
        if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351 ) {
            //微博客户端支持多消息分享
            Bitmap bitmap = getBitmap(activity, image);
            sendMultiMessage(activity , bitmap , url, title, content, page);
        } else {
            //否则只发送单条消息
            Bitmap bitmap = getBitmap(activity, image);
            sendSingleMessage(activity , bitmap , url, title, content, page);
        }

    }

    @NonNull
    private WebpageObject getWebpageObject(Activity activity ,Bitmap bitmap,String url,String title,String content,String page) {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID per call gives each web-page object its own identity.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = content;

        // 设置缩略图
        mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        // The thumbnail set above comes from the launcher icon resource, not from the shared
        // bitmap.
        mediaObject.actionUrl = url;
        mediaObject.defaultText = page;
        return mediaObject;
    }

    /**
     * 第三方应用发送单条网页消息到微博，唤起微博分享界面。
     */
    private void sendSingleMessage(Activity activity , Bitmap image,String url,String title,String content,String page) {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObject(activity, image, url, title,content,page);

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        //发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(activity, request);
    }


    /**
     * 第三方应用发送图片和网页消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(Activity activity , Bitmap image,String url,String title,String content,String page) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // 添加图片
        weiboMessage.imageObject = getImageObject(activity,image);

        // The same re-encoded bitmap is passed to both objects.
        weiboMessage.mediaObject =  getWebpageObject(activity, image, url, title, content, page);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request=new SendMultiMessageToWeiboRequest();
        // 用 transaction 唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        //发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(activity, request);
    }

    private ImageObject getImageObject(Activity activity, Bitmap image) {

        ImageObject imageObject = new ImageObject();

        imageObject.setImageObject(image);

        return imageObject;
    }

    /**
     * Round-trips the bitmap through getBitmapBytes with needRecycle true, so the caller's bitmap
     * is recycled and must not be drawn afterward. The result keeps the original pixel size, since
     * only JPEG quality is lowered. It decodes from bytes of about 30 KB at most, unless the
     * quality 0 pass is still larger.
     */
    private Bitmap getBitmap(Activity activity,Bitmap bitmap) {

        byte[] bytes = BitmapUtil.getBitmapBytes(activity, bitmap,true);

        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
    }


    /**
     * 处理 SSO 授权回调
     *
     * @param requestCode 对应 {@link Activity#onActivityResult(int, int, Intent)} 的 requestCode 参数
     * @param resultCode 对应 {@link Activity#onActivityResult(int, int, Intent)} 的 resultCode 参数
     * @param data 对应 {@link Activity#onActivityResult(int, int, Intent)} 的 data 参数
     *
     * @see {@link SsoHandler#authorizeCallBack}
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        if (mSsoHandler != null) {
            // mSsoHandler is null until authorize or authorizeWeb has run on this object, so
            // results forwarded earlier are dropped.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 执行基于 H5 的微博授权。
     */
    public void authorizeWeb(Activity activity , WeiboAuthListener listener) {
            // Each call replaces mAuthInfo and mSsoHandler, so authorizeCallBack reaches only the
            // handler from the latest call.
            mAuthInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
            mSsoHandler = new SsoHandler(activity, mAuthInfo);
            mSsoHandler.authorizeWeb(listener);

    }

    /**
     * 执行 SSO 登录授权。
     *
     * @see {@link #authorizeWeb} 方法，基于 H5 的授权
     */
    public void authorize(Activity activity , WeiboAuthListener listener) {
            // Replaces the handler the same way as authorizeWeb; the handler keeps a reference to
            // activity until the next call replaces it.
            mAuthInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
        mSsoHandler.authorize(listener);
    }
}
