package com.dormetro.XiaoXingxiu.modules.recorder.recorder;

/**
 * What VideoRecorder reports to its screen.
 */
public interface VideoRecorderInterface {

    void onRecordingStarted();

    void onRecordingStopped(String message);

    /**
     * The take is complete in filePath.
     */
    void onRecordingSuccess(String filePath);

    void onRecordingFailed(String message);

    void onRecordingCancel();
}
