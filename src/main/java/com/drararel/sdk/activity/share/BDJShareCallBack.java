/*
 * Callback the host supplies to carry out a share with the given BDJShareInfo.
 */
package com.drararel.sdk.activity.share;

import android.content.Context;

public interface BDJShareCallBack {
	public void onShare(Context context, BDJShareInfo shareInfo);
}
