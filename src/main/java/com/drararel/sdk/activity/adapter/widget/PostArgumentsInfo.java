/*
 * Carries one row's data to all of its widgets. The click handler, item, position and row type are
 * fixed at construction, while mPublicView is a mutable slot the widgets use to share views.
 */
package com.drararel.sdk.activity.adapter.widget;

import android.view.View;

import com.drararel.sdk.activity.adapter.RowType;
import com.drararel.sdk.activity.adapter.rowclick.RowClickHandler;

public class PostArgumentsInfo <T>{
	
	public final RowClickHandler mRowClickHandler;
	public final int mPosition;
	public final T mItemBean;
	public final RowType mRowType;

	public PostArgumentsInfo(RowClickHandler mRowClickHandler,
			T mItemBean,int mPosition,RowType rowType) {
		this.mRowClickHandler = mRowClickHandler;
		this.mPosition = mPosition;
		this.mItemBean = mItemBean;
		this.mRowType = rowType;
	}
	/**
	 * PostOperatrionView fills this when it inflates. The fields stay null if no operation bar is
	 * built, so readers such as PostVideoView must check for null.
	 */
	public PublicViewHandler mPublicView= new PublicViewHandler();
	public class PublicViewHandler{
		public View tvLikeCount;
		public View tvForwardCount;
		public View tvCommentCount;
	}
}
