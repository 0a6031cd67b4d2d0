/*
 * Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest: shares an image with a media object.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;

    @Override
    boolean check() {
        return multiMessage != null && multiMessage.checkArgs();
    }
}
