/*
 * Row click handler whose every callback does nothing, for callers that need a non-null handler
 * but react to none of the taps, or override only some.
 */
package com.drararel.sdk.activity.adapter.widget.click;

import android.view.View;

import com.drararel.sdk.activity.adapter.rowclick.RowClickHandler;
import com.dormetro.XiaoXingxiu.models.bean.Post;

public class SimpleRowClickHandler implements RowClickHandler {



	@Override
	public void onAvatarClick(View view, Post item) {

	}

	@Override
	public void onForwardClick(View view, Post item, int position) {

	}

	@Override
	public void onCommentClick(View view, Post item) {

	}
}
