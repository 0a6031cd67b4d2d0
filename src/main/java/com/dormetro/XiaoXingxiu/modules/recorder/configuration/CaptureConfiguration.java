package com.dormetro.XiaoXingxiu.modules.recorder.configuration;

/**
 * What VideoRecorder asks of the camera and MediaRecorder: the video size and bit rate.
 */
public class CaptureConfiguration {

    /**
     * Path of the watermark image in filesDir. The splash screen sets it, and the recorder hands
     * it to the editor.
     */
    public static String mWaterPath;

    private final int mVideoWidth;
    private final int mVideoHeight;
    private final int mBitrate;

    public CaptureConfiguration(int videoWidth, int videoHeight, int bitrate) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mBitrate = bitrate;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoBitrate() {
        return mBitrate;
    }
}
