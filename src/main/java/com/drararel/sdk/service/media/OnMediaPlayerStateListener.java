package com.drararel.sdk.service.media;

/**
 * 播放状态监听: onStart when playback begins, onReset when it is stopped, onFinish with the played
 * time in milliseconds when it reaches the end.
 */
public interface OnMediaPlayerStateListener {

	public void onStart();

	public void onReset();

	public void onFinish(int playtime);
}
