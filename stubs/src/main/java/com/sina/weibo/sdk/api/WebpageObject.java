/*
 * Stand-in for the Sina Weibo SDK's WebpageObject: a web page to share.
 */
package com.sina.weibo.sdk.api;

import android.text.TextUtils;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && !TextUtils.isEmpty(actionUrl);
    }
}
