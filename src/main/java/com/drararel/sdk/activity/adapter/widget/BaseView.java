/*
 * Base for the widgets that make up one post row. It keeps the context, the row's arguments and
 * the bound item. Every bind or refresh goes through requestLayout, which each subclass fills in.
 */
package com.drararel.sdk.activity.adapter.widget;

import android.content.Context;
import android.view.View;

public abstract class BaseView<T> implements WidgetInterface<T>, View.OnClickListener {

	protected T mItemBean;
	protected Context mContext;
	public T getItemBean() {
		return mItemBean;
	}

	protected PostArgumentsInfo<T> mPostArgumentsInfo;
	/**
	 * Set only by initLayout, so it stays 0 after construction until the first initLayout.
	 */
	protected int mPosition;

	public BaseView(Context mContext, PostArgumentsInfo<T> mPostArgumentsInfo) {
		this.mContext = mContext;
		this.mItemBean = mPostArgumentsInfo.mItemBean;
		this.mPostArgumentsInfo = mPostArgumentsInfo;
	}

	@Override
	public void initLayout(PostArgumentsInfo<T> mPostArgumentsInfo) {
		this.mItemBean = mPostArgumentsInfo.mItemBean;
		this.mPosition = mPostArgumentsInfo.mPosition;
		requestLayout();
	}

	/**
	 * 刷新UI
	 */
	@Override
	public void invalidateLayout() {
		// Redraws from the item already held and does not read new arguments.
		requestLayout();
	}


}
