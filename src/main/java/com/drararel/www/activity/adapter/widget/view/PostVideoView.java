/*
 * Extends the image post view with an inline video cell. inflateLayout finds the video views on
 * the inherited layout. requestLayout runs on every bind: it wires the clicks, sizes the container
 * from the item's width and height, rebuilds the player cell, and fills in the play count and
 * length. inflateLayout has to run before requestLayout, which uses every view it finds. A tap on
 * the play button goes through clickImage to BDJPlayerHelper.initVideoView with the latest cell,
 * while the replay button asks the helper to replay and hides the completion view.
 */
package com.drararel.www.activity.adapter.widget.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.adapter.itemtoolbox.ViewLayoutParamsTool;
import com.drararel.www.activity.adapter.widget.PostArgumentsInfo;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.service.video.BDJPlayerHelper;
import com.drararel.sdk.service.video.MicroMediaController;
import com.drararel.www.widget.audio.MediaPlayerHandler;

/**
 * Video content: the cover image from PostImageView plus play count, length, play, replay and
 * completion views; the video itself plays inline through BDJPlayerHelper. A double tap from the
 * player is passed on as a ding tap.
 */
public class PostVideoView extends PostImageView implements MicroMediaController.DoubleClickCallback {

    private RelativeLayout mVideoContainerLayout;
    private ImageView mVideoPlayBtn;
    private LinearLayout mVideoPlayCompleteView;
    private ImageView mVideoReplayBtn;
    private TextView mPlayCount;
    private TextView mVideoTime;
    /**
     * Cell for the current bind, which clickImage and the full-screen restore hand to
     * BDJPlayerHelper; it is null until the first requestLayout.
     */
    private BDJPlayerHelper.VideoLayoutGroupCell mVideoLayoutGroupCell;

    public PostVideoView(Context context, PostArgumentsInfo<ListItemObject> postArgumentsInfo) {
        super(context, postArgumentsInfo);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.bdj_post_video;
    }

    @Override
    public View inflateLayout(ViewGroup parent) {
        View view = super.inflateLayout(parent);
        mPlayCount = (TextView) view.findViewById(R.id.playcount);
        mVideoTime = (TextView) view.findViewById(R.id.videotime);
        mVideoContainerLayout = (RelativeLayout) view.findViewById(R.id.video_container_layout);
        mVideoPlayBtn = (ImageView) view.findViewById(R.id.video_play_btn);
        mVideoPlayCompleteView = (LinearLayout) view.findViewById(R.id.video_play_complete);
        mVideoReplayBtn = (ImageView) view.findViewById(R.id.video_replay);
        return view;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        BDJPlayerHelper playerHelper = BDJPlayerHelper.getInstance(mContext);
        mVideoPlayBtn.setVisibility(View.VISIBLE);
        mVideoPlayBtn.setOnClickListener(this);
        mVideoReplayBtn.setOnClickListener(this);
        mVideoPlayCompleteView.setOnClickListener(this);
        ViewLayoutParamsTool.setVideoPostVideoContinerParams(mVideoContainerLayout, mItemBean.getWidth(), mItemBean.getHeight());
        // Rebuilt on every bind so the cell holds the current position and views.
        mVideoLayoutGroupCell = playerHelper.new VideoLayoutGroupCell(mPosition, mVideoPlayBtn, mPostImage,
                mPlayCount, mVideoTime, mVideoContainerLayout, mVideoPlayCompleteView);
        BDJPlayerHelper.VideoLayoutGroupCell playingVideoCell = playerHelper.getmVideoLayoutGroupCell();
        // Prefixing "" turns a null videouri into the text "null", so equals cannot throw. When
        // the helper's cell already carries this item's URL, the helper is cleared before the
        // views are refilled.
        if (playingVideoCell != null && ("" + mItemBean.getVideouri()).equals(playingVideoCell.mVideoUrl)) {
            playerHelper.clear();
        }
        mPlayCount.setText(mItemBean.getPlaycount() + "次播放");
        // The length arrives as seconds in a string. Null or non-numeric text raises
        // NumberFormatException and leaves 0, while "75" becomes 75000 ms for getFormatTime.
        int seconds = 0;
        try {
            seconds = Integer.parseInt(mItemBean.getVideotime());
        } catch (NumberFormatException e) {
        }
        mVideoTime.setText(MediaPlayerHandler.getFormatTime(seconds * 1000L));
        // Hidden on every bind so that a recycled row does not keep the completion view of the
        // item it showed before.
        mVideoPlayCompleteView.setVisibility(View.GONE);

        // Back from full screen: the video recorded as playing restarts here at its stored
        // position (-1: in its completed state); the URL is then cleared so only this bind does it.
        if (mItemBean.getVideouri() != null && mItemBean.getVideouri().equals(BDJGlobalConfig.getInstance().getIsPlayingVideoUrl())) {
            playerHelper.initVideoView(mItemBean, mVideoLayoutGroupCell, this, BDJGlobalConfig.getInstance().getIsPlayingVideoPosition());
            BDJGlobalConfig.getInstance().setIsPlayingVideoUrl("");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.video_play_btn) {
            clickImage();
        } else if (viewId == R.id.video_replay) {
            BDJPlayerHelper.getInstance(mContext).replay();
            mVideoPlayCompleteView.setVisibility(View.GONE);
        }
        // super handles main_img taps; the ids above fall through it.
        super.onClick(v);
    }

    @Override
    public void onDoubleClick() {
        // A layout without a like count view leaves tvLikeCount null, and a double tap then does
        // nothing.
        if (mPostArgumentsInfo.mPublicView.tvLikeCount != null) {
            mPostArgumentsInfo.mPublicView.tvLikeCount.performClick();
        }
    }

    @Override
    protected void clickImage() {
        // Replaces the inherited image tap: playback starts in place with the cell built by the
        // last requestLayout.
        BDJPlayerHelper.getInstance(mContext).initVideoView(mItemBean, mVideoLayoutGroupCell, this);
    }
}
