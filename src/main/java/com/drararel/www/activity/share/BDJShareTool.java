/*
 * Builds a share payload from a list item and passes it to the callback registered in the global
 * config, and does nothing when no callback is set.
 */
package com.drararel.www.activity.share;

import android.content.Context;

import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.BDJGlobalConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BDJShareTool {

    public static void share(Context context, ListItemObject data) {
        if (BDJGlobalConfig.getInstance().mShareCallBack != null) {
            BDJShareInfo bdjShareInfo = new BDJShareInfo();
            bdjShareInfo.mDescription = "分享了一个视频";
            bdjShareInfo.mContent = data.getContent();
            bdjShareInfo.mLinkUrl = data.getWeixin_url();
            bdjShareInfo.mImageUrl = data.getImgUrl();
            // Looks up the item image in ImageLoader's disk cache by its URL; the local path is
            // filled only when the cached file exists, otherwise mImageAbsolutePath stays null.
            File file = ImageLoader.getInstance().getDiskCache().get(data.getImgUrl());
            if (file != null && file.exists()) {
                bdjShareInfo.mImageAbsolutePath = file.getAbsolutePath();
            }
            BDJGlobalConfig.getInstance().mShareCallBack.onShare(context, bdjShareInfo);
        }
    }

}
