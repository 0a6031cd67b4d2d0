/*
 * A bound service owns one PlayerActionImpl, created in onCreate and returned from every onBind,
 * so all clients share it; onDestroy releases the player without telling the listener.
 * PlayerActionImpl keeps at most one MediaPlayer: play discards the old one and prepares a new one
 * asynchronously. Two flags steer the rest: isPlayState records whether playback is wanted, and
 * isPrepared whether the player may be started, paused or sought. release clears both flags and
 * the saved position. The listener hears onStart, onFinish with the duration, or onReset.
 */
package com.drararel.www.service.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.drararel.sdk.service.media.OnMediaPlayerStateListener;

/**
 * Bound service holding the one MediaPlayer for voices and sounds. Both BDJGlobalConfig classes
 * bind it by class name; the binder is the PlayerActionImpl that MediaPlayerHandler drives.
 */
public class MediaPlayerServer extends Service {

	private PlayerActionImpl mPlayerAction;

	@Override
	public void onCreate() {
		super.onCreate();
		mPlayerAction = new PlayerActionImpl();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mPlayerAction;
	}

	@Override
	public void onDestroy() {
		mPlayerAction.stopNoState();
		super.onDestroy();
	}

	/**
	 * 播放控制: play(path) prepares asynchronously and starts once prepared, unless stopped or
	 * paused before that.
	 */
	public class PlayerActionImpl extends Binder implements MediaPlayer.OnPreparedListener,
			MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		private Context mContext;
		private MediaPlayer mMediaPlayer;
		private OnMediaPlayerStateListener mOnMediaPlayerStateListener;
		private String playPath = "";
		private String urlPath = "";
		/**
		 * Playback is wanted. This can be true before preparing ends, and onPrepared starts the
		 * player only if it still is.
		 */
		private boolean isPlayState;
		private boolean isPrepared;
		/**
		 * Last known position, which getCurrentPosition reports while no prepared player exists;
		 * release sets it back to 0.
		 */
		private int mPosition;
		/**
		 * Set by onPrepared and cleared only by play, so after a completion getDuration still
		 * reports the finished clip's length.
		 */
		private int mDuration;

		public void init(Context context) {
			mContext = context;
		}

		/**
		 * 播放网络地址或本地文件; a running playback is stopped first (its listener gets onReset).
		 */
		public void play(String path) {
			// Releases any previous player first, and its listener gets onReset, before the new
			// one is built.
			stop();
			playPath = path;
			urlPath = path;
			mPosition = 0;
			mDuration = 0;
			try {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.setOnErrorListener(this);
				mMediaPlayer.setDataSource(path);
				isPlayState = true;
				mMediaPlayer.prepareAsync();
			} catch (Exception e) {
				Log.e("MediaPlayerServer", "play " + path, e);
				stop();
			}
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			isPrepared = true;
			mDuration = mp.getDuration();
			if (isPlayState) {
				mp.start();
				if (mOnMediaPlayerStateListener != null) {
					mOnMediaPlayerStateListener.onStart();
				}
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Read before release, because the player cannot be queried once it is released.
			int playtime = mp.getDuration();
			release();
			if (mOnMediaPlayerStateListener != null) {
				mOnMediaPlayerStateListener.onFinish(playtime);
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e("MediaPlayerServer", "error " + what + "/" + extra + " " + playPath);
			// Returning true marks the error as handled, so MediaPlayer does not also call
			// onCompletion.
			stop();
			return true;
		}

		public void start() {
			if (mMediaPlayer != null) {
				isPlayState = true;
				// An unprepared player is only flagged here, and onPrepared starts it later.
				if (isPrepared && !mMediaPlayer.isPlaying()) {
					mMediaPlayer.start();
				}
			}
		}

		public void pause() {
			if (mMediaPlayer != null) {
				isPlayState = false;
				if (isPrepared && mMediaPlayer.isPlaying()) {
					mPosition = mMediaPlayer.getCurrentPosition();
					mMediaPlayer.pause();
				}
			}
		}

		/**
		 * 停止播放并通知监听重置UI
		 */
		public void stop() {
			// With no player, for example on the first play, no onReset is sent.
			boolean hadPlayer = mMediaPlayer != null;
			release();
			if (hadPlayer && mOnMediaPlayerStateListener != null) {
				mOnMediaPlayerStateListener.onReset();
			}
		}

		/**
		 * 停止播放，不通知监听
		 */
		public void stopNoState() {
			release();
		}

		/**
		 * 从头播放当前地址
		 */
		public void resetPlay() {
			// A prepared player is rewound and started. Otherwise the stored path is played again,
			// and an empty path does nothing.
			if (mMediaPlayer != null && isPrepared) {
				mMediaPlayer.seekTo(0);
				start();
			} else if (playPath != null && playPath.length() > 0) {
				play(playPath);
			}
		}

		private void release() {
			if (mMediaPlayer != null) {
				try {
					// stop is called only on a prepared player. A state error is ignored because
					// release follows anyway.
					if (isPrepared) {
						mMediaPlayer.stop();
					}
				} catch (IllegalStateException e) {
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			isPlayState = false;
			isPrepared = false;
			mPosition = 0;
		}

		public void seekTo(int msec) {
			// Stored even when the player is unprepared, so getCurrentPosition reports the
			// requested point.
			mPosition = msec;
			if (mMediaPlayer != null && isPrepared) {
				mMediaPlayer.seekTo(msec);
			}
		}

		public boolean isPlaying() {
			return mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying();
		}

		public boolean isPlayState() {
			return isPlayState;
		}

		public void setPlayState(boolean isPlayState) {
			this.isPlayState = isPlayState;
		}

		public boolean isPrepared() {
			return isPrepared;
		}

		public void setPrepared(boolean isPrepared) {
			this.isPrepared = isPrepared;
		}

		public int getCurrentPosition() {
			return mMediaPlayer != null && isPrepared ? mMediaPlayer.getCurrentPosition() : mPosition;
		}

		public int getDuration() {
			return mMediaPlayer != null && isPrepared ? mMediaPlayer.getDuration() : mDuration;
		}

		public String getPlayPath() {
			return playPath;
		}

		public void setPlayPath(String playPath) {
			this.playPath = playPath;
		}

		public String getUrlPath() {
			return urlPath;
		}

		public void setUrlPath(String urlPath) {
			this.urlPath = urlPath;
		}

		public int getmPosition() {
			return mPosition;
		}

		public void setmPosition(int mPosition) {
			this.mPosition = mPosition;
		}

		public int getmDuration() {
			return mDuration;
		}

		public void setmDuration(int mDuration) {
			this.mDuration = mDuration;
		}

		public OnMediaPlayerStateListener getOnMediaPlayerStateListener() {
			return mOnMediaPlayerStateListener;
		}

		public void setOnMediaPlayerStateListener(OnMediaPlayerStateListener listener) {
			mOnMediaPlayerStateListener = listener;
		}
	}
}
