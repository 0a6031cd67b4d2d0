/*
 * Plays one inline video at a time inside a scrolling list of posts. A lazily created singleton
 * tracks the single attached VideoLayoutGroupCell, the VideoTextureView it adds to that cell's
 * container, and the MicroMediaController driving it. initVideoView first tears down any earlier
 * cell through clear(), then builds the view and controller for the new cell. The controller's
 * listener then records play counts, reports the play and shows the replay overlay. The list calls
 * checkPosition or checkPositionForPause as it scrolls, so a cell that leaves the visible range is
 * cleared or paused.
 */
package com.drararel.sdk.service.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.drararel.www.service.media.MediaPlayerServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.PortsParams;

public class BDJPlayerHelper {

	/**
	 * 重播后延时隐藏首帧图片
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mVideoLayoutGroupCell != null)
				mVideoLayoutGroupCell.mVideoFirstImage.setVisibility(View.GONE);
			
		}
	};
	
	/**
	 * 是否使用独立播放器
	 */
	public static boolean mIsIndependentPlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	/**
	 * Gates building the texture view in initVideoView; below this level no video view is attached
	 * to the cell.
	 */
	public static boolean mIsICE_CREAM_SANDWICHabove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	
	/**
	 * Created on first getInstance() call and kept for the process.
	 */
	private static BDJPlayerHelper INSTANCE;
	
	private MicroMediaController microMediaController;	
	private VideoTextureView    mVideoTextureView;
	private BDJGlobalConfig mGlobalConfig;
	/**
	 * Set true by the controller's startPlay callback, and false on completion or clear().
	 */
	private boolean mNowPlaying;
	/**
	 * Guards stopMusicPlay; initVideoView sets it true before stopping any music.
	 */
	private boolean isStopPlayMusic;
	/**
	 * The one cell currently showing video, or null when idle. initVideoView compares it by
	 * identity, so passing the same cell object again does not restart playback.
	 */
	private VideoLayoutGroupCell mVideoLayoutGroupCell;
	/**
	 * Replaced on every initVideoView call, even one that returns early, and handed to each new
	 * controller.
	 */
	private MicroMediaController.DoubleClickCallback doubleClickCallback;
	
	public VideoLayoutGroupCell getmVideoLayoutGroupCell() {
		return mVideoLayoutGroupCell;
	}
	
	/**
	 * Valid only while a cell is attached; with none this dereferences null.
	 */
	public View getVideoLayoutContainer(){
		return mVideoLayoutGroupCell.mVideoViewContainerLayout;
	}

	public boolean isNowPlaying() {
		return mNowPlaying;
	}
	

	public boolean isStopPlayMusic() {
		return isStopPlayMusic;
	}


	public void setStopPlayMusic(boolean isStopPlayMusic) {
		this.isStopPlayMusic = isStopPlayMusic;
	}
	
	/**
	 * Returns null when no cell is attached, since clear() drops the cell as well as its URL.
	 */
	public String getPlayingVideoUrl() {
		if(mVideoLayoutGroupCell != null){
			return mVideoLayoutGroupCell.mVideoUrl;
		}else{
			return null;
		}
	}
	
	
	private BDJPlayerHelper() {
		mGlobalConfig = BDJGlobalConfig.getInstance();
	}
	
	/**
	 * Synchronized so two threads making the first call still share one instance.
	 */
	public static synchronized BDJPlayerHelper getInstance() {
		if(INSTANCE==null){
			INSTANCE = new BDJPlayerHelper();
		}		
		return INSTANCE;
	}
	
