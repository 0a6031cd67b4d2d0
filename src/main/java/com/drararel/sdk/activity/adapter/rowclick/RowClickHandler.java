/*
 * Callbacks a post row invokes on taps of its avatar, comment count or forward count; the forward
 * callback also gets the row position.
 */
package com.drararel.sdk.activity.adapter.rowclick;

import android.view.View;

import com.dormetro.XiaoXingxiu.models.bean.Post;

public interface RowClickHandler {
	public void onAvatarClick(View view,Post item);
	public void onCommentClick(View view,Post item);
	public void onForwardClick(View view,Post item,int position);
}
