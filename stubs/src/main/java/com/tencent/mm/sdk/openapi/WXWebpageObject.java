/*
 * Stand-in for the WeChat SDK's WXWebpageObject: a web page to share.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    private static final int URL_LENGTH_LIMIT = 10240;

    public String webpageUrl;

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && webpageUrl.length() > 0 && webpageUrl.length() <= URL_LENGTH_LIMIT;
    }
}
