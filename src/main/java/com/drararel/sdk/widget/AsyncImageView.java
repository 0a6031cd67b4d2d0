/*
 * Loads remote images into this ImageView through the shared ImageLoader, picking display options
 * for each kind of image, and forwards load events to one optional ImageListener. Every public
 * setter goes through display, which wraps the listener in loader callbacks. On failure, display
 * calls itself once more with the spare URL and no further spare, so the chain stops after one
 * retry. Download progress is converted to a percentage before it is forwarded.
 */
package com.drararel.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.drararel.sdk.toolbox.imgtool.ImageOptionTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * ImageView loaded through Universal-Image-Loader (set up by BDJGlobalConfig.init). Load events
 * go to the ImageListener set with setImageListenerSpare; a failed URL is retried once with the
 * spare URL when one is given.
 */
public class AsyncImageView extends ImageView {

	/**
	 * 图片加载监听, progress in percent
	 */
	public interface ImageListener {
		public void onLoadingStarted(String imageUri, View view);

		public void onProgressUpdate(String imageUri, View view, int progress);

		public void onLoadingFailed(String imageUri, View view, FailReason failReason);

		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
	}

	/**
	 * Read each time a callback fires, so a listener set after a load began still receives that
	 * load's later events; when it is null, events are dropped.
	 */
	private ImageListener mImageListener;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any earlier listener; all later and in-flight loads report to the new one.
	 */
	public void setImageListenerSpare(ImageListener listener) {
		mImageListener = listener;
	}

	public void setPostImage(String url) {
		setPostImage(url, null);
	}

	/**
	 * Loads url; if it fails and spareUrl is set, spareUrl is loaded instead.
	 */
	public void setPostImage(String url, String spareUrl) {
		display(url, spareUrl, ImageOptionTools.getPostImageOption(), null);
	}

	/**
	 * Loads a big picture decoded for the folded size width x height (the caller sizes the view).
	 */
	public void setFoldPostImage(String url, String spareUrl, int width, int height) {
		// ImageSize is the target decode size; the other setters pass null, which leaves the
		// loader to work out the size from the view.
		display(url, spareUrl, ImageOptionTools.getPostImageOption(), new ImageSize(width, height));
	}

	/**
	 * 圆形头像; an unloadable value shows the placeholder.
	 */
	public void setPostAvatarImage(String url) {
		display(url, null, ImageOptionTools.getHeadPortraitRoundImageOption(), null);
	}

	private void display(final String url, final String spareUrl, final DisplayImageOptions options,
			final ImageSize size) {
		ImageLoadingListener loadingListener = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (mImageListener != null)
					mImageListener.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A retry happens only when a non-empty spare differs from the failed URL. The
				// retry passes null as its spare, so there is at most one retry, and only the
				// final attempt's failure reaches the listener. onLoadingStarted fires again for
				// the spare.
				if (!TextUtils.isEmpty(spareUrl) && !spareUrl.equals(url)) {
					display(spareUrl, null, options, size);
				} else if (mImageListener != null) {
					mImageListener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (mImageListener != null)
					mImageListener.onLoadingComplete(imageUri, view, loadedImage);
			}

			// Cancellations are not forwarded to the listener.
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		};
		ImageLoadingProgressListener progressListener = new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Updates with a total of 0 or less are skipped. The 100L keeps the product in
				// long math so large byte counts cannot overflow; for example, 512000 of 2048000
				// bytes gives 25.
				if (mImageListener != null && total > 0)
					mImageListener.onProgressUpdate(imageUri, view, (int) (current * 100L / total));
			}
		};
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(this), options, size,
				loadingListener, progressListener);
	}
}
