/*
 * Operation bar of a post row showing like, forward and comment counts. On inflate it publishes
 * its three text views into the shared mPublicView so other widgets of the row can reach them.
 * Each bind refreshes the counts and like state from the item. A like tap updates the item and UI
 * before sending the request. Forward taps are throttled, and forward and comment taps go to the
 * row's click handler when one is set.
 */
package com.drararel.sdk.activity.adapter.widget.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararel.sdk.activity.adapter.widget.BaseView;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.sdk.anim.AnimationTools;
import com.drararel.sdk.db.FavourManager;
import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.PortsParams;

public class PostOperatrionView extends BaseView<Post> {


	private TextView tvLikeCount;

	private TextView tvForwardCount;

	private TextView tvCommentCount;
	/**
	 * Time of the last accepted forward tap, used to drop taps that come within 300 ms of it.
	 */
	private long mLastClickTime;
	public PostOperatrionView(Context context,
			PostArgumentsInfo postArgumentsInfo) {
		super(context, postArgumentsInfo);
	}

	@Override
	public View inflateLayout(ViewGroup parentLayout) {
		View view = View.inflate(mContext,
				R.layout.ss_bdj_new_new_list_item_comment_new, parentLayout);
		tvLikeCount = (TextView) view.findViewById(R.id.dingCount);
		mPostArgumentsInfo.mPublicView.tvLikeCount = tvLikeCount;
		tvForwardCount = (TextView) view.findViewById(R.id.forwardCount);
		mPostArgumentsInfo.mPublicView.tvForwardCount = tvForwardCount;
		tvCommentCount = (TextView) view
				.findViewById(R.id.commentCount);
		mPostArgumentsInfo.mPublicView.tvCommentCount = tvCommentCount;
		return view;
	}

	@Override
	public void requestLayout() {
		tvLikeCount.setText(Integer.toString(mItemBean.getUp()));
		// Selected marks a post the user already liked; onClick uses it to ignore repeat likes.
		tvLikeCount.setSelected(mItemBean.isUp());

		int repost = mItemBean.getForward();
		// Counts above 9999 are capped in the text: 12000 shows "9999+", while 9999 shows as is.
		if (repost > 9999) {
			tvForwardCount.setText("9999+");
		} else {
			tvForwardCount.setText(String.valueOf(repost));
		}
		tvCommentCount.setText(String.valueOf(mItemBean.getComment()));

		tvLikeCount.setOnClickListener(this);
		tvForwardCount.setOnClickListener(this);
		tvCommentCount.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dingCount:
			// The analytics event goes out on each tap of an unliked post, before the network
			// check. The cast needs the context to be an Activity.
			if (!v.isSelected()) {
				GAEvent.send((Activity) mContext,
						GAEvent.getDingEvent(mItemBean.getVideo()));
				if (NetWork.checkNetState(mContext)) {
					AnimationTools.showPlusAnim(mContext, v, "1");
					// Count, flag and selection change before the request is sent, so 41 shows as
					// 42 at once; selecting the view blocks later like taps.
					int num = mItemBean.getUp() + 1;
					mItemBean.setUp(num);
					mItemBean.setIsUp(true);
					tvLikeCount.setText(String.valueOf(mItemBean.getUp()));
					v.setSelected(true);
					FavourManager.getInstance().addTop(String.valueOf(mItemBean.getId()));
					NetWork.get(null, PortsParams.getVideoUp(mItemBean.getId()));
				}
			}
			break;
		case R.id.forwardCount:
			// After a tap at 1000 ms, one at 1200 ms is dropped because 200 is not over 300, and
			// one at 1400 ms is accepted.
			if (System.currentTimeMillis() - mLastClickTime > 300) {
				mLastClickTime = System.currentTimeMillis();
				if (mPostArgumentsInfo.mRowClickHandler != null) {
					mPostArgumentsInfo.mRowClickHandler.onForwardClick(v, mItemBean, mPosition);
				}
				// Playback pauses on each accepted forward tap, whether or not a handler is set.
				BDJPlayerHelper.getInstance().pause();
			}
			break;
		case R.id.commentCount:
			if(mPostArgumentsInfo.mRowClickHandler != null){
				mPostArgumentsInfo.mRowClickHandler.onCommentClick(v, mItemBean);
			}
			break;
		default:
			break;
		}
	}
}
