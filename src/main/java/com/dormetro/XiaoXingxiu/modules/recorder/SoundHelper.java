/*
 * Plays a sound's local voice file and, when asked, scrolls its SRT subtitles in step with
 * playback. addLrc must run before soundPreview is called with lrcPlay true, because the prepared
 * callback and the timer task both use the LrcView it builds. soundPreview toggles: a call during
 * playback stops it and returns; otherwise it creates or resets the player and prepares it
 * asynchronously. Once the player is prepared, the duration goes to the listener, playback starts,
 * and a one-second timer reads the player position and pushes it to the view on the UI thread.
 * resetSoundResource stops and rewinds, while releaseSoundResource also frees the player.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.LinearLayout;

import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.modules.recorder.subtitle.ILrcBuilder;
import com.dormetro.XiaoXingxiu.modules.recorder.subtitle.LrcRow;
import com.dormetro.XiaoXingxiu.modules.recorder.subtitle.LrcView;
import com.dormetro.XiaoXingxiu.modules.recorder.subtitle.SrtBuilder;
import com.dormetro.XiaoXingxiu.utils.FileUtil;
import com.dormetro.XiaoXingxiu.utils.ViewUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SoundHelper {

    /**
     * Single shared instance, created on the first call to instance().
     */
    private static SoundHelper soundHelper = null;
    private MediaPlayer mPlayer;
    private LrcView mLrcView;
    /**
     * Duration in milliseconds of the last prepared sound, as MediaPlayer.getDuration reports it.
     */
    private long mRecordingTime;
    /**
     * Non-null while subtitle sync runs; soundPreview starts a timer only when this is null, and
     * reset and release cancel it and null it so the next preview can start a new one.
     */
    private Timer mTimer;
    private TimerTask mTask;
    private LinearLayout lrcLayout;
    RecordingTimeListener listener;

    /**
     * Timer period in milliseconds, so the subtitle position is refreshed once per second.
     */
    int mPalyTimerDuration = 1000;

    private SoundHelper() {
    }

    public static SoundHelper instance() {
        if (soundHelper == null) {
            soundHelper = new SoundHelper();
        }

        return soundHelper;
    }

    public void setmRecordingTimeListener(RecordingTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the sound's SRT file from storage and parses it into rows. It then replaces the
     * layout's children with a new LrcView in a square as wide as the screen. Nothing happens for
     * a null sound.
     */
    public void addLrc(LinearLayout lrcLayout, Sound sound, Context context) {
        if (sound != null) {
            String lrc = FileUtil.readFromSdCard(sound.getLocalSrt());
            ILrcBuilder builder = new SrtBuilder();
            List<LrcRow> rows = builder.getLrcRows(lrc);

            mLrcView = new LrcView(context, null);
            mLrcView.setLrc(rows);
            mLrcView.setHignLight(false);
            lrcLayout.removeAllViews();
            lrcLayout.getLayoutParams().width = ViewUtil.getScreenWidth();
            lrcLayout.getLayoutParams().height = ViewUtil.getScreenWidth();
            lrcLayout.addView(mLrcView);
        }
    }

    public void soundPreview(Sound sound, final boolean lrcPlay, final Activity activity) {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            } else if (mPlayer.isPlaying()) {
                mPlayer.stop();
                return;
            } else {
                // reset returns an idle or stopped player to the state where setDataSource is
                // allowed again.
                mPlayer.reset();
            }
            mPlayer.setDataSource(sound.getLocalVoice());
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    mRecordingTime = mp.getDuration();
                    if (listener != null) {
                        listener.getRecordingTime(mRecordingTime);
                    }

                    mp.start();
                    // The null check keeps a second timer from starting while one is still
                    // running.
                    if (lrcPlay && mTimer == null) {
                        mTimer = new Timer();
                        mTask = new LrcTask(activity);
                        mLrcView.setHignLight(true);
                        mLrcView.seekLrc(0, true);
                        mTimer.scheduleAtFixedRate(mTask, 0, mPalyTimerDuration);
                    }

                }
            });

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });

            // Preparation runs off the calling thread and playback begins in onPrepared; any
            // exception during setup, such as a bad path, is caught and ignored, leaving nothing
            // playing.
            mPlayer.prepareAsync();
        } catch (Exception e) {

        }

    }

    /**
     * Stops playback and subtitle sync but keeps the player, so the next soundPreview resets and
     * reuses it.
     */
    public void resetSoundResource() {
        if (mLrcView != null) {
            mLrcView.seekLrc(0, true);
            mLrcView.setHignLight(false);
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Frees the player completely, so the next soundPreview builds a new one. Synchronized with
     * the timer's position read, so that never meets a released player.
     */
    public synchronized void releaseSoundResource() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.setOnErrorListener(null);
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnInfoListener(null);
            mPlayer.release();
            mPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mLrcView != null) {
            mLrcView.seekLrc(0, true);
            mLrcView.setHignLight(false);
        }
    }

    /**
     * Runs on the Timer thread. While reading the player position it holds the SoundHelper lock,
     * so releaseSoundResource cannot free or null the player mid-read. It then posts the seek to
     * the UI thread.
     */
    class LrcTask extends TimerTask {

        long beginTime = -1;
        Activity activity;

        public LrcTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            synchronized (SoundHelper.this) {
                if (mPlayer != null) {
                    if (beginTime == -1) {
                        beginTime = System.currentTimeMillis();
                    }
                    // Position in milliseconds, captured in a final local so the UI-thread
                    // runnable can use it after the lock is released.
                    final long timePassed = mPlayer.getCurrentPosition();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLrcView.seekLrcToTime(timePassed);
                        }
                    });
                }
            }
        }
    }

    /**
     * Receives the prepared sound's duration in milliseconds, just before playback starts.
     */
    public interface RecordingTimeListener {
        public void getRecordingTime(long time);
    }
}
