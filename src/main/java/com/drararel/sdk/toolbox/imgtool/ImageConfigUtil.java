/*
 * Builds image loader display options that show one drawable while loading and another for both an
 * empty URI and a failed load. The options cache in memory and on disk and decode as RGB_565. The
 * two-argument overload passes a plain bitmap displayer to the three-argument one.
 */
package com.drararel.sdk.toolbox.imgtool;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageConfigUtil {

	public static DisplayImageOptions getDisplayImageOptions(int loadingResource,int emptyOrFailResource) {

		return getDisplayImageOptions(loadingResource, emptyOrFailResource,
				new SimpleBitmapDisplayer());
	}

	public static DisplayImageOptions getDisplayImageOptions(int loadingResource,int emptyOrFailResource,
			BitmapDisplayer displayer) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingResource)
				.showImageForEmptyUri(emptyOrFailResource)
				.showImageOnFail(emptyOrFailResource)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(displayer).build();
	}

}
