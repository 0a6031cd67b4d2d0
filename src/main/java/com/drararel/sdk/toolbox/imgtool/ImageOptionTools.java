/*
 * Keeps two shared display option sets, one for post images and one for round avatars. Each is
 * created on first request through ImageConfigUtil. The check is repeated inside a lock on the
 * class, so the object is built only once.
 */
package com.drararel.sdk.toolbox.imgtool;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.dormetro.XiaoXingxiu.R;

public class ImageOptionTools {


	private static DisplayImageOptions mPostImageOption;



	private static DisplayImageOptions mAvatarImageOption;


	public static DisplayImageOptions getPostImageOption() {

		if (mPostImageOption == null) {
			synchronized (ImageOptionTools.class) {

				if (mPostImageOption == null) {
					// Post images use the same resource as the loading, empty and failure
					// placeholder.
					mPostImageOption = ImageConfigUtil.getDisplayImageOptions(R.mipmap.vedio_morentu,
							R.mipmap.vedio_morentu);
				}
			}
		}

		return mPostImageOption;
	}



	public static DisplayImageOptions getHeadPortraitRoundImageOption() {

		if (mAvatarImageOption == null) {
			synchronized (ImageOptionTools.class) {
				if (mAvatarImageOption == null) {
					// Avatars show black until loaded or on failure, and CircleBitmapDisplayer
					// draws them as circles.
					mAvatarImageOption = ImageConfigUtil.getDisplayImageOptions(
							android.R.color.black, android.R.color.black,
							new CircleBitmapDisplayer());
				}
			}
		}

		return mAvatarImageOption;
	}

}
