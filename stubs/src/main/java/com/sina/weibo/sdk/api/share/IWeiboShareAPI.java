/*
 * Stand-in for the Sina Weibo SDK's IWeiboShareAPI: the share interface to the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);
}
