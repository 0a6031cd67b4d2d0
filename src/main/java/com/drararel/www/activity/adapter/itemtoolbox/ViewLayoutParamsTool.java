/*
 * Sizes post images and video containers in list items from the screen width less both side
 * margins. Screen and dimension values are read once from the global context when the class loads.
 * Each setter takes the view's existing layout params, changes width and height, and sets them
 * back. checkIsBigPic compares a picture's size with fixed limits and with the list height to
 * decide whether it counts as long.
 */
package com.drararel.www.activity.adapter.itemtoolbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drararel.www.R;
import com.drararel.www.comm.BDJGlobalConfig;

import java.lang.reflect.Field;

/**
 * The static fields are computed at class load from BDJGlobalConfig's mContext, so that context
 * must be set before this class is first used; mListViewHeight is the screen height less the
 * status bar and two navigation heights.
 */
public class ViewLayoutParamsTool {

	/**
	 * 手机分辨率宽度
	 */
	public static int mScreenWidth = BDJGlobalConfig.getInstance().mContext.getResources().getDisplayMetrics().widthPixels;
	
	/**
	 * 手机分辨率高度
	 */
	public static int mScreenHeight = BDJGlobalConfig.getInstance().mContext.getResources().getDisplayMetrics().heightPixels;
	
	/**
	 * Item左右间距
	 */
	public static int mPostItemLeftMagin = BDJGlobalConfig.getInstance().mContext.getResources().getDimensionPixelOffset(R.dimen.bdj_post_margin_left);
	
	/**
	 * Item左右间距总和
	 */
	public static int mPostImageMagin = mPostItemLeftMagin * 2;
	
	/**
	 * 圆形进度条上下边距
	 */
	public static int mProgressBarMaginTop = (mScreenWidth - mPostImageMagin - BDJGlobalConfig.getInstance().mContext.getResources().getDimensionPixelOffset(R.dimen.bdj_circle_progress_bar_width)) / 2;
	
	/**
	 * ListView控件高度
	 */
	public static int mListViewHeight = mScreenHeight - getStatusBarHeight(BDJGlobalConfig.getInstance().mContext)
									- BDJGlobalConfig.getInstance().mContext.getResources().getDimensionPixelOffset(R.dimen.bdj_navigation_height) * 2;
	/**
	 * 给帖子Image设置固定高度的属性
	 * @param postImage 指定帖子Image
	 * @param imageFoldedHeight 固定高度值
	 */
	@SuppressWarnings("deprecation")
	public static void setFoldPostImageParams(ImageView postImage, int imageFoldedHeight) {
		postImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams layoutParams = postImage.getLayoutParams();
		// Width is the screen width minus both margins; height is the fixed folded value whatever
		// the picture's ratio.
		layoutParams.width = mScreenWidth - mPostImageMagin;
		layoutParams.height = imageFoldedHeight;
		postImage.setLayoutParams(layoutParams);
	}
	
	/**
	 * 给帖子Image设置根据宽高比属性
	 * @param postImage 指定帖子Image
	 * @param picPixelX 图片像素宽度
	 * @param picPixelY 图片像素高度
	 */
	@SuppressWarnings("deprecation")
	public static void setNormalPostImageParams(ImageView postImage, int picPixelX, int picPixelY) {
		postImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams layoutParams = postImage.getLayoutParams();
		// A missing size falls back to full width and wrap-content height, with adjustViewBounds
		// so the loaded drawable decides the height.
		if(picPixelX == 0 || picPixelY == 0) {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			postImage.setScaleType(ImageView.ScaleType.FIT_XY);
			postImage.setAdjustViewBounds(true);
		} else {
			layoutParams.width = mScreenWidth - mPostImageMagin;
			// Height keeps the picture's ratio at the available width, e.g. width 1000 and a
			// 800x1200 picture give 1000*1200/800 = 1500; multiplying first keeps integer division
			// from losing precision.
			layoutParams.height = layoutParams.width * picPixelY / picPixelX;
		}
		postImage.setLayoutParams(layoutParams);
	}
	
