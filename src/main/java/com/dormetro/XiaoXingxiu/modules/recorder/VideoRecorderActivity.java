/*
 * Runs the screen for recording a video set to a chosen sound, from sound selection through a
 * countdown and a timed recording to handing the result to preview. onCreate binds the views,
 * fills the recommended-sound list from a placeholder plus a network request, and takes any sound
 * passed in the intent; EventBus events then change the selected sound. Each onResume builds a new
 * capture configuration and VideoRecorder, and onPause stops and releases them. The start button
 * runs the countdown only when the sound's local files are set. Once recording starts, a Handler
 * polls the elapsed time every 100 ms, and the recorder's success callback packs the file paths
 * into a VideoEditObj for the preview screen.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;
import com.dormetro.XiaoXingxiu.models.ResponseEntity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.models.body.BodyList;
import com.dormetro.XiaoXingxiu.modules.core.ModuleManager;
import com.dormetro.XiaoXingxiu.modules.recorder.camera.CameraWrapper;
import com.dormetro.XiaoXingxiu.modules.recorder.configuration.CaptureConfiguration;
import com.dormetro.XiaoXingxiu.modules.recorder.recorder.VideoRecorder;
import com.dormetro.XiaoXingxiu.modules.recorder.recorder.VideoRecorderInterface;
import com.dormetro.XiaoXingxiu.modules.recorder.view.LargeProgressDialog;
import com.dormetro.XiaoXingxiu.modules.recorder.view.MySeekBar;
import com.dormetro.XiaoXingxiu.modules.recorder.view.PrepareTimeCountHandler;
import com.dormetro.XiaoXingxiu.modules.recorder.view.RecordingButtonInterface;
import com.dormetro.XiaoXingxiu.modules.recorder.view.adapter.RecommendedListAdapter;
import com.dormetro.XiaoXingxiu.net.NetWork;
import com.dormetro.XiaoXingxiu.net.ParseTypeResponseHandler;
import com.dormetro.XiaoXingxiu.net.Ports;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.dormetro.XiaoXingxiu.preferences.SoundPreference;
import com.dormetro.XiaoXingxiu.utils.TimeUtil;
import com.dormetro.XiaoXingxiu.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class VideoRecorderActivity extends BaseActivity implements RecordingButtonInterface, VideoRecorderInterface {
    public static final String TAG = VideoRecorderActivity.class.getName();

    @Bind(R.id.recorder_head_layout) RelativeLayout recorderHeadLayout;
    @Bind(R.id.recorder_selected_record_layout) RelativeLayout selectedRecordLayout;
    @Bind(R.id.recorder_start_recording_layout) RelativeLayout startRecordingLayout;
    @Bind(R.id.recorder_bottom_content) RelativeLayout bottomContent;

    @Bind(R.id.recorder_hListView) HListView recommendedList;
    @Bind(R.id.recorder_surface_view) SurfaceView surfaceView;

    //image button
    @Bind(R.id.recorder_btn_switch) ImageView btnSwitch;
    @Bind(R.id.recorder_btn_back) ImageView btnBack;

    //record seekbar
    @Bind(R.id.record_seekbar) MySeekBar mySeekBar;
    @Bind(R.id.record_time) TextView recordTime;

    @Bind(R.id.lrc_layout) LinearLayout lrcLayout;
    @Bind(R.id.prepareTimer) TextView prepareTimer;
    @Bind(R.id.prepareTimer_bg) RelativeLayout prepareTimerBg;
    View rootLayout;

    /**
     * Countdown length and tick in milliseconds, passed to PrepareTimeCountHandler.
     */
    public static final int MILLIS_IN_FUTURE = 4000;
    public static final int COUNT_DOWN_INTERVAL = 1000;
    private PrepareTimeCountHandler mTimeCountHandler;

    private VideoFile mVideoFile = null;
    private Sound mUseSound = null;
    private VideoEditHelper mVideoEditHelper;
    private String mFilePath;

    private CaptureConfiguration mCaptureConfiguration;
    private VideoRecorder mVideoRecorder;
    private long mRecordingStartTime;
    /**
     * Recording length limit. It seeds the seek bar maximum and the stop threshold in
     * updateRecordingUI, and SoundHelper's listener overwrites it.
     */
    private long mRecordingTime = 10000; //millisecond
    /**
     * Added to the elapsed time of the current run in updateRecordingUI. It starts at 0.
     */
    private long currentRecordedTime = 0; //millisecond

    //for progress dialog
    private LargeProgressDialog pDialog;
    /**
     * Guards setControlLayout so the bottom area is sized once, even though its global-layout
     * listener keeps firing.
     */
    boolean setControlLayout = false;

    RecommendedListAdapter mAdapter;

    @OnClick({R.id.recorder_btn_switch,
            R.id.recorder_btn_back,
            R.id.recorder_btn_cancel,
            R.id.recorder_btn_start,
            R.id.prepareTimer_bg})
    public void onClick(View v) {
        // The start button does nothing until soundReady holds. Otherwise the preview sound is
        // released and the countdown begins. The countdown background is bound here, but its case
        // takes no action.
        switch (v.getId()) {
            case R.id.recorder_btn_back: finish(); break;
            case R.id.recorder_btn_switch: onSwitchButtonClicked(); break;
            case R.id.recorder_btn_cancel: onDeclineButtonClicked(); break;
            case R.id.recorder_btn_start:
                if (soundReady()) {//此时录音可能还没准备好
                    //当歌词和音频准备好时，释放Preview资源
                    SoundHelper.instance().releaseSoundResource();
                    mTimeCountHandler.start();
                }
                break;
            case R.id.prepareTimer_bg: break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键,立即返回退出activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back finishes the activity at once and reports the key as not handled. Other keys go
            // to the default handling.
            return false;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean soundReady(){
        // A sound counts as ready only when it exists and both its local srt and local voice paths
        // are non-empty.
        return (mUseSound != null
                && !TextUtils.isEmpty(mUseSound.getLocalSrt())
                && !TextUtils.isEmpty(mUseSound.getLocalVoice()));
    }

    /**
     * EventBus delivers these on the main thread only while the activity is registered, from
     * onCreate until onDestroy. A selection just records the sound, while a preview also loads its
     * lyrics and plays it.
     */
    public void onEventMainThread(RecorderEvent event) {
        switch (event.action) {
            case SOUND_SELECTED:
                mUseSound = event.sound;
                break;
            case SOUND_PREVIEW:
                mUseSound = event.sound;
                soundPreview(event.sound);
                break;
            case FINISH:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_video_recorder);
        // setContentView must come before binding, and binding before the init calls that use the
        // bound views.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initRecommendedList();
        initControlLayout();

        mTimeCountHandler = new PrepareTimeCountHandler(this, prepareTimer, prepareTimerBg, MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        // Lets SoundHelper set the recording length, which the next startRecordingUI and
        // updateRecordingUI then use.
        SoundHelper.instance().setmRecordingTimeListener(new SoundHelper.RecordingTimeListener() {
            @Override
            public void getRecordingTime(long time) {
                mRecordingTime = time;
            }
        });

        // Runs last because it uses mAdapter and lrcLayout, which the lines above set up.
        initIntent();
    }

    private boolean checkAudioPermission() {
        return mVideoRecorder.checkAudioPermission();
    }

    private void initIntent() {
        // The list already holds the placeholder at index 0, so an intent sound lands at index 1
        // and is marked selected there. Sounds loaded later from the network are appended after
        // it.
        mUseSound = getIntent().getParcelableExtra("soundObj");
        if (mUseSound != null) {
            mRecommendSoundList.add(mUseSound);
            mAdapter.setSelectedPosition(1);
            mAdapter.notifyDataSetChanged();
            soundPreview(mUseSound);
        }
    }

    private void initializeCaptureConfiguration(Bundle savedInstanceState) {
        mCaptureConfiguration = generateCaptureConfiguration();
        generateVideoRecorded(savedInstanceState);
        // Every resume replaces the configuration and output file, so each recorder session writes
        // to a new VideoFile.
        mVideoFile = generateOutputFile(savedInstanceState);
    }

    private CaptureConfiguration generateCaptureConfiguration() {
        return new CaptureConfiguration(640, 480, 2500000);
    }

    private boolean generateVideoRecorded(Bundle savedInstanceState) {
        return false;
    }

    private VideoFile generateOutputFile(Bundle savedInstanceState) {
        return new VideoFile(this);
    }

    private void initializeRecordingUI() {
        // Needs mCaptureConfiguration and mVideoFile from initializeCaptureConfiguration first,
        // and binds the camera to the surface view's holder.
        mVideoRecorder = new VideoRecorder(this, mCaptureConfiguration, mVideoFile, new CameraWrapper(), surfaceView.getHolder());
        mySeekBar.setMax((int)mRecordingTime);
    }

    /**
     * 设置底部录音按钮的位置, 以适配不同尺寸的屏幕
     */
    private void initControlLayout() {
        rootLayout = findViewById(R.id.video_recorder_root);
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed. The flag inside setControlLayout makes later
                // layout passes do nothing.
                setControlLayout();
            }
        });
    }

    private void setControlLayout() {
        if (setControlLayout == false) {
            setControlLayout = true;
            int rootHeight = rootLayout.getRootView().getHeight();
            int width = ViewUtil.getScreenWidth();
            int headHeight = recorderHeadLayout.getLayoutParams().height;
            // The space left below the head bar and a square of the screen width becomes the
            // bottom control area. For example, a height of 1920 minus a head of 120 minus a width
            // of 1080 gives 720. The head height is read from its layout params, so it must be a
            // fixed pixel value, not a match or wrap constant.
            int bottomHeight = rootHeight - headHeight - width;
            recordActionHeight = bottomHeight;
            bottomContent.getLayoutParams().height = bottomHeight;
        }

    }

    int recordActionHeight = 0;

    List<Sound> mRecommendSoundList = new ArrayList<>();
    private void initRecommendedList(){
        // The empty Sound at index 0 is a placeholder entry ahead of the real sounds.
        mRecommendSoundList.add(new Sound());
        mAdapter = new RecommendedListAdapter(mRecommendSoundList, this);
        recommendedList.setAdapter(mAdapter);
        // The adapter also handles item clicks, so it tracks the selected position itself.
        recommendedList.setOnItemClickListener(mAdapter);

        //读取网络
        NetWork.get(this,
                Ports.LIST_RECOMMEND,
                new ParseTypeResponseHandler<ResponseEntity<BodyList<Sound>>>() {
                    @Override
                    public void onSuccess(int statusCode, String rawJsonResponse, ResponseEntity<BodyList<Sound>> response) {
                        Log.d(TAG, "statusCode:" + statusCode + "  rawJsonResponse:" + rawJsonResponse);
                        if(response != null){
                            // Network results are appended after the placeholder and any intent
                            // sound. Only a null response is skipped; a failure is only logged.
                            mRecommendSoundList.addAll(response.getBody().getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String rawJsonData, ResponseEntity<BodyList<Sound>> errorResponse) {
                        Log.d(TAG, "statusCode:" + statusCode + "  rawJsonData:" + rawJsonData);
                    }
                });
    }

    private void goToPreviewActivity(VideoEditObj obj) {
        // Requires mUseSound to be set. The post takes its title and voice id from the sound.
        Post post = new Post();
        post.setTitle(mUseSound.getTitle());
        post.setVoice(mUseSound.getId());

        Intent intent = new Intent();
        intent.putExtra("post", post);
        intent.putExtra("sound", mUseSound);
        intent.putExtra("videoedit", obj);

        ModuleManager.startPreviewActivity(this, intent);
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_RECORDING_UI:
                    updateRecordingUI();
                    break;
            }
        }
    };

    public static final int UPDATE_RECORDING_UI = 1;

    private void soundPreview(Sound sound) {
        SoundHelper.instance().addLrc(lrcLayout, sound, this);
        // The false flag marks a preview before recording. onRecordButtonClicked passes true when
        // recording starts.
        SoundHelper.instance().soundPreview(sound, false, this);
    }

    public void startRecordingUI() {
        btnSwitch.setVisibility(View.INVISIBLE);
        btnBack.setVisibility(View.INVISIBLE);

        selectedRecordLayout.setVisibility(View.GONE);
        startRecordingLayout.setVisibility(View.VISIBLE);

        mySeekBar.setVisibility(View.VISIBLE);
        mySeekBar.setProgress(0);
        // The maximum is reset here as well as in initializeRecordingUI, because SoundHelper may
        // have changed mRecordingTime since then.
        mySeekBar.setMax((int)mRecordingTime);
    }



    public void cancelRecordingUI() {
        btnSwitch.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);

        selectedRecordLayout.setVisibility(View.VISIBLE);
        startRecordingLayout.setVisibility(View.GONE);

        mySeekBar.setVisibility(View.GONE);
        mySeekBar.setProgress(0);

        recordTime.setText("");
    }

    public void updateRecordingUI() {
        if (mVideoRecorder.isRecording()) {
            // Elapsed time counts from onRecordingStarted. For example, a start at 5000 and a
            // current uptime of 7350 give 2350 ms, plus currentRecordedTime.
            long duration = SystemClock.uptimeMillis() - mRecordingStartTime + currentRecordedTime;
            int millis = (int) duration;

            int previousProgress = mySeekBar.getProgress();
            String timeText = TimeUtil.millisecondToTimeString(millis, false);
            recordTime.setText(timeText);
            // The progress only moves forward and never steps back.
            if (millis > previousProgress) {
                mySeekBar.setProgress(millis);
            }

            // With the default limit of 10000, a tick at 10050 stops the recorder. Below the limit
            // the next tick is posted after 100 ms. The loop also ends once isRecording is false.
            if (millis >= mRecordingTime) {
                mVideoRecorder.stopRecording("");
            } else {
                mHandler.sendEmptyMessageDelayed(UPDATE_RECORDING_UI, 100);
            }
        }
    }

    @Override
    public void onRecordButtonClicked() {
        startRecordingUI();
        // Starts the sound in recording mode first. The recorder is toggled 100 ms later on the
        // main thread, so the camera starts just after the audio.
        SoundHelper.instance().soundPreview(mUseSound, true, this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoRecorder.toggleRecording();
            }
        }, 100);

    }



    @Override
    public void onSwitchButtonClicked() {
        mVideoRecorder.switchCamera(surfaceView.getHolder());
    }

    @Override
    public void onDeclineButtonClicked() {
        cancelRecordingUI();
        // The UI is reset before the recording is cancelled and the sound state is cleared.
        mVideoRecorder.cancelRecording();
        SoundHelper.instance().resetSoundResource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoRecorder != null) {
            // A recording still running when the activity leaves the screen is stopped before the
            // recorder releases its resources. onResume builds a new recorder.
            if (mVideoRecorder.isRecording()) {
                mVideoRecorder.stopRecording("");
            }
            mVideoRecorder.releaseAllResources();
        }

        cancelRecordingUI();
        SoundHelper.instance().resetSoundResource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeCaptureConfiguration(null);
        initializeRecordingUI();

        // Without audio permission the screen closes. The lyric call below still runs on this
        // pass, with mUseSound possibly null.
        if (!checkAudioPermission()) {
            finish();
        }

        SoundHelper.instance().addLrc(lrcLayout, mUseSound, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SoundHelper.instance().resetSoundResource();
    }

    @Override
    public void onRecordingStarted() {
        // The start time must be set before the first updateRecordingUI call, which starts the 100
        // ms polling loop.
        mRecordingStartTime = SystemClock.uptimeMillis();
        updateRecordingUI();
    }

    @Override
    public void onRecordingStopped(String message) {
    }

    @Override
    public void onRecordingSuccess(String filePath) {
        VideoEditObj obj = new VideoEditObj();
        obj.filePath = filePath;
        // Requires mUseSound, the sound that was playing while recording.
        obj.soundPath = mUseSound.getLocalVoice();
        obj.srtPath = mUseSound.getLocalSrt();

        //录制视频的宽高
        obj.videoWidth = mVideoRecorder.getRecordingSize().width;
        obj.videoHeight = mVideoRecorder.getRecordingSize().height;

        // transpose mode depends on which camera recorded the video
        if (mVideoRecorder.isFacingFront()) {
            obj.transpose = 3;
        } else {
            obj.transpose = 1;
        }

        obj.waterPath =CaptureConfiguration.mWaterPath;

        // The sound is saved to the temporary sound preference before the preview screen opens.
        SoundPreference sp = PreferenceUtil.getTempSoundPreference(this);
        sp.saveSound(mUseSound);

        goToPreviewActivity(obj);
    }

    @Override
    public void onRecordingFailed(String message) {
    }

    @Override
    public void onRecordingCancel() {
    }

}
