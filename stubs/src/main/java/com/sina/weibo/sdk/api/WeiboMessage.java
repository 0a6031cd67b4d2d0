/*
 * Stand-in for the Sina Weibo SDK's WeiboMessage: a message of one media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public BaseMediaObject mediaObject;

    public boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }
}
