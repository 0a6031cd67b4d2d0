/*
 * Forwards audio playback control, state flags, paths and listener calls to a
 * MediaPlayerServer.PlayerActionImpl taken from BDJGlobalConfig during construction. Each
 * forwarding method first checks that this action exists. When it does not, commands do nothing
 * and queries return false, 0 or an empty string, so callers need no null checks. Handlers come
 * from two factories: one builds a new handler on every call, the other caches a single one in a
 * static field. The static getFormatTime turns a millisecond duration into mm:ss text and needs no
 * instance.
 */
package com.drararel.www.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.service.media.MediaPlayerServer;
import com.drararel.sdk.service.media.OnMediaPlayerStateListener;

public class MediaPlayerHandler {

    /**
     * Holds the shared handler for createSingleInstanceMediaPlayerHandler. It is set on the first
     * call and never cleared in this class.
     */
    private static MediaPlayerHandler mMediaPlayerHandler;

    private BDJGlobalConfig globalConfig;

    private MediaPlayer mMPlayer;

    private MediaPlayerServer.PlayerActionImpl mediaPlayerAction;

    Handler mainHandler;
    Context context;

    /**
     * 创建一个新的MediaPlayerHandler对象
     *
     * @param context
     * @return
     */
    public static MediaPlayerHandler createMediaPlayerHandler(Context context){
        return new MediaPlayerHandler(context);
    }

    /**
     * 创建单实例对象
     *
     * @param context
     * @return
     */
    public static MediaPlayerHandler createSingleInstanceMediaPlayerHandler(Context context){
        // Only the first call's context is used; later calls return the cached handler and ignore
        // their argument.
        if (null == mMediaPlayerHandler) {
            mMediaPlayerHandler = new MediaPlayerHandler(context);
        }
        return mMediaPlayerHandler;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private MediaPlayerHandler(Context context) {
        init(context);
    }

    /**
     * Fetches the action from the global config and initialises it with the context. Any exception
     * here is caught and ignored, which can leave mediaPlayerAction null; the handler then does
     * nothing and returns the defaults described above.
     */
    private void init(Context context) {
        try {
            this.context = context;
            globalConfig = BDJGlobalConfig.getInstance();
            if (null != globalConfig) {
                mediaPlayerAction = globalConfig.getMediaPlayerAction();
            }
            if (null != mediaPlayerAction) {
                mediaPlayerAction.init(context);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 获取播放状态监听
     *
     * @return
     */
    public OnMediaPlayerStateListener getOnMediaPlayerStateListener() {
        return null == mediaPlayerAction ? null : mediaPlayerAction.getOnMediaPlayerStateListener();
    }

    /**
     * 设置播放状态监听
     *
     * @param onMediaPlayerStateListener
     */
    public void setOnMediaPlayerStateListener(OnMediaPlayerStateListener onMediaPlayerStateListener) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setOnMediaPlayerStateListener(onMediaPlayerStateListener);
        }
    }

    public void play(String playPath) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.play(playPath);
        }
    }
    
    /**
     * Makes the same play call as play(), so this class handles local and remote paths alike.
     */
    public void playlocal(String playPath) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.play(playPath);
        }
    }

    public void seekTo(int msec) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.seekTo(msec);
        }
    }

    /**
     * Reads the flag written by setPlayState. This is a different call on the action from
     * isPlaying().
     */
    public boolean getPlayState() {
        return null == mediaPlayerAction ? false : mediaPlayerAction.isPlayState();
    }

    public void setPlayState(boolean isPlayState) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setPlayState(isPlayState);
        }
    }

    public boolean isPrepared() {
        return null == mediaPlayerAction ? false : mediaPlayerAction.isPrepared();
    }

    public void setPrepared(boolean isPrepared) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setPrepared(isPrepared);
        }
    }

    public boolean isPlaying() {
        return null == mediaPlayerAction ? false : mediaPlayerAction.isPlaying();

    }

    public void start() {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.start();
        }
    }

    public void pause() {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.pause();
        }
    }

    /**
     * Stops playback only when the action reports it is playing, then calls onReset on the current
     * listener if there is one. Exceptions from either step are printed, not thrown.
     */
    public void resetUIState() {
        try{
            if(null != mediaPlayerAction && mediaPlayerAction.isPlaying()){
                mediaPlayerAction.stop();
            }
            if(null != mediaPlayerAction && null != mediaPlayerAction.getOnMediaPlayerStateListener()){
                mediaPlayerAction.getOnMediaPlayerStateListener().onReset();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void resetPlay() {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.resetPlay();
        }
    }

    public void stop() {
        if(mediaPlayerAction!=null){
            mediaPlayerAction.stop();
            }

    }

    public void release() {
        if (null != mMPlayer) {
             mMPlayer.release(); 
        }
    }

    public void stopNoState() {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.stopNoState();
        }

    }

    public int getCurrentPosition() {
        return null == mediaPlayerAction ? 0 : mediaPlayerAction.getCurrentPosition();
    }

    public int getDuration() {
        return null == mediaPlayerAction ? 0 : mediaPlayerAction.getDuration();
    }

    public String getPlayPath() {
        return null == mediaPlayerAction ? "" : mediaPlayerAction.getPlayPath();
    }

    /**
     * 设置播放地址
     *
     * @param playPath
     */
    public void setPlayPath(String playPath) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setPlayPath(playPath);
        }
    }

    public String getUrlPath() {
        return null == mediaPlayerAction ? "" : mediaPlayerAction.getUrlPath();
    }

    public void setUrlPath(String urlPath) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setUrlPath(urlPath);
        }
    }

    public int getmPosition() {
        return null == mediaPlayerAction ? 0 : mediaPlayerAction.getmPosition();
    }

    public void setmPosition(int mPosition) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setmPosition(mPosition);
        }
    }

    public int getmDuration() {
        return null == mediaPlayerAction ? 0 : mediaPlayerAction.getmDuration();
    }

    public void setmDuration(int mDuration) {
        if (null != mediaPlayerAction) {
            mediaPlayerAction.setmDuration(mDuration);
        }
    }

    /**
     * duration is in milliseconds, and integer division drops the remainder: 125000 gives 2
     * minutes 5 seconds, "02:05", and 999 gives "00:00". Minutes are not capped, so 6000000 gives
     * "100:00". Zero and negative durations give "00:00".
     */
    public static String getFormatTime(long duration) {
        String formatTime = "00:00";
        try {
            if (duration > 0) {
                int minute = (int) (duration / 1000 / 60);
                int second = (int) (duration / 1000 % 60);
                // Values below 10 get a leading zero, so each part has at least two digits.
                formatTime = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
            } else {
                formatTime = "00:00";
            }
        } catch (Exception e) {
        }
        return formatTime;
    }
}
