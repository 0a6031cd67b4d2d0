/*
 * Stand-in for the Sina Weibo SDK's ImageObject: an image to share, kept as JPEG.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    /** The Weibo client takes images of up to 2 MB. */
    private static final int DATA_MAX_LENGTH = 2 * 1024 * 1024;

    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = compress(bitmap);
    }

    @Override
    public boolean checkArgs() {
        return imageData != null && imageData.length <= DATA_MAX_LENGTH;
    }
}
