/*
 * Plays one remote video full screen. onCreate inflates the layout, finds the views, and reads the
 * URL and start offset from the launching intent. It then gives the VideoView a full-screen
 * MicroMediaController, seeks if needed and starts playback. onPause and onResume share the
 * isInterrupt flag to pause and restart, and onDestroy stops playback. When playback completes,
 * the URL and a position of -1 go into BDJGlobalConfig and the activity closes.
 */
package com.drararel.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drararel.sdk.comm.BDJGlobalConfig;
import com.drararel.sdk.service.video.MicroMediaController;
import com.drararel.sdk.service.video.VideoView;
import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.models.bean.Post;

public class BDJFullScreenVideoActivity extends Activity
{
    private VideoView mVideoView;

    /**
     * Offset handed to seekTo before the first start; the intent default of 0 means no seek is
     * made.
     */
    private int initPosition;

    private TextView time_tv;
    /**
     * Set by onPause and cleared by onResume after restarting, so playback resumes only after a
     * real pause.
     */
    private boolean isInterrupt = false;

    public static String VIDEO_DATA = "video_data";
    public static String VIDEO_URL = "video_url";
    public static String VIDEO_POSITION = "video_position";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("FullScreenVideoActivity", "onCreate");
        setContentView(R.layout.ss_bdj_activity_full_screen_video);

        // Must run after setContentView, because the view lookups inside it search the inflated
        // layout.
        initMainViews();
    }

    private void initMainViews()
    {
        time_tv = (TextView) findViewById(R.id.time);
        time_tv.setVisibility(View.VISIBLE);
        mVideoView = (VideoView) findViewById(R.id.video_view);

        initData();
    }

    public void initData()
    {
        if (getIntent() != null)
        {
            // The extra is read as a Serializable and cast, so a non-String value under this key
            // throws ClassCastException here.
            String videoUrl = (String) getIntent().getSerializableExtra(VIDEO_URL);
            initPosition = getIntent().getIntExtra(VIDEO_POSITION, 0);

            initRemoteVideoView(videoUrl);

        }
    }

    private void initRemoteVideoView(final Post videoItem)
    {
        // Uses the post's image and video for the controller, counts a play on each start and
        // closes the activity on completion without touching the global config.
        MicroMediaController mController = new MicroMediaController(this, videoItem.getImage(), videoItem.getVideo());
        mController.setFullScreen(true);
        mController.setStartPlayAndPlayScheduleListener(new MicroMediaController.StartPlayAndPlayScheduleListener()
        {

            @Override
            public void startPlay()
            {
                if (videoItem != null)
                {
                    videoItem.setPlay(videoItem.getPlay() + 1);
                }
            }

            @Override
            public void completed()
            {
                BDJFullScreenVideoActivity.this.finish();
            }

            @Override
            public void playSchedule(int scheduleProgress)
            {

            }
        });
        mVideoView.setMicroMediaController(mController);
        mVideoView.setVideoPath(videoItem.getVideo());
        mVideoView.start();

    }

    /**
     * Unlike the Post overload, this one passes no image to the controller and applies the
     * intent's start offset.
     */
    private void initRemoteVideoView(final String videoUrl)
    {
        MicroMediaController mController = new MicroMediaController(this, null, videoUrl);
        mController.setFullScreen(true);
        mController.setStartPlayAndPlayScheduleListener(new MicroMediaController.StartPlayAndPlayScheduleListener()
        {

            @Override
            public void startPlay()
            {

            }

            @Override
            public void playSchedule(int scheduleProgress)
            {

            }

            @Override
            public void completed()
            {
                // Marks this URL as finished in the shared config; -1 stands as the position in
                // place of a playback offset.
                BDJGlobalConfig.getInstance().setIsPlayingVideoUrl(videoUrl);
                BDJGlobalConfig.getInstance().setIsPlayingVideoPosition(-1);
                BDJFullScreenVideoActivity.this.finish();
            }
        });
        mVideoView.setMicroMediaController(mController);
        mVideoView.setVideoPath(videoUrl);
        Log.d("FullScreenVideoActivity", "initPosition=" + initPosition);
        if (initPosition != 0)
        {
            mVideoView.seekTo(initPosition);
        }

        mVideoView.start();

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d("FullScreenVideoActivity", "onResume");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Log.d("FullScreenVideoActivity", "onResume");
        // The null check covers a resume before the views were found; a first resume skips the
        // restart because isInterrupt is still false.
        if (isInterrupt && mVideoView != null)
        {
            mVideoView.start();
            isInterrupt = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.d("FullScreenVideoActivity", "onPause");
        // The flag is set before pausing so the next onResume knows to call start again.
        isInterrupt = true;
        mVideoView.pause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

}
