package com.drararel.sdk.activity.adapter.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * In BaseView, initLayout and invalidateLayout both end in requestLayout. That call uses views
 * found in inflateLayout, so inflateLayout must run first.
 */
public interface  WidgetInterface<T> {

	/**
	 * 膨胀layout
	 * @return
	 * @param parentLayout
	 */
	public View inflateLayout(ViewGroup parentLayout);
	/**
	 * 初始化layout
	 * @param postArgumentsInfo		要填充的数据
	 */
	public void initLayout(PostArgumentsInfo<T> postArgumentsInfo);
	/**
	 * 刷新UI
	 */
	public void invalidateLayout();


	/**
	 * 为inflate的布局初始化数据
	 */
	public void requestLayout();
}