	/**
	 * The ctx must be an Activity, because the controller and analytics cast it. playPosition
	 * above zero seeks there, below zero opens in the completed state with the overlay shown, and
	 * zero starts fresh with the overlay hidden.
	 */
	@SuppressLint("NewApi")
	public void initVideoView(final Context ctx,final Post videoItem,
			final VideoLayoutGroupCell videoLayoutGroupCell, MicroMediaController.DoubleClickCallback doubleClickCallback, int playPosition){
		this.doubleClickCallback=doubleClickCallback;
		if(!NetWork.checkNetState(ctx)){
			return;
		}
		if(TextUtils.isEmpty(videoItem.getVideo())){
			Toast.makeText(ctx, "视频文件已不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		// Music is stopped before the same-cell check, so tapping the already playing cell still
		// stops it.
		isStopPlayMusic = true;
		stopMusicPlay();
		if (mIsIndependentPlay) {
			
		}
		if (videoLayoutGroupCell == mVideoLayoutGroupCell) return;
		// Must run before the new view is added: clear() empties the old cell's container, stops
		// the old view and nulls the shared fields this method then refills.
		clear();
		mIsPlay = true;
		if (mIsICE_CREAM_SANDWICHabove) {
			mVideoTextureView = new VideoTextureView(ctx);
			RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			relp.addRule(RelativeLayout.CENTER_IN_PARENT);
			videoLayoutGroupCell.mVideoViewContainerLayout.addView(mVideoTextureView, relp);
			microMediaController = getMicroMediaController(ctx, videoItem, videoLayoutGroupCell);
			
			mVideoTextureView.setMicroMediaController(microMediaController);
			
			mVideoTextureView.setVideoPath(videoItem.getVideo());
			// INVISIBLE rather than GONE keeps the image's layout space for 200 ms, avoiding a
			// jump while the video view starts rendering.
			mVideoTextureView.postDelayed(new Runnable() {
				@Override
				public void run() {
					videoLayoutGroupCell.mVideoFirstImage.setVisibility(View.INVISIBLE);
				}
			}, 200);
			videoLayoutGroupCell.mVideoPlayBtn.setVisibility(View.GONE);
			// Assigned only after the view is attached; on older platforms the cell stays null
			// even though mIsPlay was set.
			mVideoLayoutGroupCell = videoLayoutGroupCell;
			mVideoLayoutGroupCell.mVideoUrl = videoItem.getVideo();
			if (mVideoLayoutGroupCell.mPlayScheduleTV != null) mVideoLayoutGroupCell.mPlayScheduleTV.setVisibility(View.GONE);
			if (mVideoLayoutGroupCell.mPlayCountTV != null) mVideoLayoutGroupCell.mPlayCountTV.setVisibility(View.GONE);
			
			// For example, resuming at 15000 seeks the new view there, while -1 marks both view
			// and controller complete so the replay UI shows at once.
			if(playPosition>0){
				Log.d("PlayerHelper", "playPosition=" + playPosition);
				mVideoTextureView.seekTo(playPosition);			
			}else if(playPosition<0){
				mVideoTextureView.setComplete(true);
				if (mVideoLayoutGroupCell.mVideoPlayCompleteView != null) mVideoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.VISIBLE);
				microMediaController.setComplete(true);
			}else if (mVideoLayoutGroupCell.mVideoPlayCompleteView != null){
				mVideoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.GONE);
			}
		}
	}
	
    @SuppressLint("NewApi")
    public void initVideoView(final Context ctx, final Post videoItem,
                              final VideoLayoutGroupCell videoLayoutGroupCell, MicroMediaController.DoubleClickCallback doubleClickCallback) {
        // Passing 0 starts from the beginning with the completion overlay hidden.
        initVideoView(ctx, videoItem, videoLayoutGroupCell, doubleClickCallback, 0);
    }

