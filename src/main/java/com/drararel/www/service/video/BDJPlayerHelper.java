/*
 * Runs one inline video player that moves between list rows, with at most one row holding a
 * VideoTextureView inside its container layout. initVideoView checks the network and that the URL
 * ends in .mp4, stops background music, then calls clear() to tear down the previous row before it
 * builds a texture view and a MicroMediaController and swaps the row's overlay views. The playing
 * row is kept in mVideoLayoutGroupCell, along with mIsPlay and mVideoTextureView. The
 * checkPosition methods call clear() or pause() when that row scrolls out of the visible range,
 * and replay resumes playback and later hides the cover image through the handler.
 */
package com.drararel.www.service.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drararel.sdk.service.video.MicroMediaController;
import com.drararel.sdk.service.video.VideoTextureView;
import com.drararel.www.R;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.www.service.media.MediaPlayerServer;
import com.drararel.sdk.toolbox.SisterUtil;

@SuppressLint("NewApi")
public class BDJPlayerHelper {
    /**
     * Context from the first getInstance call; getMicroMediaController casts it to Activity, so it
     * must be an Activity.
     */
    private Context ctx;
    private VideoTextureView mVideoTextureView;
    /**
     * Row now hosting the player, or null when none is. initVideoView compares it by identity, so
     * a second call for the same row leaves playback alone.
     */
    private VideoLayoutGroupCell mVideoLayoutGroupCell;
    // 全局环境变量
    private BDJGlobalConfig mGlobalConfig;
    /**
     * Gate for stopMusicPlay: music is stopped only while this is true. Both full initVideoView
     * overloads set it to true, and nothing here resets it.
     */
    private boolean isStopPlayMusic;

    public VideoLayoutGroupCell getmVideoLayoutGroupCell() {
        return mVideoLayoutGroupCell;
    }

    public boolean isStopPlayMusic() {
        return isStopPlayMusic;
    }

    public void setStopPlayMusic(boolean isStopPlayMusic) {
        this.isStopPlayMusic = isStopPlayMusic;
    }

    /**
     * Holds the views of one list row. Only mPlayCountTV and, in the listener and clear,
     * mVideoPlayCompleteView are null-checked. mPlayScheduleTV and mVideoFirstImage are used
     * directly, so rows played here need them set.
     */
    public class VideoLayoutGroupCell {
        public VideoLayoutGroupCell(int position, View mVideoPlayBtn,
                                    View mVideoFirstImage, TextView mPlayCountTV,
                                    TextView mPlayScheduleTV, RelativeLayout mVideoViewContainerLayout) {
            super();
            this.mPosition = position;
            this.mVideoPlayBtn = mVideoPlayBtn;
            this.mVideoFirstImage = mVideoFirstImage;
            this.mPlayCountTV = mPlayCountTV;
            this.mPlayScheduleTV = mPlayScheduleTV;
            this.mVideoViewContainerLayout = mVideoViewContainerLayout;
        }

        public VideoLayoutGroupCell(int position, View mVideoPlayBtn,
                                    View mVideoFirstImage, TextView mPlayCountTV,
                                    TextView mPlayScheduleTV, RelativeLayout mVideoViewContainerLayout,
                                    LinearLayout mVideoPlayCompleteView) {
            super();
            this.mPosition = position;
            this.mVideoPlayBtn = mVideoPlayBtn;
            this.mVideoFirstImage = mVideoFirstImage;
            this.mPlayCountTV = mPlayCountTV;
            this.mPlayScheduleTV = mPlayScheduleTV;
            this.mVideoViewContainerLayout = mVideoViewContainerLayout;
            this.mVideoPlayCompleteView = mVideoPlayCompleteView;
        }

        /**
         * Leaves mPlayCountTV, mPlayScheduleTV and mVideoPlayCompleteView null.
         */
        public VideoLayoutGroupCell(int position, View mVideoPlayBtn,
                                    View mVideoFirstImage, RelativeLayout mVideoViewContainerLayout) {
            super();
            this.mPosition = position;
            this.mVideoPlayBtn = mVideoPlayBtn;
            this.mVideoFirstImage = mVideoFirstImage;
            this.mVideoViewContainerLayout = mVideoViewContainerLayout;
        }

