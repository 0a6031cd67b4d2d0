/*
 * Plays back a recorded video and lets the user keep it on the device, publish it or throw it
 * away. A post not found in the local video preference first goes through VideoEditHelper on its
 * own HandlerThread. The helper reports back to mHandler on the main thread, whose END_PROCESS
 * case replaces mPost's video path with the edited output and starts looping playback. Saving
 * copies that file in a background AsyncTask and broadcasts EventBus events, publishing hands it
 * to PostManager and opens ShareActivity on success, and backing out can delete it. mPost must
 * come in the intent, while mSound falls back to the temporary sound preference.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormetro.XiaoXingxiu.R;
import com.dormetro.XiaoXingxiu.analytics.ga.GAEvent;
import com.dormetro.XiaoXingxiu.analytics.ga.event.GARecorderEvent;
import com.dormetro.XiaoXingxiu.app.activity.BaseActivity;
import com.dormetro.XiaoXingxiu.models.bean.Post;
import com.dormetro.XiaoXingxiu.models.bean.Sound;
import com.dormetro.XiaoXingxiu.modules.core.post.PostBean;
import com.dormetro.XiaoXingxiu.modules.core.post.PostManager;
import com.dormetro.XiaoXingxiu.modules.core.user.UserManager;
import com.dormetro.XiaoXingxiu.modules.home.view.BottomLayout;
import com.dormetro.XiaoXingxiu.modules.me.MeEvent;
import com.dormetro.XiaoXingxiu.modules.recorder.view.LargeProgressDialog;
import com.dormetro.XiaoXingxiu.modules.recorder.view.MyVideoView;
import com.dormetro.XiaoXingxiu.modules.share.ShareActivity;
import com.dormetro.XiaoXingxiu.preferences.LocalVideoPreference;
import com.dormetro.XiaoXingxiu.preferences.PreferenceUtil;
import com.dormetro.XiaoXingxiu.preferences.SoundPreference;
import com.dormetro.XiaoXingxiu.utils.FileUtil;
import com.dormetro.XiaoXingxiu.utils.MediaUtil;
import com.dormetro.XiaoXingxiu.utils.ViewUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class VideoPreviewActivity extends BaseActivity {

    @Bind(R.id.video_priview_root)
    RelativeLayout mRootView;
    @Bind(R.id.recorder_head_layout)
    RelativeLayout recorderHeadLayout;
    @Bind(R.id.preview_bottom_content)
    RelativeLayout previewBottomContent;
    @Bind(R.id.preview_video_layout)
    LinearLayout previewVideoLayout;
    @Bind(R.id.preview_save_local)
    View saveLocal;
    @Bind(R.id.post_text)
    TextView postText;
    /**
     * Built in onCreate; for a non-local post, initVideoEditHandler replaces it with a fresh
     * dialog, and that instance is the one the handler and the save task show and dismiss.
     */
    LargeProgressDialog pDialog;
    MyVideoView mVideoView;
    MediaScannerConnection mediaScannerConnection;
    /**
     * Its video path starts as the intent's path and is overwritten with the edited output at
     * END_PROCESS; save, publish and discard all act on whichever path it holds at that moment.
     */
    Post mPost;
    Sound mSound;
    Context mContext;
    private VideoEditHelper mVideoEditHelper;
    private HandlerThread mHandlerThread;
    VideoEditObj videoEditObj;

    @OnClick(R.id.preview_back)
    public void preview_back() {
        // Same as the back key: a local video closes without a prompt, so its file is kept.
        if (isLocalVidoe()) {
            finish();
        } else {
            backOp();
        }
    }

    /**
     * Asks before leaving: only the positive answer deletes the file and closes the screen, while
     * the negative answer just lets the dialog close.
     */
    private void backOp() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.give_up_this_video))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // This deletes whatever mPost's video path holds at that moment.
                                // That is the edited output if END_PROCESS has arrived, and
                                // otherwise the path from the intent.
                                if (!TextUtils.isEmpty(mPost.getVideo())) {
                                    File file = new File(mPost.getVideo());
                                    file.delete();
                                }
                                dialogInterface.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                .create();
        dialog.show();
    }

    @OnClick(R.id.preview_save_local)
    public void preview_save_local() {
        // Disabling the button keeps a second tap from starting another copy; it is never
        // re-enabled, because the task ends by finishing the activity.
        pDialog.show();
        saveLocal.setEnabled(false);
        GAEvent.send(this, new GARecorderEvent().savedLocallyBtn(mSound.getCategory() + ":" + mSound.getTitle()));
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            // Back on the main thread, these events tell other screens that recording is done,
            // that the local list changed and that the Me tab should be shown.
            @Override
            protected void onPostExecute(String path) {
                EventBus.getDefault().post(new RecorderEvent(RecorderEvent.Action.FINISH));
                EventBus.getDefault().post(new MeEvent(MeEvent.Action.LOCAL_UPDATE, null));
                EventBus.getDefault().post(BottomLayout.SSTAB.ME);
                pDialog.dismiss();
                finish();
            }

            // Runs off the main thread: copies the current video to a new file from VideoFile and
            // deletes the source only after the copy call returns, so the video is not lost by
            // deleting first.
            @Override
            protected String doInBackground(String... params) {
                File dest = new VideoFile("").getFile();
                FileUtil.fileChannelCopy(new File(mPost.getVideo()), dest);
                new File(mPost.getVideo()).delete();
                // The scan runs only if the connection opened in initScanner has connected by now;
                // otherwise the new file is not scanned here.
                if (mediaScannerConnection != null && mediaScannerConnection.isConnected()) {
                    MediaUtil.scanVideoFile(dest.getParentFile(), mediaScannerConnection);
                }
                return dest.getAbsolutePath();
            }
        };
        task.execute("");
    }

    @OnClick(R.id.preview_bottom_content)
    public void preview_bottom_content() {
        GAEvent.send(this, new GARecorderEvent().videoReleaseBtn(mSound.getCategory() + ":" + mSound.getTitle()));
        // When the user is not logged in, the tap does nothing beyond the analytics event.
        if (UserManager.getInstance(this).isLogin(this)) {
            // The button is disabled before the upload so repeated taps cannot post twice;
            // postFailed re-enables it, and success finishes the screen.
            updatePostUI();
            PostBean postBean = PostManager.instance().generatePostBean(mPost.getVideo(), mSound);
            PostManager.instance().post(this, postBean, new PostManager.PostListener() {
                @Override
                public void postSuccessed(Post post) {
                    // On success the sound leaves the temporary sound preference, and for a local
                    // video the post's entry leaves the local video preference, before the share
                    // screen opens.
                    SoundPreference soundPreference = PreferenceUtil.getTempSoundPreference(
                            VideoPreviewActivity.this);
                    soundPreference.deleteSound(mSound);
                    if (isLocalVidoe()) {
                        LocalVideoPreference localVideoPreference = PreferenceUtil.getLocalVideoPreference(
                                VideoPreviewActivity.this);
                        localVideoPreference.delectLocalVideo(post);
                    }
                    goToShareActivity(post);
                    finish();
                }

                @Override
                public void postFailed() {
                    // mContext is this activity, set in onCreate.
                    Toast.makeText(mContext, "upload failed", Toast.LENGTH_SHORT).show();
                    updatePreparePostUI();
                }
            });
        }
    }

    /**
     * Restores the publish button after a failed upload so the user can try again.
     */
    private void updatePreparePostUI() {
        postText.setText("Release");
        previewBottomContent.setEnabled(true);
    }

    private void updatePostUI() {
        postText.setText("Releaseing...");
        previewBottomContent.setEnabled(false);
    }

    private void goToShareActivity(Post post) {
        Intent shareIntent = new Intent(this, ShareActivity.class);
        // The published post reaches ShareActivity as the "post" extra.
        shareIntent.putExtra("post", post);
        startActivity(shareIntent);
    }

    private void initVideoEditHandler() {
        // The intent must carry a "videoedit" extra; its paths, size, transpose and watermark path
        // are copied into the helper before the first message is sent.
        videoEditObj = getIntent().getParcelableExtra("videoedit");
        // The edit runs on this dedicated looper thread. Progress and results come back through
        // mHandler as BEGIN_PROCESS and END_PROCESS. onDestroy quits the thread.
        mHandlerThread = new HandlerThread("videoedit");
        mHandlerThread.start();
        mVideoEditHelper = new VideoEditHelper(mHandlerThread.getLooper());
        pDialog = new LargeProgressDialog(this);
        mVideoEditHelper.setMainHandler(mHandler);
        mVideoEditHelper.setFilePath(videoEditObj.filePath);
        mVideoEditHelper.setSoundPath(videoEditObj.soundPath);
        mVideoEditHelper.setSrtPath(videoEditObj.srtPath);
        mVideoEditHelper.setVideoWidth(videoEditObj.videoWidth);
        mVideoEditHelper.setVideoHeight(videoEditObj.videoHeight);
        mVideoEditHelper.setTranspose(videoEditObj.transpose);
        mVideoEditHelper.setWaterPath(videoEditObj.waterPath);

        // starts the edit on the helper thread
        mVideoEditHelper.sendEmptyMessage(VideoEditHelper.BEGIN_PROCESS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_video_preview);
        mContext = this;
        ButterKnife.bind(this);
        pDialog = new LargeProgressDialog(this);
        mVideoView = (MyVideoView) findViewById(R.id.preview_video_view);
        // The video is shown square, one screen width on each side; setControlLayout relies on
        // this when sizing the bottom area.
        mVideoView.getLayoutParams().width = ViewUtil.getScreenWidth();
        mVideoView.getLayoutParams().height = ViewUtil.getScreenWidth();
        mVideoView.setMediaController(new MediaController(this));
        initControlLayout();
        mPost = getIntent().getParcelableExtra("post");
        mSound = getIntent().getParcelableExtra("sound");
        // Without a sound extra, the sound is looked up in the temporary sound preference by the
        // post's voice value as a string.
        if (mSound == null) {
            SoundPreference soundPreference = PreferenceUtil.getTempSoundPreference(this);
            mSound = soundPreference.getSound("" + mPost.getVoice());
        }
        // A post with an entry in the local video preference already has its final file, so it
        // plays at once and cannot be saved locally again. Any other post goes through the edit
        // helper first, and playback starts when END_PROCESS arrives.
        if (!(isLocalVidoe())) {
            initVideoEditHandler();
            saveLocal.setEnabled(true);
        } else {
            saveLocal.setEnabled(false);
            startPlayPreviewVideo(mPost.getVideo());
        }
        // The scanner connects asynchronously; preview_save_local checks isConnected before using
        // it.
        initScanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting and quitting the edit thread release what onCreate started; quitting stops
        // the looper, so edit messages still queued are dropped.
        if (mediaScannerConnection != null) {
            mediaScannerConnection.disconnect();
            mediaScannerConnection = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    private void initScanner() {
        mediaScannerConnection = new MediaScannerConnection(this,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        Log.d("tag", "onScanCompleted");
                    }

                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        Log.d("tag", "onScanCompleted");
                    }
                });
        mediaScannerConnection.connect();
    }

    /**
     * A post counts as local when the local video preference holds a non-empty value under its id
     * as a string; the preference is read anew on each call.
     */
    private boolean isLocalVidoe() {
        LocalVideoPreference localVideoPreference = PreferenceUtil.getLocalVideoPreference(this);
        return (!TextUtils.isEmpty(localVideoPreference.getValue("" + mPost.getId(),
                "")));
    }

    private void startPlayPreviewVideo(String path) {
        Uri uri = Uri.parse(path);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        // Playback starts as soon as the player is prepared and then loops, so the empty
        // completion listener has nothing to handle.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    private void initControlLayout() {
        // A global layout listener fires on every layout pass and is never removed, so
        // setControlLayout uses its flag to size the bottom area only once, after the first pass
        // gives real heights.
        ViewTreeObserver vto = mRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setControlLayout();
            }
        });
    }

    /**
     * False until the first layout pass has sized the bottom area.
     */
    boolean setControlLayout = false;

    private void setControlLayout() {
        if (!setControlLayout) {
            setControlLayout = true;
            int rootHeight = mRootView.getRootView().getHeight();
            int width = ViewUtil.getScreenWidth();
            int statusHeight = ViewUtil.getStatusBarHeight(this);
            int headHeight = recorderHeadLayout.getLayoutParams().height;
            // The bottom area gets the height left under the status bar, the head and the square
            // video: with a 1920 root, a 72 status bar, a 144 head and a 1080 width it gets 624.
            int preViewBottomHeight = rootHeight - statusHeight - headHeight - width;
            previewBottomContent.getLayoutParams().height = preViewBottomHeight;
        }
    }

    /**
     * Created on the main thread along with the activity, so messages sent from the edit thread
     * are handled on the main thread, where the dialog and the video view may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // editing started
                case VideoEditHelper.BEGIN_PROCESS:
                    pDialog.show();
                    break;
                // editing finished, play the output file
                case VideoEditHelper.END_PROCESS:
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    if (mVideoEditHelper != null) {
                        // Temporary files are cleared before the output path is read, and mPost
                        // then points at the edited file.
                        mVideoEditHelper.clearTempFile();
                    }
                    mPost.setVideo(mVideoEditHelper.getOutFilePath());
                    startPlayPreviewVideo(mPost.getVideo());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same test as isLocalVidoe; returning true consumes the back key, so the activity closes
        // only through finish here or through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LocalVideoPreference localVideoPreference = PreferenceUtil.getLocalVideoPreference(this);
            if (!TextUtils.isEmpty(localVideoPreference.getValue(
                    "" + mPost.getId(), ""))) {
                finish();
            } else {
                backOp();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
