/*
 * Stand-in for the WeChat SDK's WXMediaMessage: a message with a title, a description, a thumbnail and one
 * media object.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public interface IMediaObject {
        boolean checkArgs();
    }

    /** WeChat's limits on a message. */
    private static final int THUMB_LENGTH_LIMIT = 32 * 1024;
    private static final int TITLE_LENGTH_LIMIT = 512;
    private static final int DESCRIPTION_LENGTH_LIMIT = 1024;

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    final boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs()
                && (thumbData == null || thumbData.length <= THUMB_LENGTH_LIMIT)
                && (title == null || title.length() <= TITLE_LENGTH_LIMIT)
                && (description == null || description.length() <= DESCRIPTION_LENGTH_LIMIT);
    }
}