	private MicroMediaController getMicroMediaController(final Context ctx,
														 final Post videoItem, final VideoLayoutGroupCell videoLayoutGroupCell) {
		// Casts ctx to Activity; any other Context throws ClassCastException here.
		MicroMediaController mController = new MicroMediaController((Activity) ctx, videoItem.getImage(), videoItem.getVideo(),videoItem.getDuration());
		mController.setDoubleClickCallback(doubleClickCallback);
		mController.setStartPlayAndPlayScheduleListener(new MicroMediaController.StartPlayAndPlayScheduleListener() {
			
			// Last whole-second progress seen, starting at -1 so the first report always differs.
			private int lastScheduletime = -1;
			
			@Override
			public void startPlay() {
				// Only NumberFormatException is caught; if one is thrown, the steps after that
				// point are skipped.
				try {
					if (videoLayoutGroupCell.mVideoPlayCompleteView != null) {
						AdView mAdView = (AdView)videoLayoutGroupCell.mVideoPlayCompleteView.findViewById(R.id.adView);
						AdRequest adRequest = new AdRequest.Builder().build();
						mAdView.loadAd(adRequest);
					}
					mNowPlaying = true;
					videoLayoutGroupCell.mVideoPlayBtn.setVisibility(View.GONE);
					// The local count rises before display, so a post showing 41 plays now reads
					// "42次播放". The server is told separately through the play endpoint.
					videoItem.setPlay(videoItem.getPlay() + 1);
					if (videoLayoutGroupCell.mPlayCountTV != null) videoLayoutGroupCell.mPlayCountTV.setText(videoItem.getPlay() + "次播放");
					//播放接口
					NetWork.get(null, PortsParams.getVideoPlay(videoItem.getId()));
					//统计播放次数
					HitBuilders.EventBuilder builder = GAEvent.getPlayEvent(videoItem.getVideo());
					GAEvent.send((Activity) ctx,builder);
					
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void playSchedule(int scheduleProgress) {
				// Truncates to whole seconds, for example 12345 becomes 12000, and records it only
				// when a schedule view exists.
				int flooredProgress = (scheduleProgress/1000)*1000;
				if (lastScheduletime != flooredProgress && videoLayoutGroupCell.mPlayScheduleTV != null) {
					lastScheduletime = flooredProgress;
				}
			}
			
			@Override
			@SuppressLint("NewApi")
			public void completed() {
				// Clearing keep-screen-on lets the device sleep again once playback ends.
				mNowPlaying = false;
				if(mVideoTextureView!=null)
					mVideoTextureView.setKeepScreenOn(false);
				//播放完成显示"重播"按钮
				if (videoLayoutGroupCell.mVideoPlayCompleteView != null) {
					AdView mAdView = (AdView)videoLayoutGroupCell.mVideoPlayCompleteView.findViewById(R.id.adView);
					mAdView.setVisibility(View.VISIBLE);
				}
				showReplay(videoLayoutGroupCell);
			}
		});
		return mController;
	}
	
	/**
	 * 显示重播界面
	 */
	private void showReplay(VideoLayoutGroupCell videoLayoutGroupCell) {
		// Cells built without a completion view get no replay overlay.
		if(videoLayoutGroupCell.mVideoPlayCompleteView!=null){
			videoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.VISIBLE);
			videoLayoutGroupCell.mVideoFirstImage.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = videoLayoutGroupCell.mVideoPlayCompleteView.getLayoutParams();
			// The overlay is sized to the first-frame image; if that image has not been laid out
			// yet, getHeight() returns 0.
			int h = videoLayoutGroupCell.mVideoFirstImage.getHeight();
			layoutParams.height = h;
			Log.d("PlayerReplay","h:"+h);		
			View videoReplay = videoLayoutGroupCell.mVideoPlayCompleteView.findViewById(R.id.video_replay);
		    RelativeLayout.LayoutParams replayLayoutParams = (RelativeLayout.LayoutParams) videoReplay.getLayoutParams(); // 取控件videoReplay当前的布局参数
		    // Pins the replay button to the bottom of the overlay.
		    replayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    videoReplay.setLayoutParams(replayLayoutParams); // 使设置好的布局参数应用到控件videoReplay
		}
	}
	
	 
	/**
	 * 停止播放音频
	 */
	public void stopMusicPlay() {
		MediaPlayerServer.PlayerActionImpl mediaPlayerAction = mGlobalConfig.getMediaPlayerAction();
		// Stops only when a player action is registered and the flag allows it.
		if(mediaPlayerAction != null && isStopPlayMusic){
			mediaPlayerAction.stop();
		}
	}	
	
	/**
	 * True between initVideoView building a session and clear() ending it, so repeated clear()
	 * calls do nothing.
	 */
	public boolean  mIsPlay = false;
	
	/**
	 * Returns the attached cell to its idle look, with play button, first image and counters
	 * visible and the overlay hidden. It then removes the video view, stops playback and drops the
	 * references. microMediaController is kept; pause and start reach it only while a texture view
	 * exists.
	 */
	public void clear() {
		if (mIsPlay) {
			mNowPlaying = false;
			if (mVideoLayoutGroupCell != null) {
			    mVideoLayoutGroupCell.mVideoPlayBtn.setVisibility(View.VISIBLE);
				if (mVideoLayoutGroupCell.mVideoPlayCompleteView != null) mVideoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.GONE);
				mVideoLayoutGroupCell.mVideoFirstImage.setVisibility(View.VISIBLE);
				if (mVideoLayoutGroupCell.mPlayCountTV != null) mVideoLayoutGroupCell.mPlayCountTV.setVisibility(View.VISIBLE);
				if (mVideoLayoutGroupCell.mPlayScheduleTV != null) mVideoLayoutGroupCell.mPlayScheduleTV.setVisibility(View.VISIBLE);
				mVideoLayoutGroupCell.mVideoViewContainerLayout.removeAllViews();
				mVideoLayoutGroupCell.mVideoUrl = null;
				mVideoLayoutGroupCell = null;
			}
			if (mVideoTextureView != null) {
				mVideoTextureView.stopPlayback();
				mVideoTextureView = null;
			}
			mIsPlay = false;
		}
	}

