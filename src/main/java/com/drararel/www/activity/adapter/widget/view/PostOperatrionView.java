/*
 * Shows a post's like, dislike, forward and comment counts and turns taps on them into local
 * updates plus calls to mRowClickHandler. inflateLayout looks up the four count views and also
 * hands the like, forward and comment views to mPostArgumentsInfo.mPublicView. requestLayout then
 * fills them from mItemBean and attaches the click listeners. In onClick, a like or dislike
 * changes the shown count, the selected state and the bean, and records the vote through
 * FavourManager. The bean flags "ding" and "cai" keep the two votes exclusive.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.widget.BaseView;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.anim.AnimationTools;
import com.drararel.www.db.FavourManager;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.drararel.sdk.toolbox.SisterUtil;

/**
 * 帖子的操作区：顶，踩，转发，评论等
 * 
 */
public class PostOperatrionView extends BaseView<ListItemObject> {
	private TextView tvLikeCount, tvShitCount, tvForwardCount, tvCommentCount;
	private View mOperatrionLayout;
	/**
	 * Time in milliseconds of the last forward tap that was accepted, used to drop repeated
	 * forward taps.
	 */
	private long mLastClickTime;

	public PostOperatrionView(Context mContext, PostArgumentsInfo mPostArgumentsInfo) {
		super(mContext, mPostArgumentsInfo);
	}

	@Override
	public View inflateLayout(ViewGroup root) {
		View viewGroup = View.inflate(mContext, R.layout.bdj_new_new_list_item_comment_new, root);
		tvLikeCount = (TextView) viewGroup.findViewById(R.id.dingCount);
		mPostArgumentsInfo.mPublicView.tvLikeCount = tvLikeCount;
		tvShitCount = (TextView) viewGroup.findViewById(R.id.caiCount);
		tvForwardCount = (TextView) viewGroup.findViewById(R.id.forwardCount);
		mPostArgumentsInfo.mPublicView.tvForwardCount = tvForwardCount;
		tvCommentCount = (TextView) viewGroup.findViewById(R.id.commentCount);
		mPostArgumentsInfo.mPublicView.tvCommentCount = tvCommentCount;
		mOperatrionLayout = viewGroup.findViewById(R.id.operatrion_layout);
		return viewGroup;
	}

	@Override
	public void requestLayout() {
		// Draft posts hide the whole operation row and get no click listeners.
		if (mItemBean.getIsDraftBean()) {
			mOperatrionLayout.setVisibility(View.GONE);
		} else {
			mOperatrionLayout.setVisibility(View.VISIBLE);
			tvLikeCount.setText(Integer.toString(mItemBean.getLove()));
			// The selected state marks the user's own earlier vote, and onClick checks it to
			// refuse a second vote.
			tvLikeCount.setSelected("ding".equals(mItemBean.getFlag()));
			tvShitCount.setText(Integer.toString(mItemBean.getCai()));
			tvShitCount.setSelected("cai".equals(mItemBean.getCai_flag()));

			// The literal text "null" shows 0. Any other value is parsed, and text that cannot be
			// parsed counts as 0.
			if ("null".equals(mItemBean.getRepost())) {
				tvForwardCount.setText("0");
			} else {
				int repost = 0;
				try {
					repost = Integer.parseInt(mItemBean.getRepost());
				} catch (NumberFormatException e) {
				}
				// For example, "12345" shows "9999+", "42" shows "42", and "0" or "abc" shows the
				// forward label instead of a number.
				if (repost > 9999) {
					tvForwardCount.setText("9999+");
				} else {
					if (repost == 0) {
						tvForwardCount.setText(R.string.bdj_forward);
					} else {
						tvForwardCount.setText(String.valueOf(repost));
					}
				}
			}

			String commentCount = mItemBean.getComment();
			// Only the exact text "0" is replaced by the comment label. Any other comment text,
			// including non-numeric text, is shown unchanged.
			if ("0".equals(commentCount)) {
				tvCommentCount.setText(R.string.bdj_commend);
			} else {
				tvCommentCount.setText(commentCount);
			}

			tvLikeCount.setOnClickListener(this);
			tvShitCount.setOnClickListener(this);
			tvForwardCount.setOnClickListener(this);
			tvCommentCount.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dingCount:
			if (SisterUtil.isNetworkAvailable(mContext)) {
				// A second like, or a like after a dislike, returns here before the handler is
				// called, so nothing at all happens.
				if (v.isSelected()||"cai".equals(mItemBean.getCai_flag())) {
					return;
				}

				AnimationTools.showPlusAnim(mContext, v, "1");

				// The new count is the displayed text plus one, so "9" becomes "10". Unparseable
				// text becomes "1".
				int ding = 0;
				TextView tvLikeCount = (TextView) v;
				try {
					ding = Integer.parseInt(tvLikeCount.getText().toString());
				} catch (NumberFormatException e) {
				}
				tvLikeCount.setText(String.valueOf(ding + 1));
				v.setSelected(true);
				// The bean is updated too, so rebinding this row shows the same count and
				// selection.
				mItemBean.setLove(mItemBean.getLove() + 1);
				mItemBean.setFlag("ding");
				FavourManager.getInstance().addTop(mItemBean.getWid());
			} else {
				Toast toast = SisterUtil.getToastInstance((Activity) mContext, mContext.getString(R.string.bdj_nonet),
						-1);
				toast.show();
			}
			// Reached both after a successful like and after the offline toast, but not after the
			// early return above.
			mPostArgumentsInfo.mRowClickHandler.onLoveClick(v, mItemBean);
			break;
		case R.id.caiCount:
			if (SisterUtil.isNetworkAvailable(mContext)) {
				if (v.isSelected()||"ding".equals(mItemBean.getFlag())) {
					return;
				}
				
				AnimationTools.showPlusAnim(mContext, v, "1");

				int cai = 0;
				TextView tvShitCount = (TextView) v;
				try {
					cai = Integer.parseInt(tvShitCount.getText().toString());
				} catch (NumberFormatException e) {
				}
				tvShitCount.setText(String.valueOf(cai + 1));
				v.setSelected(true);
				mItemBean.setCai(mItemBean.getCai() + 1);
				mItemBean.setCai_flag("cai");
				FavourManager.getInstance().addDown(mItemBean.getWid());
			} else {
				Toast toast = SisterUtil.getToastInstance((Activity) mContext, mContext.getString(R.string.bdj_nonet),
						-1);
				toast.show();
			}
			// Like the like case, this runs for both the vote and the offline path.
			mPostArgumentsInfo.mRowClickHandler.onShitClick(v, mItemBean);
			break;
		case R.id.forwardCount:
			// A tap within 300 ms of the last accepted one is ignored. For example, taps at 1000
			// and 1200 ms forward only once.
			if (System.currentTimeMillis() - mLastClickTime > 300) {
				mLastClickTime = System.currentTimeMillis();
				mPostArgumentsInfo.mRowClickHandler.onForwardClick(v, mItemBean, mPosition);
				// Playback is paused once the forward handler has been called.
				BDJPlayerHelper.getInstance(mContext).pause();
			}
			break;
		case R.id.commentCount:
			mPostArgumentsInfo.mRowClickHandler.onCommentClick(v, mItemBean);
			break;
		}
	}

}
