/*
 * Video widget of a post row, built on the image widget. The post image serves as the cover, with
 * a play button, title, duration and a completion panel holding a replay button. Each bind creates
 * a fresh VideoLayoutGroupCell for BDJPlayerHelper from the current position and views; playback
 * starts when that cell is handed to the helper. A bind also clears the helper when its current
 * cell plays this item's video, and resumes a video recorded in BDJGlobalConfig. Double taps reach
 * the like button that the operation bar publishes.
 */
package com.drararel.sdk.activity.adapter.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararel.sdk.activity.adapter.itemtoolbox.ViewLayoutParamsTool;
import com.drararel.sdk.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.sdk.comm.BDJGlobalConfig;
import com.drararel.sdk.service.video.BDJPlayerHelper;
import com.drararel.sdk.service.video.MicroMediaController;
import com.drararel.sdk.widget.audio.MediaPlayerHandler;
import com.google.android.gms.analytics.HitBuilders;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.models.bean.Post;

public class PostVideoView extends PostImageView implements MicroMediaController.DoubleClickCallback {


	private RelativeLayout mVideoContainerLayout;
	private ImageView mVideoPlayBtn;
	private RelativeLayout mVideoPlayCompleteView;
	private ImageView mVideoReplayBtn;
	private TextView mTitle;
	private TextView mPlayTimeLength;
	/**
	 * Rebuilt on every requestLayout because recycled rows change position and item; clickImage
	 * hands the latest one to the player.
	 */
	private BDJPlayerHelper.VideoLayoutGroupCell  mVideoLayoutGroupCell;


	public PostVideoView(Context mContext,
			PostArgumentsInfo<Post> mPostArgumentsInfo) {
		super(mContext, mPostArgumentsInfo);
	}


	public RelativeLayout getVideoContainerLayout() {
		return mVideoContainerLayout;
	}





	@Override
	protected int getLayoutResource() {
		return R.layout.ss_bdj_post_video;
	}
	@Override
	public View inflateLayout(ViewGroup parentLayout) {
		// The parent inflates the layout and binds main_img; the other views are then looked up in
		// the same returned view.
		View view = super.inflateLayout(parentLayout);
		mTitle = (TextView) view.findViewById(R.id.title);
		mPlayTimeLength = (TextView) view.findViewById(R.id.playTimeLength);
		mVideoContainerLayout = (RelativeLayout) view.findViewById(R.id.video_container_layout);
		mVideoPlayBtn = (ImageView) view.findViewById(R.id.video_play_btn);
		mVideoPlayCompleteView = (RelativeLayout) view.findViewById(R.id.video_play_complete);
		mVideoReplayBtn = (ImageView) view.findViewById(R.id.video_replay);
		return view;
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		mVideoPlayBtn.setVisibility(View.VISIBLE);
		mVideoPlayBtn.setOnClickListener(this);
		mVideoReplayBtn.setOnClickListener(this);
		mVideoPlayCompleteView.setOnClickListener(this);
		ViewLayoutParamsTool.setVideoParams(mVideoContainerLayout);
		// Captures mPosition, which only initLayout sets, so binding must go through initLayout to
		// get the right position.
		mVideoLayoutGroupCell = BDJPlayerHelper.getInstance().new VideoLayoutGroupCell(mPosition, mVideoPlayBtn, mPostImage, mTitle, mPlayTimeLength, mVideoContainerLayout, mVideoPlayCompleteView);
		BDJPlayerHelper.VideoLayoutGroupCell playingVideoCell = BDJPlayerHelper.getInstance().getmVideoLayoutGroupCell();
		// Prefixing "" turns a null video into "null" instead of throwing. A match means the
		// helper's cell was showing this item's video, so the helper is cleared.
		if(playingVideoCell !=null && (""+mItemBean.getVideo()).equals(playingVideoCell.mVideoUrl)){
			BDJPlayerHelper.getInstance().clear();
		}
		mTitle.setText(mItemBean.getTitle());
		// Duration is in seconds and the formatter takes milliseconds, so 75 becomes 75000.
		mPlayTimeLength.setText(MediaPlayerHandler.getFormatTime(mItemBean.getDuration()*1000));

		RelativeLayout.LayoutParams mVideoReplayBtnLp = (RelativeLayout.LayoutParams) mVideoReplayBtn
				.getLayoutParams();
		mVideoReplayBtnLp
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mVideoReplayBtn.setLayoutParams(mVideoReplayBtnLp);
		mVideoPlayCompleteView.setVisibility(View.GONE);

		// Resumes at the stored position, then resets the stored url to "" so the resume happens
		// only once.
		if(mItemBean.getVideo().equals(BDJGlobalConfig.getInstance().getIsPlayingVideoUrl())){
			Log.d("PostVideoView","onImageLoadingSccess");
			BDJPlayerHelper.getInstance().initVideoView(mContext, mItemBean, mVideoLayoutGroupCell ,this, BDJGlobalConfig.getInstance().getIsPlayingVideoPosition());
			BDJGlobalConfig.getInstance().setIsPlayingVideoUrl("");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_play_btn:
			clickImage();
			break;
		case R.id.video_replay:
			// 重播
			HitBuilders.EventBuilder builder = GAEvent.getPlayEvent(mItemBean.getVideo());
			GAEvent.send((Activity) mContext, builder);
			BDJPlayerHelper.getInstance().replay();
			mVideoPlayCompleteView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Runs for every id. The parent handles only main_img, so a play-button tap reaches
		// clickImage once, not twice.
		super.onClick(v);
	}
	@Override
	public void onDoubleClick() {
		// Null when the row has no operation bar. Otherwise the double tap goes through the like
		// button's own click path, so a post already liked is not liked again.
		if (mPostArgumentsInfo.mPublicView.tvLikeCount != null)
			mPostArgumentsInfo.mPublicView.tvLikeCount.performClick();
	}

	@Override
	public void clickImage() {
		// Unlike the resume in requestLayout, no start position is passed here.
		BDJPlayerHelper.getInstance().initVideoView(mContext, mItemBean, mVideoLayoutGroupCell , this);
	}

}
