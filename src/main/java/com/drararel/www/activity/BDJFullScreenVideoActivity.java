/*
 * Plays one remote video full screen, taking its address and an optional start offset from the
 * launching intent. onCreate inflates the layout and hands off through initMainViews to initData,
 * which reads the extras and builds a MicroMediaController whose completion callback closes the
 * screen. Pausing and resuming follow the activity lifecycle through the isInterrupt flag, and
 * playback is stopped for good in onDestroy.
 */
package com.drararel.www.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drararel.www.R;
import com.drararel.www.activity.bean.ListItemObject;
import com.drararel.www.comm.BDJGlobalConfig;
import com.drararel.sdk.service.video.MicroMediaController;
import com.drararel.sdk.service.video.VideoView;

public class BDJFullScreenVideoActivity extends Activity {
    private VideoView mVideoView;
    /**
     * Set only by onPause, so onResume restarts playback after a real interruption but not on the
     * first resume that follows onCreate.
     */
    private boolean isInterrupt = false;//是否中断
    public static String VIDEO_DATA = "video_data";
    public static String VIDEO_URL = "video_url";
    public static String VIDEO_POSITION = "video_position";
    /**
     * Start offset read from VIDEO_POSITION; it stays 0 when the extra is absent, which means play
     * from the beginning.
     */
    private int initPosition;
    private TextView time_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FullScreenVideoActivity", "onCreate");
        setContentView(R.layout.bdj_activity_full_screen_video);
        initMainViews();
    }

    private void initMainViews() {
        time_tv = (TextView) findViewById(R.id.time);
        time_tv.setVisibility(View.VISIBLE);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        initData();
    }

    public void initData() {
        if (getIntent() != null) {
            // The value is read with getSerializableExtra and cast to String, so the String
            // overload of initRemoteVideoView is the one called.
            String url = (String) getIntent().getSerializableExtra(VIDEO_URL);
            initPosition = getIntent().getIntExtra(VIDEO_POSITION, 0);
            initRemoteVideoView(url);
        }
    }

    /**
     * Variant driven by a full list item: the controller also gets the cover image and the item
     * id, and each start of playback raises the item's string play count by one, so "41" becomes
     * "42".
     */
    private void initRemoteVideoView(final ListItemObject videoItem) {
        MicroMediaController mController = new MicroMediaController(BDJFullScreenVideoActivity.this, videoItem.getImgUrl(), videoItem.getVideouri());
        mController.setFullScreen(true);
        mController.setWid(videoItem.getWid());
        mController.setStartPlayAndPlayScheduleListener(new MicroMediaController.StartPlayAndPlayScheduleListener() {
            @Override
            public void startPlay() {
                if (videoItem != null && !TextUtils.isEmpty(videoItem.getPlaycount())) {
                    int playCount = Integer.parseInt(videoItem.getPlaycount());
                    videoItem.setPlaycount(String.valueOf(playCount + 1));
                }
            }

            @Override
            public void playSchedule(int currentTime) {

            }

            @Override
            public void completed() {
                BDJFullScreenVideoActivity.this.finish();
            }
        });
        mVideoView.setMicroMediaController(mController);
        mVideoView.setVideoPath(videoItem.getVideouri());
        mVideoView.start();
    }

    private void initRemoteVideoView(final String videoUrl) {
        MicroMediaController mController = new MicroMediaController(BDJFullScreenVideoActivity.this, null, videoUrl);
        mController.setFullScreen(true);
        mController.setStartPlayAndPlayScheduleListener(new MicroMediaController.StartPlayAndPlayScheduleListener() {
            @Override
            public void startPlay() {

            }

            @Override
            public void playSchedule(final int currentTime) {
            }

            @Override
            public void completed() {
                // Records the finished URL in the shared config with position -1 before the screen
                // closes.
                BDJGlobalConfig.getInstance().setIsPlayingVideoUrl(videoUrl);
                BDJGlobalConfig.getInstance().setIsPlayingVideoPosition(-1);
                BDJFullScreenVideoActivity.this.finish();
            }
        });
        mVideoView.setMicroMediaController(mController);
        mVideoView.setVideoPath(videoUrl);
        Log.d("FullScreenVideoActivity", "initPosition=" + initPosition);
        // The seek happens before start so playback begins at the passed offset; an offset of 0
        // skips the seek and plays from the start.
        if (initPosition != 0) {
            mVideoView.seekTo(initPosition);
        }
        mVideoView.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("FullScreenVideoActivity", "onResume");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("FullScreenVideoActivity", "onResume");
        // The null check covers a resume that arrives before the view was found.
        if (isInterrupt && null != mVideoView) {
            mVideoView.start();
            isInterrupt = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FullScreenVideoActivity", "onPause");
        // The flag is raised before pausing so the matching onResume knows it must restart
        // playback.
        isInterrupt = true;
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();

    }
}
