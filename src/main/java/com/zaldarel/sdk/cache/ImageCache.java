/*
 * Process-wide singleton around one FinalBitmap, built from the first caller's context. display
 * passes the view and URL straight to it, and finalBitmap is public for direct use.
 */
package com.zaldarel.sdk.cache;

import android.content.Context;
import android.view.View;

import com.zaldarel.sdk.xfinal.FinalBitmap;

/**
 * 广告图片缓存
 */
public class ImageCache extends BaseCache {
	private static ImageCache imageCache;
	public FinalBitmap finalBitmap;

	private ImageCache(Context context) {
		finalBitmap = FinalBitmap.create(context);
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (imageCache == null) {
			imageCache = new ImageCache(context);
		}
		return imageCache;
	}

	/** ImageView 显示为图片, 其它 View 显示为背景 */
	public void display(View view, String url) {
		finalBitmap.display(view, url);
	}
}
