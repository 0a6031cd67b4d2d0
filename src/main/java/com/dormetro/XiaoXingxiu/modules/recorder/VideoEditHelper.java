/*
 * Runs a transcode on the thread of the Looper it is built with: crop to a square, transpose,
 * resize, and add a watermark through a native filter library. Start and end are reported to a
 * main-thread handler. Callers set the paths, frame size, transpose value and watermark path, then
 * send BEGIN_PROCESS. setFilePath must come first with a non-null path, because it also derives
 * the output path. END_PROCESS is sent whether the transcode returns or throws, and clearTempFile
 * deletes the input video afterwards.
 */
package com.dormetro.XiaoXingxiu.modules.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dormetro.videoedit.spritefilters.SpriteFiltersClass;
import com.dormetro.videoedit.spritefilters.SpriteFiltersInfoStructure;

import java.io.File;

/**
 * Handler for work thread
 */
public class VideoEditHelper extends Handler {

    /**
     * Received here to start work and also forwarded to mainHandler as a start notice; END_PROCESS
     * is only ever sent out.
     */
    public static final int BEGIN_PROCESS = 10;

    public static final int END_PROCESS = 11;

    private static final int OUT_VIDEO_WIDTH = 480;

    private static final int OUT_VIDEO_HEIGHT = 480;

    private int mVideoWidth = 0;

    private int mVideoHeight = 0;

    /**
     * Passed unchanged to the native transpose setting; the value 3 also moves the crop origin.
     */
    private int mTranspose = 1;

    private String filePath;

    private String mSoundPath;

    private String mSrtdPath;

    private String outFilePath;

    private String mWaterPath;

    Handler mainHandler;


    public VideoEditHelper(Looper looper) {
        super(looper);
    }

    public void setMainHandler(Handler handler) {
        this.mainHandler = handler;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Removes every ".mp4" and appends "_out.mp4", so /a/clip.mp4 becomes /a/clip_out.mp4.
        outFilePath = filePath.replace(".mp4", "").concat("_out.mp4");
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        mVideoHeight = videoHeight;
    }

    public void setSoundPath(String soundPath) {
        mSoundPath = soundPath;
    }

    public void setSrtPath(String srtdPath) {
        mSrtdPath = srtdPath;
    }

    public void setTranspose(int transpose) {
        mTranspose = transpose;
    }

    public void setWaterPath(String waterPath) {
        mWaterPath = waterPath;
    }

    public String getOutFilePath() {
        return outFilePath;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BEGIN_PROCESS:
                if (mainHandler != null) {
                    // Sent before the blocking transcode so the main side can show progress.
                    mainHandler.sendEmptyMessage(BEGIN_PROCESS);
                }
                try {
                    SpriteFiltersClass oSF = new SpriteFiltersClass();
                    oSF.NativeInitJNI();
                    SpriteFiltersInfoStructure struSF = new SpriteFiltersInfoStructure();

                    // 设置输入视频路径
                    struSF.spriteSetInputVideoFileNamePath(filePath);
                    struSF.spriteSetInputAudioFileNamePath(mSoundPath);
                    struSF.spriteSetInputSRTFileNamePath(mSrtdPath);
                    struSF.spriteSetOutputFileNamePath(outFilePath);

                    // 设置裁剪项
                    struSF.spriteSetVideoIsCrop(1);
                    // For transpose 3 the crop starts at x = width − height, e.g. 640×480 gives
                    // x 160, keeping the right-hand square; a frame taller than wide starts at x 0.
                    // Other values crop from the top-left corner.
                    if (mTranspose == 3) {
                        struSF.spriteSetVideoCropX(Math.max(mVideoWidth - mVideoHeight, 0));
                        struSF.spriteSetVideoCropY(0);
                    } else {
                        struSF.spriteSetVideoCropX(0);
                        struSF.spriteSetVideoCropY(0);
                    }
                    // The crop is a square whose side is the shorter dimension, so 640×480 makes
                    // both 480. The fields are overwritten, which means a later BEGIN_PROCESS
                    // without new setters reuses the squared size.
                    if (mVideoHeight > mVideoWidth) {
                        mVideoHeight = mVideoWidth;
                    } else {
                        mVideoWidth = mVideoHeight;
                    }
                    struSF.spriteSetVideoCropWidth(mVideoWidth);
                    struSF.spriteSetVideoCropHeight(mVideoHeight);
                    //设置镜像
                    struSF.spriteSetVideoTranspose(mTranspose);

                    //设置输出的大小
                    struSF.spriteSetOutputVideoWidth(OUT_VIDEO_WIDTH);
                    // The square crop is scaled to a fixed 480×480 output.
                    struSF.spriteSetOutputVideoHeight(OUT_VIDEO_HEIGHT);

                    //输出水印
                    struSF.spriteSetIsWater(1);
                    struSF.spriteSetWaterFileNamePath(mWaterPath);
                    // Watermark drawn at x 22, y 22.
                    struSF.spriteSetWaterX(22);
                    struSF.spriteSetWaterY(22);

                    // Blocks this worker thread until the native transcode returns.
                    oSF.spriteTranscoding(struSF);

                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessage(END_PROCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also sent on failure, so the main side is not left waiting for an end
                    // notice.
                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessage(END_PROCESS);
                    }
                }
                break;
        }
    }

    /**
     * Deletes only the source video at filePath and leaves outFilePath in place; does nothing when
     * the path is unset or the file is missing.
     */
    public void clearTempFile() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
