/*
 * Widget that only inflates the post item layout into the parent; binding and clicks do nothing.
 */
package com.drararel.sdk.activity.adapter.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.sdk.activity.adapter.widget.BaseView;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.dormetro.XiaoXingxiu.R;

public class PostRootView  extends BaseView{

	public PostRootView(Context context, PostArgumentsInfo postArgumentsInfo) {
		super(context, postArgumentsInfo);
	}

	@Override
	public View inflateLayout(ViewGroup parentLayout) {
		// Returns what View.inflate returns, which for a non-null parent is the parent itself.
		return View.inflate(mContext,  R.layout.ss_bdj_post_item_layout, parentLayout);
	}

	@Override
	public void requestLayout() {}

	@Override
	public void onClick(View v) {}
}
