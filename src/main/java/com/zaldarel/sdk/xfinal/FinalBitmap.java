/*
 * Loads images with a loader object of its own, made as an anonymous ImageLoader subclass, so this
 * configuration never replaces the library's shared instance. That loader caches in memory and on
 * disk and delivers callbacks on the main looper. display puts the image straight into an
 * ImageView, or loads the bitmap and sets it as the background of any other view.
 * getBitmapFromCache checks memory first, then decodes the disk copy. Each create builds and
 * initialises a fresh loader, so callers keep one instance, as ImageCache does.
 */
package com.zaldarel.sdk.xfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * 基于 Universal-Image-Loader 的图片加载类; 使用自己的 ImageLoader, 不影响宿主的配置
 */
public class FinalBitmap {
	private final Context context;
	private final ImageLoader loader = new ImageLoader() {
	};
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.handler(new Handler(Looper.getMainLooper())).build();

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
		loader.init(new ImageLoaderConfiguration.Builder(this.context)
				.defaultDisplayImageOptions(options).build());
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	/**
	 * ImageView 显示为图片, 其它 View 显示为背景
	 */
	public void display(final View view, String uri) {
		// A null view or a null or empty URI is ignored, and whatever the view already shows
		// stays.
		if (view == null || uri == null || uri.length() == 0) {
			return;
		}
		if (view instanceof ImageView) {
			loader.displayImage(uri, (ImageView) view, options);
		} else {
			// Only a completed load changes the background; a failed or cancelled load leaves it
			// as it was.
			loader.loadImage(uri, options, new SimpleImageLoadingListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
					if (bitmap != null) {
						view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
					}
				}
			});
		}
	}

	/**
	 * 从内存或磁盘缓存中取图片, 没有时返回 null
	 */
	public Bitmap getBitmapFromCache(String uri) {
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache());
		if (!bitmaps.isEmpty()) {
			// One URI can have bitmaps of several sizes in memory; the first one found is
			// returned.
			return bitmaps.get(0);
		}
		File file = loader.getDiskCache().get(uri);
		// The disk copy is decoded at full size on every call and is not put into the memory
		// cache.
		return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}
