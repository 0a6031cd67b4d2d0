/*
 * Stand-in for the Sina Weibo SDK's SendMessageToWeiboRequest: shares one message.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;

    @Override
    boolean check() {
        return message != null && message.checkArgs();
    }
}
