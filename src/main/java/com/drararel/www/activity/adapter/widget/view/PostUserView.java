/*
 * Binds the author header of a post: the avatar, the name, the post time, an optional distance
 * text, a verified badge and a more button. inflateLayout looks up the child views once.
 * requestLayout fills them from mItemBean and sets this view as their click listener. onClick
 * sends taps on the avatar or the name/time area to onPortraitImageClick, and taps on the more
 * button to onOperationBtnClick.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.sdk.widget.AsyncImageView;

/**
 * 帖子布局.用户信息部分（用户头像，moreBtn，用户名等）.
 * 
 */
public class PostUserView extends BaseView<ListItemObject> {
	private TextView tvWriterName, tvAddTime, mNearby, tvUserV;
	/** 用户头像 */
	private AsyncImageView ImgViewHeadPortrait;
	private ImageButton btnMore;
	private LinearLayout name_time_layout;
	
	public PostUserView(Context context, PostArgumentsInfo postArgumentsCarryInfo) {
		super(context, postArgumentsCarryInfo);
	}

	@Override
	public View inflateLayout(ViewGroup root) {
		View rootView = View.inflate(mContext, R.layout.bdj_new_new_list_item_user_info, root);
		tvUserV = (TextView) rootView.findViewById(R.id.user_v);
		ImgViewHeadPortrait = (AsyncImageView) rootView.findViewById(R.id.writerProfile);
		name_time_layout = (LinearLayout) rootView.findViewById(R.id.name_time_layout);
		tvWriterName = (TextView) rootView.findViewById(R.id.writerName);
		tvAddTime = (TextView) rootView.findViewById(R.id.addtime);
		mNearby = (TextView) rootView.findViewById(R.id.nearby);
		btnMore = (ImageButton) rootView.findViewById(R.id.itemMore);
		return rootView;
	}

	@Override
	public void requestLayout() {
		// The badge shows when either jie_v or sina_v is non-empty and not "0" (ignoring case).
		// For example, jie_v "1" with an empty sina_v shows it, while both "0" or both empty hide
		// it.
		if ((!TextUtils.isEmpty(mItemBean.getJie_v()) && !"0".equalsIgnoreCase(mItemBean.getJie_v()))
				|| (!TextUtils.isEmpty(mItemBean.getSina_v()) && !"0".equalsIgnoreCase(mItemBean.getSina_v()))) {
			tvUserV.setVisibility(View.VISIBLE);
		} else {
			tvUserV.setVisibility(View.GONE);
		}

		// 用户信息
		ImgViewHeadPortrait.setPostAvatarImage(mItemBean.getProfile());
		tvWriterName.setText(mItemBean.getName());
		String addtime = mItemBean.getAddtime();
		// An empty addtime clears tvAddTime. A 19-character time keeps its first 16.
		if (!TextUtils.isEmpty(addtime)) {
			// 最多显示前16个字符
			tvAddTime.setText(addtime.length() > 16 ? addtime.substring(0, 16) : addtime);
		} else {
			tvAddTime.setText("");
		}
		// 没有数据时隐藏
		if (TextUtils.isEmpty(mItemBean.getLength())) {
			mNearby.setVisibility(View.GONE);
		} else {
			mNearby.setText(mItemBean.getLength());
			mNearby.setVisibility(View.VISIBLE);
		}
		// Tapping the name/time area does the same as tapping the avatar.
		ImgViewHeadPortrait.setOnClickListener(this);
		name_time_layout.setOnClickListener(this);
		
		// The more button is set visible on every bind, so it is always shown.
		btnMore.setVisibility(View.VISIBLE);
		btnMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.writerProfile:
		// This case deliberately falls through to share the avatar handler.
		case R.id.name_time_layout:
			mPostArgumentsInfo.mRowClickHandler.onPortraitImageClick(v, mItemBean);
			break;
		case R.id.itemMore:
			mPostArgumentsInfo.mRowClickHandler.onOperationBtnClick(v, mItemBean);
			break;
		}
	}
}
