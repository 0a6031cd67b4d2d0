/*
 * Plays a single video through a MediaPlayer onto this TextureView's surface and lets a media
 * controller drive it through the MediaPlayerControl methods. setVideoPath builds a fresh player
 * and prepares it asynchronously. onPrepared then applies any pending seek, notifies the
 * controller and starts playback if mStartWhenPrepared still holds. The surface arrives separately
 * through the SurfaceTextureListener callbacks, so the player or the surface may exist first, and
 * whichever appears second is attached to the other. release() tears down the player and clears
 * the prepared and start flags, and every new path begins with it.
 */
package com.drararel.sdk.service.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.MediaController;

/**
 * Video player on a TextureView (API 14+), used inline in a post row. setVideoPath prepares the
 * player and starts it once prepared, unless setComplete(true) or pause() came first; the
 * MicroMediaController set on it is laid over it in the same parent and told of start, pause and
 * completion.
 */
@SuppressLint("NewApi")
public class VideoTextureView extends TextureView implements MediaController.MediaPlayerControl,
		TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Null until setVideoPath, and again after release or a failed open; methods that use it
	 * without a null check rely on mPrepared, which is true only while a player exists.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * Wraps the current SurfaceTexture and outlives players, so a later setVideoPath can attach it
	 * at once.
	 */
	private Surface mSurface;
	private MicroMediaController mController;
	private boolean mPrepared;
	/**
	 * Tells onPrepared whether to start; start() sets it, while pause, completion, errors,
	 * setComplete(true) and release clear it.
	 */
	private boolean mStartWhenPrepared;
	/**
	 * Position in milliseconds requested before preparation; onPrepared applies and zeroes it, and
	 * getCurrentPosition reports it until then.
	 */
	private int mSeekWhenPrepared;
	private boolean mComplete;
	/**
	 * Video size in pixels as reported by the player, 0 until known; onMeasure uses it for the
	 * aspect ratio.
	 */
	private int mVideoWidth;
	private int mVideoHeight;

	public VideoTextureView(Context context) {
		super(context);
		// Registers itself so surface creation and destruction reach the player.
		setSurfaceTextureListener(this);
	}

	public VideoTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	/**
	 * The controller is added over this view in its parent, so this view must already be added.
	 */
	public void setMicroMediaController(MicroMediaController controller) {
		// A controller set earlier is removed from its parent before the new one takes its place.
		if (mController != null && mController.getParent() != null) {
			((ViewGroup) mController.getParent()).removeView(mController);
		}
		mController = controller;
		mController.setMediaPlayer(this);
		// Without a ViewGroup parent the controller is still driven but never shown.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).addView(mController, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void setVideoPath(String path) {
		// Drops any earlier player; this also clears mStartWhenPrepared, so the flag is set again
		// afterwards.
		release();
		mStartWhenPrepared = true;
		mComplete = false;
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setDataSource(path);
			// If no surface exists yet, onSurfaceTextureAvailable attaches it later.
			if (mSurface != null) {
				mMediaPlayer.setSurface(mSurface);
			}
			mMediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; onPrepared or onError follows later.
			mMediaPlayer.prepareAsync();
			setKeepScreenOn(true);
		} catch (Exception e) {
			// A setup failure, such as a bad path, leaves mMediaPlayer null after release, so
			// start does nothing until a new path is set.
			Log.e("VideoTextureView", "open " + path, e);
			release();
		}
	}

	/**
	 * Marks the video as played to the end: it is not started when prepared, and the next start
	 * replays it from the beginning.
	 */
	public void setComplete(boolean complete) {
		mComplete = complete;
		// Passing false only clears the flag; it does not turn autostart back on.
		if (complete) {
			mStartWhenPrepared = false;
		}
	}

	public boolean isComplete() {
		return mComplete;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPrepared = true;
		mVideoWidth = mp.getVideoWidth();
		mVideoHeight = mp.getVideoHeight();
		// Only a positive pending seek is applied, and it is zeroed so a later preparation does
		// not repeat it.
		if (mSeekWhenPrepared > 0) {
			mp.seekTo(mSeekWhenPrepared);
			mSeekWhenPrepared = 0;
		}
		if (mController != null) {
			mController.onPrepared();
		}
		// This is false if pause, setComplete(true) or an error came between setVideoPath and now.
		if (mStartWhenPrepared) {
			start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player stays prepared, so a later start replays from 0 without preparing again.
		mComplete = true;
		mStartWhenPrepared = false;
		setKeepScreenOn(false);
		if (mController != null) {
			mController.onCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("VideoTextureView", "error " + what + "/" + extra);
		mStartWhenPrepared = false;
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		// Triggers a new measure so onMeasure fits the new aspect ratio.
		requestLayout();
	}

	@Override
	public void start() {
		if (mMediaPlayer == null) {
			return;
		}
		// Set even before preparation, so onPrepared starts playback then.
		mStartWhenPrepared = true;
		// If the video is already playing, nothing happens and the controller is not told again.
		if (mPrepared && !mMediaPlayer.isPlaying()) {
			if (mComplete) {
				mMediaPlayer.seekTo(0);
				mComplete = false;
			}
			mMediaPlayer.start();
			setKeepScreenOn(true);
			if (mController != null) {
				mController.onStart();
			}
		}
	}

	@Override
	public void pause() {
		// Clearing the flag also cancels a start that is still waiting for preparation.
		mStartWhenPrepared = false;
		if (mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			if (mController != null) {
				mController.onPause();
			}
		}
	}

	@Override
	public void seekTo(int msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	/**
	 * Unlike release, this also tells the controller; the surface is kept for the next
	 * setVideoPath.
	 */
	public void stopPlayback() {
		release();
		if (mController != null) {
			mController.onStopped();
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
		mStartWhenPrepared = false;
		setKeepScreenOn(false);
	}

	@Override
	public boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	@Override
	public int getDuration() {
		return mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		// Before preparation this returns the pending seek, or 0.
		return mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
	}

	@Override
	public int getBufferPercentage() {
		// Buffering is not tracked, so a controller always sees 0.
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for UNSPECIFIED specs and otherwise takes the
		// spec's size. For example, a 640x360 video in a 1080x1080 box gives 640*1080 > 1080*360,
		// so the height becomes 1080*360/640 = 607 and the width stays 1080.
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		// Fit the video inside the given box, keeping its aspect ratio.
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			if (mVideoWidth * height > width * mVideoHeight) {
				height = width * mVideoHeight / mVideoWidth;
			} else if (mVideoWidth * height < width * mVideoHeight) {
				width = height * mVideoWidth / mVideoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		mSurface = new Surface(surfaceTexture);
		if (mMediaPlayer != null) {
			// An existing player gets the new surface now; otherwise setVideoPath attaches it
			// later.
			mMediaPlayer.setSurface(mSurface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		if (mMediaPlayer != null) {
			// The player is detached before the surface is released, so it holds no released
			// surface.
			mMediaPlayer.setSurface(null);
		}
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		// Returning true lets the TextureView release the SurfaceTexture, since nothing here keeps
		// it.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}
}
