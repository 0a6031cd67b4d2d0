/*
 * Callback that receives a filled share payload and the calling Context.
 */
package com.drararel.www.activity.share;

import android.content.Context;

public interface BDJShareCallBack {

    void onShare(Context context, BDJShareInfo shareInfo);

}