	/**
	 * pause and start make the same call and differ only in the isPlaying guard, which decides
	 * whether the call runs.
	 */
	public void pause() {
		// 没有播放
		if (mVideoTextureView == null || !mVideoTextureView.isPlaying()) {
			return;
		}
		microMediaController.doPauseResume(false);
	}

	public void start() {
		// 正在播放
		if (mVideoTextureView == null || mVideoTextureView.isPlaying()) {
			return;
		}
		microMediaController.doPauseResume(false);
	}

	/**
	 * Example: mPosition 3 with headcount 1 gives list row 4; with rows 5 to 9 visible, 4 is below
	 * first and the cell is cleared.
	 */
	public void checkPosition(int first, int last, int headcount) {
		if (mVideoLayoutGroupCell != null && (mVideoLayoutGroupCell.mPosition+headcount < first || mVideoLayoutGroupCell.mPosition+headcount > last)) {
			this.clear();
		}
	}
	
	/**
	 * Same range test as checkPosition, but it only pauses, leaving the view attached so playback
	 * can resume.
	 */
	public void checkPositionForPause(int first, int last, int headcount) {
		if (mVideoLayoutGroupCell != null && (mVideoLayoutGroupCell.mPosition+headcount < first || mVideoLayoutGroupCell.mPosition+headcount > last)) {
				pause();
		}
	}

	public void replay() {
		Log.d("PostVideoView", "doPauseResume");
		// Resumes with doPauseResume(true); the handler then hides the first image once playback
		// restarts.
		if(microMediaController != null){
			microMediaController.doPauseResume(true);
		}
		handler.sendEmptyMessageDelayed(0,300);
	}
	
	
	/**
	 * 一个帖子内的视频UI组
	 */
	public class VideoLayoutGroupCell{
		/**
		 * Index without header rows; the range checks add headcount before comparing with visible
		 * list positions.
		 */
		public int mPosition;
		public View mVideoPlayBtn;
		public View mVideoFirstImage;
		public TextView mPlayCountTV;
		public TextView mPlayScheduleTV;
		public RelativeLayout mVideoViewContainerLayout;
		public RelativeLayout mVideoPlayCompleteView;
		/**
		 * Set by initVideoView and cleared by clear(), and read by getPlayingVideoUrl.
		 */
		public String mVideoUrl;
		/**
		 * This is an inner class, so instances are made through the helper, for example
		 * getInstance().new VideoLayoutGroupCell(...).
		 */
		public VideoLayoutGroupCell (int position, View videoPlayBtn,
									 View videoFirstImage,TextView playCountTV,TextView playScheduleTV,RelativeLayout videoViewContainerLayout,RelativeLayout videoPlayCompleteView) {
			mPosition = position;
			mVideoPlayBtn = videoPlayBtn;
			mVideoFirstImage = videoFirstImage;
			mPlayCountTV = playCountTV;
			mPlayScheduleTV = playScheduleTV;
			mVideoViewContainerLayout = videoViewContainerLayout;
			mVideoPlayCompleteView = videoPlayCompleteView;
		}
		
		/**
		 * Leaves mVideoPlayCompleteView null, which skips the ad load and replay overlay.
		 */
		public VideoLayoutGroupCell (int position, View videoPlayBtn,
									 View videoFirstImage,TextView playCountTV,TextView playScheduleTV,RelativeLayout videoViewContainerLayout) {
			mPosition = position;
			mVideoPlayBtn = videoPlayBtn;
			mVideoFirstImage = videoFirstImage;
			mPlayCountTV = playCountTV;
			mPlayScheduleTV = playScheduleTV;
			mVideoViewContainerLayout = videoViewContainerLayout;
		}
		
		/**
		 * Count and schedule views also stay null; every use of them is null-checked.
		 */
		public VideoLayoutGroupCell (int position, View videoPlayBtn,
									 View videoFirstImage,RelativeLayout videoViewContainerLayout) {
			mPosition = position;
			mVideoPlayBtn = videoPlayBtn;
			mVideoFirstImage = videoFirstImage;
			mVideoViewContainerLayout = videoViewContainerLayout;
		}

	}

}
