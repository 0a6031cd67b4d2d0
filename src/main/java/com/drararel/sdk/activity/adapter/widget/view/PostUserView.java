/*
 * Top bar of a post row showing the author's avatar, nickname and release time. A tap on the bar
 * reports an avatar click to the row handler.
 */
package com.drararel.sdk.activity.adapter.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararel.sdk.activity.adapter.widget.BaseView;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.sdk.widget.AsyncImageView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;

public class PostUserView extends BaseView<Post> {
	private TextView mName, mTime;
	private AsyncImageView mAvatar;
	private View mUserBar;
	public PostUserView(Context context,
			PostArgumentsInfo postArgumentsInfo) {
		super(context, postArgumentsInfo);
	}
	@Override
	public View inflateLayout(ViewGroup parentLayout) {
		View view = View.inflate(mContext, R.layout.ss_bdj_new_new_list_item_user_info, parentLayout);
		mUserBar = view.findViewById(R.id.user_bar);
		mAvatar = (AsyncImageView) view.findViewById(R.id.avatar);
		mName = (TextView) view.findViewById(R.id.name);
		mTime = (TextView) view.findViewById(R.id.time);
		return view;
	}
	@Override
	public void requestLayout() {
        // Only the bar is given this listener, so onClick needs no id check.
        mUserBar.setOnClickListener(this);
		// The item must have a non-null user; both the photo and the nickname come from it.
		mAvatar.setPostAvatarImage(mItemBean.getUser().getPhoto());
		mName.setText(mItemBean.getUser().getNickname());
		mTime.setText(mItemBean.getRelease_time());
	}
	@Override
	public void onClick(View v) {
		// The handler is called without a null check, so rows that use this widget need a non-null
		// RowClickHandler.
		mPostArgumentsInfo.mRowClickHandler.onAvatarClick(v, mItemBean);
	}
}
