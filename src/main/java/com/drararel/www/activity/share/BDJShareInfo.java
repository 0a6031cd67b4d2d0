/*
 * Plain data holder for one share request, filled by BDJShareTool and passed to the share
 * callback; toString prints all five fields for logging.
 */
package com.drararel.www.activity.share;

public class BDJShareInfo {

    // 分享标题
    public String mDescription;
    // 内容
    public String mContent;
    // 连接地址
    public String mLinkUrl;
    // 分享图片地址
    public String mImageUrl;
    // 图片绝对地址
    public String mImageAbsolutePath;

    @Override
    public String toString() {
        return "BDJShareInfo [mDescription=" + mDescription + ", mContent=" + mContent
                + ", mLinkUrl=" + mLinkUrl + ", mImageUrl=" + mImageUrl + ", mImageAbsolutePath="
                + mImageAbsolutePath + "]";
    }

}
