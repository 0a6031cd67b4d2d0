/*
 * Reads screen size and title bar bottom once, at class load, from the BDJGlobalConfig context,
 * which must already be set. setVideoParams sizes a video container to full width and a height
 * equal to the screen width.
 */
package com.drararel.sdk.activity.adapter.itemtoolbox;

import android.view.View;
import android.view.ViewGroup;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.utils.ViewUtil;

public class ViewLayoutParamsTool {

	public static final int mScreenWidth = BDJGlobalConfig.getInstance().mContext.getResources().getDisplayMetrics().widthPixels;
	public static final int mScreenHeight = BDJGlobalConfig.getInstance().mContext.getResources().getDisplayMetrics().heightPixels;
	/**
	 * Status bar height plus the title_bar_height dimension, in pixels.
	 */
	public static final int mTitleBarBottomY = ViewUtil.getStatusBarHeight(BDJGlobalConfig.getInstance().mContext) + BDJGlobalConfig.getInstance().mContext.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
	
	public static void setVideoParams(View mVideoContainerView) {
		ViewGroup.LayoutParams lpv = mVideoContainerView.getLayoutParams();
		lpv.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// With a 1080-pixel-wide screen the box is 1080 by 1080, a square.
		lpv.height = mScreenWidth;
		mVideoContainerView.setLayoutParams(lpv);
	}
	
}
