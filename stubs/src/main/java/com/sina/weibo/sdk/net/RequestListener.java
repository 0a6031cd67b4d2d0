/*
 * Stand-in for the Sina Weibo SDK's RequestListener: receives the JSON answer of an open API call.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
