/*
 * Stand-in for the Sina Weibo SDK's WeiboMultiMessage: a message of an image and a media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
    public BaseMediaObject mediaObject;

    public boolean checkArgs() {
        return (imageObject != null || mediaObject != null)
                && (imageObject == null || imageObject.checkArgs())
                && (mediaObject == null || mediaObject.checkArgs());
    }
}
