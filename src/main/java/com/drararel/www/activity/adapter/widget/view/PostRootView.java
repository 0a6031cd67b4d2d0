/*
 * Inflates the outer post item layout and exposes its post_container view as mPostContainerView
 * for other code to use. requestLayout and onClick are empty, so this view binds no item data and
 * reacts to no taps.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;

/**
 * 
 * PostView的总元素.
 * 
 * 
 */
public class PostRootView extends BaseView<ListItemObject> {
	/** 内容区域（包括原创内容和转发内容，姑且叫"内容区域"吧） */
	public ViewGroup mPostContainerView;
	public PostRootView(Context context, PostArgumentsInfo<ListItemObject> postArgumentsCarryInfo) {
		super(context, postArgumentsCarryInfo);
	}
	@Override
	public View inflateLayout(ViewGroup root) {
		View rootView = View.inflate(mContext, R.layout.bdj_post_item_layout, root);
		// The cast requires post_container to be a LinearLayout in the layout; any other type
		// throws ClassCastException here.
		mPostContainerView = (LinearLayout) rootView.findViewById(R.id.post_container);
		return rootView;
	}

	@Override
	public void requestLayout() {
	}

	@Override
	public void onClick(View v) {
	}
}