	/**
	 * 给帖子Image视频帖子设置根据图片宽高比的属性
	 * @param postImage 指定帖子Image
	 * @param picPixelX 图片像素宽度
	 * @param picPixelY 图片像素高度
	 */
	@SuppressWarnings("deprecation")
	public static void setVideoPostImageParams(ImageView postImage, int picPixelX, int picPixelY) {
		int imageMaxWidth = mScreenWidth - mPostImageMagin;
		postImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ViewGroup.LayoutParams layoutParams = postImage.getLayoutParams();
		if(picPixelX == 0 || picPixelY == 0) {
			postImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layoutParams.height = imageMaxWidth;
			layoutParams.width = imageMaxWidth;
		}else {
			// Portrait or square pictures get a square box at full width, and wider ones get a
			// scaled height, e.g. width 1000 and a 1600x900 picture give 900*1000/1600 = 562.
			if(picPixelY >= picPixelX) {
				layoutParams.height = imageMaxWidth;
				layoutParams.width = imageMaxWidth;
			} else {
				layoutParams.height = picPixelY * imageMaxWidth / picPixelX;
				layoutParams.width = imageMaxWidth;
			}
		}
		postImage.setLayoutParams(layoutParams);
	}
	
	/**
	 * 给帖子VideoView视频帖子设置根据图片宽高比的属性
	 * @param videoViewContainer 指定视频容器
	 * @param picPixelX 图片像素宽度
	 * @param picPixelY 图片像素高度
	 */
	@SuppressWarnings("deprecation")
	public static void setVideoPostVideoContinerParams(View videoViewContainer, int picPixelX, int picPixelY) {
		int imageMaxWidth = mScreenWidth - mPostImageMagin;
		ViewGroup.LayoutParams layoutParams = videoViewContainer.getLayoutParams();
		// Same box rules as setVideoPostImageParams, so the container matches its cover image, but
		// no scale type is touched.
		if(picPixelX == 0 || picPixelY == 0) {
			layoutParams.height = imageMaxWidth;
			layoutParams.width = imageMaxWidth;
		}else {
			if(picPixelY >= picPixelX) {
				layoutParams.height = imageMaxWidth;
				layoutParams.width = imageMaxWidth;
			} else {
				layoutParams.height = picPixelY * imageMaxWidth / picPixelX;
				layoutParams.width = imageMaxWidth;
			}
		}
		videoViewContainer.setLayoutParams(layoutParams);
		
	}
	
	/**
	 * 判断是否是长图
	 * @param picPixelX 图片像素宽度
	 * @param picPixelY 图片像素高度
	 * @return true为长图
	 */
	public static boolean checkIsBigPic(int picPixelX, int picPixelY) {
		boolean isBigPic = false;
		// A width of zero or less never counts as long, which also keeps the division below from
		// dividing by zero.
		if(picPixelX <= 0) {
			isBigPic = false;
		}else if(picPixelY > 4096 && picPixelY > picPixelX){
			isBigPic = true;
		}else if(picPixelY > 4096 && picPixelX > picPixelY && picPixelX < (mScreenWidth - mPostImageMagin) * 2){
			isBigPic = true;
		}else{
			// Otherwise the picture counts as long when its height scaled to the available width
			// exceeds three list heights, e.g. width 1000 and a 500x4000 picture give 8000, long
			// if the list is shorter than 2667 pixels.
			int temImageHeight = (mScreenWidth - mPostImageMagin) * picPixelY / picPixelX;
			if(temImageHeight > mListViewHeight * 3){
				isBigPic = true;
			}else{
				isBigPic = false;
			}
		}
		
		return isBigPic;
	}
	
	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context currentContext){
		int statusBarHeight = 0;
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection; any
            // failure is printed and the height stays 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = currentContext.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
	}
	
}
