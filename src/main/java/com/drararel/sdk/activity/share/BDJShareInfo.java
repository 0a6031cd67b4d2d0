/*
 * Plain data holder for one share request's text, link and image, handed to
 * BDJShareCallBack.onShare; toString prints every field for logging.
 */
package com.drararel.sdk.activity.share;

public class BDJShareInfo {
	public String mDescription;
	public String mContent;
	public String mLinkUrl;
	public String mImageUrl;
	public String mImageAbsolutePath;

	@Override
	public String toString() {
		return "BDJShareInfo [mDescription=" + mDescription + ", mContent=" + mContent + ", mLinkUrl=" + mLinkUrl + ", mImageUrl=" + mImageUrl + ", mImageAbsolutePath=" + mImageAbsolutePath + "]";
	}
}
