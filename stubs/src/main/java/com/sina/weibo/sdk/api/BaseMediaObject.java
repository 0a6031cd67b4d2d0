/*
 * Stand-in for the Sina Weibo SDK's BaseMediaObject: the common fields of a shared media object.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public abstract class BaseMediaObject {

    /** The Weibo client takes thumbnails of up to 32 KB. */
    private static final int THUMB_MAX_LENGTH = 32 * 1024;

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = compress(bitmap);
    }

    static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /** Whether the Weibo client would take this object. */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(identify) && (thumbData == null || thumbData.length <= THUMB_MAX_LENGTH);
    }
}
