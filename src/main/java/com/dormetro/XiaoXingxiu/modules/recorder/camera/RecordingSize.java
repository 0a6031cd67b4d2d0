/*
 * Mutable holder pairing a width with a height for camera and recorded-video resolutions.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.camera;

/**
 * 摄像头和录制视频中的分辨率
 */
public class RecordingSize {
    public int width;
    public int height;

    public RecordingSize(int widht, int height) {
        this.width = widht;
        this.height = height;
    }
}