        /**
         * Set when this row starts playing and reset to null by clear().
         */
        public String mVideoUrl;
        public View mVideoFirstImage;
        public LinearLayout mVideoPlayCompleteView;
        public View mVideoPlayBtn;
        public TextView mPlayCountTV;
        public TextView mPlayScheduleTV;
        public RelativeLayout mVideoViewContainerLayout;
        /**
         * Row index without list headers; the checkPosition methods add headcount before comparing
         * it with visible positions.
         */
        public int mPosition;
    }

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BDJPlayerHelper INSTANCE;

    /**
     * True below API 11. The first initVideoView overload then returns after stopping music,
     * without creating a player.
     */
    public static boolean mIsIndependentPlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    /**
     * The texture view is built only on API 14 and above. Below that, mIsPlay is still set but no
     * view or controller is created.
     */
    public static boolean mIsICE_CREAM_SANDWICHabove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /**
     * True from a successful initVideoView until clear(); clear() does nothing while it is false.
     */
    public boolean mIsPlay;
    /**
     * Controller of the current texture view; pause and replay drive playback through it. clear()
     * does not null it.
     */
    private MicroMediaController microMediaController;

    private BDJPlayerHelper(Context ctx) {
        this.ctx = ctx;
        this.mGlobalConfig = BDJGlobalConfig.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Contexts passed on
     * later calls are ignored.
     */
    public static synchronized BDJPlayerHelper getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new BDJPlayerHelper(ctx);
        }
        return INSTANCE;
    }

    /**
     * Plays the item inline in the given row. Without a network it shows a toast and returns. An
     * empty URL, or one not ending in .mp4, shows a "file no longer exists" toast instead.
     */
    public void initVideoView(final ListItemObject videoItem, final VideoLayoutGroupCell videoLayoutGroupCell) {
        if (!SisterUtil.isNetworkAvailable(mGlobalConfig.mContext)) {
            Toast.makeText(ctx, R.string.bdj_nonet, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(videoItem.getVideouri()) || !videoItem.getVideouri().endsWith(".mp4")) {
            Toast.makeText(ctx, "视频文件已不存在", Toast.LENGTH_SHORT).show();
        } else {
            // Setting the flag first makes stopMusicPlay actually stop the global player.
            isStopPlayMusic = true;
            stopMusicPlay();
            // A tap on the row that is already playing keeps its current playback.
            if (mIsIndependentPlay
                    || videoLayoutGroupCell == mVideoLayoutGroupCell) {
                return;
            }
            // Removes the previous row's view and stops its playback before a new texture view is
            // attached.
            clear();
            mIsPlay = true;
            if (mIsICE_CREAM_SANDWICHabove) {
                mVideoTextureView = new VideoTextureView(ctx);
                RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                relp.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoLayoutGroupCell.mVideoViewContainerLayout.addView(mVideoTextureView, relp);
                microMediaController = getMicroMediaController(
                        videoItem, videoLayoutGroupCell);
                mVideoTextureView.setMicroMediaController(microMediaController);
                mVideoTextureView.setVideoPath(videoItem.getVideouri());
                // 隐藏主界面的遮盖
                mVideoTextureView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoLayoutGroupCell.mVideoFirstImage.setVisibility(View.INVISIBLE);
                    }
                }, 200);

                videoLayoutGroupCell.mVideoPlayBtn.setVisibility(View.GONE);
                // Recorded only after setup, so a later call with this same row hits the early
                // identity check.
                mVideoLayoutGroupCell = videoLayoutGroupCell;
                mVideoLayoutGroupCell.mVideoUrl = videoItem.getVideouri();
                mVideoLayoutGroupCell.mPlayScheduleTV.setVisibility(View.GONE);
                if (mVideoLayoutGroupCell.mPlayCountTV != null) {
                    mVideoLayoutGroupCell.mPlayCountTV.setVisibility(View.GONE);
                }
            }
        }
    }

    private MicroMediaController.DoubleClickCallback doubleClickCallback;

    /**
     * Same as the first overload, except that the empty API check does not return, and
     * playPosition sets the start state. Above 0 it seeks, below 0 it shows the finished state,
     * and 0 hides the complete view.
     */
    public void initVideoView(final ListItemObject videoItem, final VideoLayoutGroupCell videoLayoutGroupCell,
                              final MicroMediaController.DoubleClickCallback doubleClickCallback, int playPosition) {
        // Stored before the network check, so even a call that plays nothing changes the callback
        // given to later controllers.
        this.doubleClickCallback = doubleClickCallback;
        if (!SisterUtil.isNetworkAvailable(mGlobalConfig.mContext)) {
            Toast.makeText(ctx, R.string.bdj_nonet, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(videoItem.getVideouri()) || !videoItem.getVideouri().endsWith(".mp4")) {
            Toast.makeText(ctx, "视频文件已不存在", Toast.LENGTH_SHORT).show();
        } else {
            isStopPlayMusic = true;
            stopMusicPlay();
            if (mIsIndependentPlay) {
            }

            if (videoLayoutGroupCell != mVideoLayoutGroupCell) {
                clear();
                mIsPlay = true;
                if (mIsICE_CREAM_SANDWICHabove) {
                    mVideoTextureView = new VideoTextureView(ctx);
                    RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    relp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    videoLayoutGroupCell.mVideoViewContainerLayout.addView(mVideoTextureView, relp);
                    microMediaController = getMicroMediaController(
                            videoItem, videoLayoutGroupCell);
                    mVideoTextureView.setMicroMediaController(microMediaController);
                    mVideoTextureView.setVideoPath(videoItem.getVideouri());
                    // 隐藏主界面的遮盖
                    mVideoTextureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoLayoutGroupCell.mVideoFirstImage.setVisibility(View.INVISIBLE);
                        }
                    }, 200);

                    videoLayoutGroupCell.mVideoPlayBtn.setVisibility(View.GONE);
                    mVideoLayoutGroupCell = videoLayoutGroupCell;
                    mVideoLayoutGroupCell.mVideoUrl = videoItem.getVideouri();
                    mVideoLayoutGroupCell.mPlayScheduleTV.setVisibility(View.GONE);
                    if (mVideoLayoutGroupCell.mPlayCountTV != null) {
                        mVideoLayoutGroupCell.mPlayCountTV.setVisibility(View.GONE);
                    }
                    // Example: 15000 seeks the new view to 15000; -1 marks both view and
                    // controller complete and shows the complete view; 0 starts fresh.
                    // Nonzero-aware paths need mVideoPlayCompleteView set except when seeking.
                    if (playPosition > 0) {
                        Log.d("PlayerHelper", "playPosition=" + playPosition);
                        mVideoTextureView.seekTo(playPosition);
                    } else if (playPosition < 0) {
                        mVideoTextureView.setComplete(true);
                        mVideoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.VISIBLE);
                        microMediaController.setComplete(true);
                    } else {
                        mVideoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Delegates with playPosition 0, so playback starts from the beginning and the complete view
     * is hidden.
     */
    public void initVideoView(final ListItemObject videoItem, final VideoLayoutGroupCell videoLayoutGroupCell,
                              final MicroMediaController.DoubleClickCallback doubleClickCallback) {
        initVideoView(videoItem, videoLayoutGroupCell,
                doubleClickCallback, 0);
    }

    /**
     * Builds a controller from the item's image URL, video URL and duration. The listener it
     * attaches keeps the row's play count and completion overlay in step with playback.
     */
    private MicroMediaController getMicroMediaController(final ListItemObject videoItem,
                                                         final VideoLayoutGroupCell videoLayoutGroupCell) {
        final MicroMediaController mController = new MicroMediaController(
                (Activity) ctx, videoItem.getImgUrl(), videoItem.getVideouri(),
                videoItem.getVideotime());
        mController.setDoubleClickCallback(doubleClickCallback);
        mController.setWid(videoItem.getWid());
        mController.setStartPlayAndPlayScheduleListener(new MicroMediaController.StartPlayAndPlayScheduleListener() {
            // Per-controller last reported whole second, starting at -1 so the first report always
            // differs.
            private int lastScheduletime = -1;

            @Override
            public void startPlay() {
                try {
                    // The count is stored as a string. A non-numeric value is caught here, which
                    // skips both the label update and sendPlayCount.
                    int playcount = Integer.parseInt(videoItem.getPlaycount());
                    videoItem.setPlaycount(String.valueOf(playcount + 1));
                    if (videoLayoutGroupCell.mPlayCountTV != null) {
                        videoLayoutGroupCell.mPlayCountTV.setText(videoItem.getPlaycount() + "次播放");
                    }
                    mController.sendPlayCount(0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void playSchedule(int scheduleProgress) {
                // Integer division floors to whole seconds, e.g. 12345 becomes 12000, so reports
                // within the same second compare equal.
                int flooredProgress = scheduleProgress / 1000 * 1000;
                if (lastScheduletime != flooredProgress) {
                    if (videoLayoutGroupCell.mPlayScheduleTV != null) {
                        lastScheduletime = flooredProgress;
                    }
                }
            }

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void completed() {
                // Lets the screen sleep again once the video ends. Rows with no complete view show
                // nothing new.
                if (null != mVideoTextureView) {
                    mVideoTextureView.setKeepScreenOn(false);
                }
                if (videoLayoutGroupCell.mVideoPlayCompleteView != null) {
                    videoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.VISIBLE);
                    videoLayoutGroupCell.mVideoFirstImage.setVisibility(View.VISIBLE);
                }
            }
        });
        return mController;
    }

    /**
     * Stops the app-wide media player only when one exists and the flag allows it.
     */
    public void stopMusicPlay() {
        final MediaPlayerServer.PlayerActionImpl mediaPlayerAction = mGlobalConfig.getMediaPlayerAction();
        if (mediaPlayerAction != null && isStopPlayMusic) {
            mediaPlayerAction.stop();
        }
    }

    /**
     * Undoes initVideoView in reverse. It restores the row's play button, cover and labels, hides
     * the complete view, empties the container and forgets the row, then stops and drops the
     * texture view.
     */
    public void clear() {
        if (mIsPlay) {
            if (null != mVideoLayoutGroupCell) {
                Log.i("tangjian", "mPosition--" + mVideoLayoutGroupCell.mPosition);
                mVideoLayoutGroupCell.mVideoPlayBtn.setVisibility(View.VISIBLE);
                if (mVideoLayoutGroupCell.mVideoPlayCompleteView != null) {
                    mVideoLayoutGroupCell.mVideoPlayCompleteView.setVisibility(View.GONE);
                }
                mVideoLayoutGroupCell.mVideoFirstImage.setVisibility(View.VISIBLE);
                if (mVideoLayoutGroupCell.mPlayCountTV != null) {
                    mVideoLayoutGroupCell.mPlayCountTV.setVisibility(View.VISIBLE);
                }
                mVideoLayoutGroupCell.mPlayScheduleTV.setVisibility(View.VISIBLE);
                mVideoLayoutGroupCell.mVideoViewContainerLayout.removeAllViews();
                mVideoLayoutGroupCell.mVideoUrl = null;
                mVideoLayoutGroupCell = null;
            }
            // Null on API levels below 14, where no view was created even though mIsPlay was set.
            if (null != mVideoTextureView) {
                mVideoTextureView.stopPlayback();
                mVideoTextureView = null;
            }
            mIsPlay = false;
        }
    }

    /**
     * Pauses through the controller, and only while the view reports it is playing, so a paused or
     * finished video is left unchanged.
     */
    public void pause() {
        if (mVideoTextureView != null && mVideoTextureView.isPlaying()) {
            microMediaController
                    .doPauseResume(false);
        }
    }

    /**
     * Clears when the playing row leaves the window shifted by advCount. Example: position 3 and
     * headcount 1 give 4; with first 10, last 15 and advCount 2 the window is 8 to 13, so 4 is
     * outside and clear() runs.
     */
    public void checkPosition(int advCount, int first, int last, int headcount) {
        if (mVideoLayoutGroupCell != null) {
            if (mVideoLayoutGroupCell.mPosition + headcount < first - advCount
                    || mVideoLayoutGroupCell.mPosition + headcount > last
                    - advCount) {
                clear();
            }
        }
    }

    /**
     * Same visibility test with no shift; both bounds are inclusive, so a row at first or last
     * counts as visible.
     */
    public void checkPosition(int first, int last, int headcount) {
        if (mVideoLayoutGroupCell != null) {
            if (mVideoLayoutGroupCell.mPosition + headcount < first
                    || mVideoLayoutGroupCell.mPosition + headcount > last) {
                clear();
            }
        }
    }

    /**
     * Like checkPosition but only pauses, so the view stays attached and can be resumed.
     */
    public void checkPositionForPause(int first, int last, int headcount) {
        if (mVideoLayoutGroupCell != null) {
            if (mVideoLayoutGroupCell.mPosition + headcount < first
                    || mVideoLayoutGroupCell.mPosition + headcount > last) {
                pause();
            }
        }
    }

    /**
     * Resumes through the controller, then hides the cover image 300 ms later via the handler.
     */
    public void replay() {
        Log.d("PostVideoView", "doPauseResume");
        if (microMediaController != null) {
            microMediaController.doPauseResume(true);
        }
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the helper. It ignores the message contents and sets the current row's cover to GONE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideoLayoutGroupCell != null) {
                mVideoLayoutGroupCell.mVideoFirstImage.setVisibility(View.GONE);
            }
        }
    };

}
