/*
 * Wraps a media player action object taken from the global config and forwards playback, seek,
 * state and path calls to it. The action is fetched and initialised once, when the handler is
 * built; if that yields null, each forwarding method does nothing and each getter falls back to
 * false, 0 or an empty string. Callers can build a fresh handler on each call or share one kept in
 * a static field. A static helper turns millisecond times into minutes and seconds for display.
 */
package com.drararel.sdk.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.drararel.www.service.media.MediaPlayerServer;
import com.drararel.sdk.service.media.OnMediaPlayerStateListener;

public class MediaPlayerHandler {

	/**
	 * Target of the delegated calls; it stays null when the config or its action is missing, which
	 * is why each method checks it first.
	 */
	private MediaPlayerServer.PlayerActionImpl mediaPlayerAction;
	private MediaPlayer mMPlayer;
	Handler mainHandler;
	Context context;
	private BDJGlobalConfig globalConfig;

	/**
	 * Shared handler kept by createSingleInstanceMediaPlayerHandler once it has been built.
	 */
	private static MediaPlayerHandler mMediaPlayerHandler;

	private MediaPlayerHandler(Context context) {
		init(context);
	}

	/**
	 * Builds a separate handler on each call, each running its own init with the given context.
	 */
	public static MediaPlayerHandler createMediaPlayerHandler(Context context) {
		return new MediaPlayerHandler(context);
	}

	/**
	 * Returns the handler built on the first call; later calls ignore their context argument and
	 * hand back that same object.
	 */
	public static MediaPlayerHandler createSingleInstanceMediaPlayerHandler(Context context) {
		if (mMediaPlayerHandler == null) {
			mMediaPlayerHandler = new MediaPlayerHandler(context);
		}
		return mMediaPlayerHandler;
	}

	/**
	 * Exceptions from the config lookup or the action's init are swallowed, so a failed setup
	 * shows only as a null action.
	 */
	private void init(Context context) {
		try {
			this.context = context;
			globalConfig = BDJGlobalConfig.getInstance();
			if (globalConfig != null)
				mediaPlayerAction = globalConfig.getMediaPlayerAction();
			if (mediaPlayerAction != null)
				mediaPlayerAction.init(context);
		} catch (Exception e) {
		}

	}

	public OnMediaPlayerStateListener getOnMediaPlayerStateListener() {
		return mediaPlayerAction == null ? null : mediaPlayerAction.getOnMediaPlayerStateListener();
	}

	public void setOnMediaPlayerStateListener(
			OnMediaPlayerStateListener onMediaPlayerStateListener) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setOnMediaPlayerStateListener(onMediaPlayerStateListener);
	}

	public void play(String playPath) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.play(playPath);
	}

	/**
	 * 播放本地的音乐文件
	 */
	public void playlocal(String playPath) {
		// Forwards to the same play call as play, so local and other paths reach the action the
		// same way.
		if (mediaPlayerAction != null)
			mediaPlayerAction.play(playPath);
	}

	public void seekTo(int position) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.seekTo(position);
	}

	public boolean getPlayState() {
		return mediaPlayerAction == null ? false : mediaPlayerAction.isPlayState();
	}

	public void setPlayState(boolean isPlayState) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setPlayState(isPlayState);
	}

	public boolean isPrepared() {
		return mediaPlayerAction == null ? false : mediaPlayerAction.isPrepared();
	}

	public void setPrepared(boolean isPrepared) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setPrepared(isPrepared);
	}

	public boolean isPlaying() {
		return mediaPlayerAction == null ? false : mediaPlayerAction.isPlaying();
	}

	public void start() {
		if (mediaPlayerAction != null)
			mediaPlayerAction.start();
	}

	public void pause() {
		if (mediaPlayerAction != null)
			mediaPlayerAction.pause();
	}

	/**
	 * 重置UI状态
	 */
	public void resetUIState() {
		// Stops only while playback is running, then tells the listener to reset whether or not a
		// stop happened; any exception is printed and not rethrown.
		try {
			if (mediaPlayerAction != null && mediaPlayerAction.isPlaying())
				mediaPlayerAction.stop();
			if (mediaPlayerAction != null && mediaPlayerAction.getOnMediaPlayerStateListener() != null)
				mediaPlayerAction.getOnMediaPlayerStateListener().onReset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetPlay() {
		if (mediaPlayerAction != null)
			mediaPlayerAction.resetPlay();
	}

	public void stop() {
		if (mediaPlayerAction != null)
			mediaPlayerAction.stop();
	}

	public void release() {
		if (mMPlayer != null)
			mMPlayer.release();
	}

	public void stopNoState() {
		if (mediaPlayerAction != null)
			mediaPlayerAction.stopNoState();
	}

	public int getCurrentPosition() {
		return mediaPlayerAction == null ? 0 : mediaPlayerAction.getCurrentPosition();
	}

	public int getDuration() {
		return mediaPlayerAction == null ? 0 : mediaPlayerAction.getDuration();
	}

	public String getPlayPath() {
		return mediaPlayerAction == null ? "" : mediaPlayerAction.getPlayPath();
	}

	public void setPlayPath(String playPath) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setPlayPath(playPath);
	}

	public String getUrlPath() {
		return mediaPlayerAction == null ? "" : mediaPlayerAction.getUrlPath();
	}

	public void setUrlPath(String urlPath) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setUrlPath(urlPath);
	}

	public int getmPosition() {
		return mediaPlayerAction == null ? 0 : mediaPlayerAction.getmPosition();
	}

	public void setmPosition(int mPosition) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setmPosition(mPosition);
	}

	public int getmDuration() {
		return mediaPlayerAction == null ? 0 : mediaPlayerAction.getmDuration();
	}

	public void setmDuration(int mDuration) {
		if (mediaPlayerAction != null)
			mediaPlayerAction.setmDuration(mDuration);
	}

	/**
	 * Turns milliseconds into mm:ss, e.g. 125000 gives m = 2, s = 5 and "02:05"; zero or negative
	 * gives "00:00", and minutes are not capped, so 6000000 gives "100:00".
	 */
	public static String getFormatTime(long time) {
		String timeStr = "00:00";
		try {
			if (time <= 0) {
				timeStr = "00:00";
			} else {
				int m = (int) (time / 1000 / 60);
				int s = (int) (time / 1000 % 60);
				// Single digits get a leading zero by string concatenation; values of 10 or more
				// are appended as they are.
				timeStr = ((m < 10) ? ("0" + m) : m) + ":" + ((s < 10) ? ("0" + s) : s);
			}
		} catch (Exception e) {
		}
		return timeStr;
	}

}
