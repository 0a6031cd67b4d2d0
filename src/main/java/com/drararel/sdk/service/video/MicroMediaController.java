/*
 * Draws a cover, a play/pause button, a seek bar and time labels over a player passed to
 * setMediaPlayer. The player's owner relays onPrepared, onStart, onPause, onCompletion and
 * onStopped so the overlay follows playback. A Handler loop refreshes progress about once a second
 * while playing, and hides the bar three seconds after the last show(); show() restarts both.
 * mComplete and mStartReported together decide whether the next play starts from zero and whether
 * startPlay is reported again. The seek bar runs from 0 to 1000, mapped to milliseconds through
 * mDuration.
 */
package com.drararel.sdk.service.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormetro.XiaoXingxiu.R;
import com.drararel.sdk.widget.audio.MediaPlayerHandler;
import com.drararel.www.comm.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

/**
 * Touch overlay of a VideoTextureView/VideoView: play/pause, progress and time bar, double tap,
 * and a full-screen button that opens BDJFullScreenVideoActivity at the current position (in full
 * screen it closes that screen). Start of a playback from the beginning, progress and completion
 * go to the StartPlayAndPlayScheduleListener.
 */
public class MicroMediaController extends FrameLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	public interface DoubleClickCallback {
		public void onDoubleClick();
	}

	/**
	 * startPlay fires once per run from the beginning, playSchedule with each progress refresh in
	 * milliseconds, and completed when playback ends.
	 */
	public interface StartPlayAndPlayScheduleListener {
		public void startPlay();

		public void playSchedule(int scheduleProgress);

		public void completed();
	}

	/** The full-screen screens, named as the two BDJGlobalConfig classes name the player service. */
	private static final String SDK_FULL_SCREEN = "com.drararel.sdk.activity.BDJFullScreenVideoActivity";
	private static final String WWW_FULL_SCREEN = "com.drararel.www.activity.BDJFullScreenVideoActivity";
	private static final int SHOW_PROGRESS = 1;
	private static final int FADE_OUT = 2;
	/**
	 * Milliseconds the bar stays visible while playing after the last show().
	 */
	private static final int SHOW_TIMEOUT = 3000;
	/**
	 * Resends after a failed play-count request, so at most three requests go out.
	 */
	private static final int MAX_PLAY_COUNT_RETRY = 2;

	private final Activity mActivity;
	private final String mVideoUrl;
	private final String mFullScreenActivity;
	private MediaController.MediaPlayerControl mPlayer;
	private DoubleClickCallback mDoubleClickCallback;
	private StartPlayAndPlayScheduleListener mListener;
	private String mWid;
	private boolean mFullScreen;
	/**
	 * True once playback reached the end; the next play tap restarts from 0, and full screen opens
	 * at 0.
	 */
	private boolean mComplete;
	/**
	 * Keeps startPlay to one call per run; completion and replay clear it.
	 */
	private boolean mStartReported;
	/**
	 * While the user drags the seek bar, setProgress leaves the bar alone so the player's position
	 * does not fight the thumb.
	 */
	private boolean mDragging;
	/**
	 * Milliseconds; an estimate until onPrepared reads the player's duration.
	 */
	private int mDuration;

	private View mBar;
	private ImageView mCover;
	private ImageView mPlayPauseBtn;
	private SeekBar mProgress;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private TextView mScreenTime;
	private final GestureDetector mGestureDetector;

	/**
	 * Built with no looper argument, so it uses the constructing thread's looper; both messages
	 * touch views.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROGRESS:
				int pos = setProgress();
				if (mListener != null) {
					mListener.playSchedule(pos);
				}
				if (mPlayer != null && mPlayer.isPlaying()) {
					// Waits until the next whole second of playback: at pos 2350 it waits 650 ms.
					// The loop ends once the player stops playing.
					sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (pos % 1000));
				}
				break;
			case FADE_OUT:
				mBar.setVisibility(View.GONE);
				break;
			}
		}
	};

	public MicroMediaController(Activity activity, String imageUrl, String videoUrl) {
		// Starts with duration 0 until onPrepared sets the real one.
		this(activity, imageUrl, videoUrl, 0, null);
	}

	/**
	 * @param videotime 时长(秒), shown until the player knows the duration
	 */
	public MicroMediaController(Activity activity, String imageUrl, String videoUrl, String videotime) {
		// A videotime that is not a whole number, such as "12.5" or null, counts as 0 seconds.
		this(activity, imageUrl, videoUrl, parseSeconds(videotime), WWW_FULL_SCREEN);
	}

	/**
	 * @param duration 时长(秒), shown until the player knows the duration
	 */
	public MicroMediaController(Activity activity, String imageUrl, String videoUrl, int duration) {
		this(activity, imageUrl, videoUrl, duration, SDK_FULL_SCREEN);
	}

	private MicroMediaController(Activity activity, String imageUrl, String videoUrl, int duration,
			String fullScreenActivity) {
		super(activity);
		mActivity = activity;
		mVideoUrl = videoUrl;
		// Kept in milliseconds to match the player: 15 s becomes 15000.
		mDuration = duration * 1000;
		mFullScreenActivity = fullScreenActivity;
		View.inflate(activity, R.layout.ss_bdj_micro_media_controller, this);
		mBar = findViewById(R.id.media_controller_bar);
		mCover = (ImageView) findViewById(R.id.media_controller_cover);
		mPlayPauseBtn = (ImageView) findViewById(R.id.media_controller_play_pause);
		mProgress = (SeekBar) findViewById(R.id.media_controller_progress);
		mCurrentTime = (TextView) findViewById(R.id.media_controller_time_current);
		mTotalTime = (TextView) findViewById(R.id.media_controller_time_total);
		mPlayPauseBtn.setOnClickListener(this);
		findViewById(R.id.media_controller_full_screen).setOnClickListener(this);
		// Progress is in thousandths of the duration, so every video length uses the same bar
		// range.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(this);
		mTotalTime.setText(MediaPlayerHandler.getFormatTime(mDuration));
		if (!TextUtils.isEmpty(imageUrl)) {
			mCover.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(imageUrl, mCover);
		}
		// onDown returns true, or the detector would not receive the rest of the gesture and no
		// tap would be reported.
		mGestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mBar.getVisibility() == View.VISIBLE) {
					mBar.setVisibility(View.GONE);
				} else {
					show();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mDoubleClickCallback != null) {
					mDoubleClickCallback.onDoubleClick();
				}
				return true;
			}
		});
	}

	private static int parseSeconds(String videotime) {
		try {
			return Integer.parseInt(videotime);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	void setMediaPlayer(MediaController.MediaPlayerControl player) {
		mPlayer = player;
	}

	/**
	 * In full screen the screen's time view (R.id.time) shows the progress too, and the
	 * full-screen button closes the screen.
	 */
	public void setFullScreen(boolean fullScreen) {
		mFullScreen = fullScreen;
		// The time view is in the hosting activity's layout; outside full screen it is dropped so
		// setProgress skips it.
		mScreenTime = fullScreen ? (TextView) mActivity.findViewById(R.id.time) : null;
	}

	public void setWid(String wid) {
		mWid = wid;
	}

	public void setDoubleClickCallback(DoubleClickCallback doubleClickCallback) {
		mDoubleClickCallback = doubleClickCallback;
	}

	public void setStartPlayAndPlayScheduleListener(StartPlayAndPlayScheduleListener listener) {
		mListener = listener;
	}

	public void setComplete(boolean complete) {
		mComplete = complete;
		updatePausePlay();
	}

	/**
	 * 暂停/播放; isReplay (or a finished video) starts again from the beginning.
	 */
	public void doPauseResume(boolean isReplay) {
		if (mPlayer == null) {
			return;
		}
		// A finished video restarts from zero even on a plain play tap, and clearing
		// mStartReported lets onStart report startPlay again.
		if (isReplay || mComplete) {
			mComplete = false;
			mStartReported = false;
			mPlayer.seekTo(0);
			mPlayer.start();
		} else if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		updatePausePlay();
		show();
	}

	/**
	 * 播放次数统计 for the post set with setWid; a failed report is sent again, up to
	 * MAX_PLAY_COUNT_RETRY more times (retry counts them).
	 */
	public void sendPlayCount(final int retry) {
		// Without a post id nothing is sent.
		if (TextUtils.isEmpty(mWid)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("c", "data");
		params.put("a", "playcount");
		params.put("id", mWid);
		params.put("client", Constants.CLIENT);
		params.put("appname", Constants.APPNAME);
		// Each call makes its own client, and the response body is ignored on success.
		new AsyncHttpClient().get(Constants.DEFAULT_VOICE_PLAY_COUNTS, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.w("MicroMediaController", "play count " + mWid + ": " + statusCode);
				// retry 0 is the first request: failures at 0 and 1 resend, a failure at 2 stops.
				if (retry < MAX_PLAY_COUNT_RETRY) {
					sendPlayCount(retry + 1);
				}
			}
		});
	}

	void onPrepared() {
		// The player's real duration replaces the estimate from the constructor before the labels
		// are redrawn.
		mDuration = mPlayer.getDuration();
		setProgress();
	}

	void onStart() {
		mComplete = false;
		mCover.setVisibility(View.GONE);
		updatePausePlay();
		show();
		if (!mStartReported) {
			mStartReported = true;
			if (mListener != null) {
				mListener.startPlay();
			}
		}
	}

	void onPause() {
		updatePausePlay();
		show();
	}

	void onCompletion() {
		// mComplete makes setProgress report mDuration, so the bar shows 1000 and both labels show
		// the total.
		mComplete = true;
		mStartReported = false;
		mHandler.removeMessages(SHOW_PROGRESS);
		setProgress();
		updatePausePlay();
		if (mListener != null) {
			mListener.completed();
		}
	}

	void onStopped() {
		// Drops pending ticks and the fade, so no message touches the views after playback stops.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void show() {
		mBar.setVisibility(View.VISIBLE);
		// Replaces any pending tick with an immediate one, so only one loop ever runs.
		mHandler.removeMessages(SHOW_PROGRESS);
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		mHandler.removeMessages(FADE_OUT);
		// A paused player keeps the bar on screen; only playback schedules the fade.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mHandler.sendEmptyMessageDelayed(FADE_OUT, SHOW_TIMEOUT);
		}
	}

	private int setProgress() {
		// Gives 0 with no player or while dragging, and the handler passes that 0 on to
		// playSchedule.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		int position = mComplete ? mDuration : mPlayer.getCurrentPosition();
		if (mDuration > 0) {
			// Long math avoids int overflow, since 1000 × 3,000,000 ms passes the int range;
			// position 45000 of 90000 gives 500.
			mProgress.setProgress((int) (1000L * position / mDuration));
		}
		String current = MediaPlayerHandler.getFormatTime(position);
		String total = MediaPlayerHandler.getFormatTime(mDuration);
		mCurrentTime.setText(current);
		mTotalTime.setText(total);
		if (mScreenTime != null) {
			mScreenTime.setText(current + "/" + total);
		}
		return position;
	}

	private void updatePausePlay() {
		boolean playing = mPlayer != null && mPlayer.isPlaying();
		mPlayPauseBtn.setImageResource(playing ? R.drawable.ss_bdj_mc_pause : R.drawable.ss_bdj_mc_play);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.media_controller_play_pause) {
			doPauseResume(false);
		} else if (id == R.id.media_controller_full_screen) {
			if (mFullScreen) {
				mActivity.finish();
			} else {
				// A finished video opens full screen at 0, any other at the current position in
				// milliseconds.
				int position = mPlayer == null || mComplete ? 0 : mPlayer.getCurrentPosition();
				if (mPlayer != null) {
					mPlayer.pause();
				}
				Intent intent = new Intent();
				// The target is named by string, chosen by the constructor that built this
				// controller.
				intent.setClassName(mActivity, mFullScreenActivity);
				intent.putExtra("video_url", mVideoUrl);
				intent.putExtra("video_position", position);
				mActivity.startActivity(intent);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user moves seek, since setProgress's own updates arrive with fromUser false;
		// progress 250 of an 80000 ms video seeks to 20000.
		if (fromUser && mPlayer != null && mDuration > 0) {
			int position = (int) ((long) mDuration * progress / 1000);
			mPlayer.seekTo(position);
			mCurrentTime.setText(MediaPlayerHandler.getFormatTime(position));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mDragging = true;
		// Stops the bar fading mid-drag; onStopTrackingTouch calls show() to restart the tick and
		// the fade.
		mHandler.removeMessages(FADE_OUT);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mDragging = false;
		show();
	}
}
