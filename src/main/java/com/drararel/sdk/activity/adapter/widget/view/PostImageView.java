/*
 * Base for post widgets built around a main image. It inflates the subclass's layout into the row,
 * then sizes and loads the post image on each bind, and turns taps on that image into clickImage.
 * Subclasses choose the layout and decide what a tap does.
 */
package com.drararel.sdk.activity.adapter.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.sdk.activity.adapter.itemtoolbox.ViewLayoutParamsTool;
import com.drararel.sdk.activity.adapter.widget.BaseView;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.sdk.widget.AsyncImageView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;

public abstract class PostImageView extends BaseView<Post> {

	protected AsyncImageView mPostImage;

	public PostImageView(Context mContext,
			PostArgumentsInfo<Post> mPostArgumentsInfo) {
		super(mContext, mPostArgumentsInfo);
	}

	@Override
	public View inflateLayout(ViewGroup parentLayout) {
		// With a parent given, View.inflate attaches the layout and returns the parent, so the
		// lookup below searches the whole row and main_img must be unique there.
		View postContentView = View.inflate(mContext, getLayoutResource(),
				parentLayout);

		mPostImage = (AsyncImageView) postContentView
				.findViewById(R.id.main_img);
		return postContentView;

	}

	@Override
	public void requestLayout() {
		// inflateLayout must have run first, or mPostImage is still null here.
		ViewLayoutParamsTool.setVideoParams(mPostImage);
		mPostImage.setVisibility(View.VISIBLE);
		mPostImage.setOnClickListener(this);
        mPostImage.setPostImage(mItemBean.getImage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the image's id is handled here; subclasses that register more views handle their
		// ids before calling this.
		case R.id.main_img:
			clickImage();
			break;

		default:
			break;
		}
	}

	protected abstract void clickImage();

	protected abstract int getLayoutResource();

}
