/*
 * Drives one recording session on a CameraWrapper. The constructor opens the back camera, picks
 * the supported size nearest the configured one, registers for surface callbacks and starts the
 * preview once a surface is valid. toggleRecording alternates between startRecording, which lends
 * the unlocked camera to a new MediaRecorder, and stopRecording, which stops and releases it,
 * locks the camera back and posts success to the main looper. Failures are reported to
 * onRecordingFailed rather than thrown. releaseAllResources tears everything down and drops any
 * success not yet delivered.
 */
package com.dormetro.XiaoXingxiu.modules.recorder.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dormetro.XiaoXingxiu.modules.recorder.VideoFile;
import com.dormetro.XiaoXingxiu.modules.recorder.camera.CameraWrapper;
import com.dormetro.XiaoXingxiu.modules.recorder.camera.RecordingSize;
import com.dormetro.XiaoXingxiu.modules.recorder.configuration.CaptureConfiguration;

/**
 * Records camera video with the microphone into a VideoFile (MPEG-4, H.264/AAC) while the camera
 * previews on the given holder. No orientation hint is set: the editor transposes the landscape
 * take itself.
 */
public class VideoRecorder implements SurfaceHolder.Callback {
    private static final String TAG = "VideoRecorder";

    private final VideoRecorderInterface mRecorderInterface;
    private final CaptureConfiguration mCaptureConfiguration;
    private final VideoFile mVideoFile;
    private final CameraWrapper mCameraWrapper;
    /**
     * Replaced by switchCamera, so later previews and recordings use the newest holder.
     */
    private SurfaceHolder mPreviewHolder;
    /**
     * Recomputed each time a camera opens, because the front and back cameras can list different
     * sizes.
     */
    private RecordingSize mRecordingSize;
    private MediaRecorder mRecorder;
    /**
     * True only between a successful start and stopRecorder. stopRecording and cancelRecording
     * check it to decide whether MediaRecorder needs stopping.
     */
    private boolean mRecording = false;

    /**
     * Success is reported from the main looper after stopRecording returns. A release before then
     * (the screen pausing mid-take) drops it and deletes the partial take.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null from the post in stopRecording until the runnable runs or releaseAllResources
     * removes it.
     */
    private Runnable mPendingSuccess;

    public VideoRecorder(VideoRecorderInterface recorderInterface, CaptureConfiguration captureConfiguration,
                         VideoFile videoFile, CameraWrapper cameraWrapper, SurfaceHolder previewHolder) {
        mRecorderInterface = recorderInterface;
        mCaptureConfiguration = captureConfiguration;
        mVideoFile = videoFile;
        mCameraWrapper = cameraWrapper;
        mPreviewHolder = previewHolder;
        // A failed open is reported through the interface instead of thrown. The constructor then
        // returns before registering the surface callback, so no preview starts.
        try {
            openCamera(false);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            mRecorderInterface.onRecordingFailed("Unable to open camera");
            return;
        }
        mPreviewHolder.addCallback(this);
        // A surface that already exists will not fire surfaceCreated for this new callback, so the
        // preview starts here. Otherwise surfaceCreated starts it later.
        if (mPreviewHolder.getSurface() != null && mPreviewHolder.getSurface().isValid()) {
            startPreview();
        }
    }

    private void openCamera(boolean front) {
        mCameraWrapper.openCamera(front);
        // For example, a configured 640×480 picks the listed size with the smallest sum of width
        // and height differences.
        mRecordingSize = mCameraWrapper.getSupportedRecordingSize(
                mCaptureConfiguration.getVideoWidth(), mCaptureConfiguration.getVideoHeight());
    }

    private void startPreview() {
        try {
            mCameraWrapper.startPreview(mPreviewHolder);
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
            mRecorderInterface.onRecordingFailed("Unable to start preview");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skipped when the camera failed to open or has been released.
        if (mCameraWrapper.getCamera() != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open after the preview stops, and surfaceCreated restarts the preview
        // on a new surface.
        mCameraWrapper.stopPreview();
    }

    /**
     * True when the microphone can be opened and records.
     */
    public boolean checkAudioPermission() {
        // Probes with 44100 Hz mono 16-bit PCM. Math.max keeps the buffer at 2048 bytes or more,
        // even when getMinBufferSize returns a negative error code.
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            audioRecord.startRecording();
            // Success needs both an initialised recorder and a running recording state. Any
            // exception counts as false, and finally releases the AudioRecord on every path.
            boolean recording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            audioRecord.stop();
            return recording;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void toggleRecording() {
        if (isRecording()) {
            // A stop through the toggle passes no message to onRecordingStopped.
            stopRecording(null);
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        if (mCameraWrapper.getCamera() == null) {
            mRecorderInterface.onRecordingFailed("Unable to open camera");
            return;
        }
        try {
            // The camera must be unlocked before setCamera so MediaRecorder can use it.
            // releaseRecorder locks it again after every failure or stop.
            mCameraWrapper.unlockCamera();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCameraWrapper.getCamera());
            // MediaRecorder needs its sources before the output format, and the format before the
            // encoders, size, bit rate and output file. prepare must come right before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Uses the size the camera supports, in landscape, rather than the configured size.
            mRecorder.setVideoSize(mRecordingSize.width, mRecordingSize.height);
            mRecorder.setVideoEncodingBitRate(mCaptureConfiguration.getVideoBitrate());
            mRecorder.setOutputFile(mVideoFile.getFullPath());
            mRecorder.setPreviewDisplay(mPreviewHolder.getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "recording failed to start", e);
            // Releasing before the report locks the camera back to this process, so the preview
            // can go on.
            releaseRecorder();
            mRecorderInterface.onRecordingFailed("Unable to record video");
            return;
        }
        // Set only after start succeeds, so a failed start leaves isRecording false.
        mRecording = true;
        mRecorderInterface.onRecordingStarted();
    }

    /**
     * Ends the take; when the file is complete, onRecordingSuccess follows with its path.
     */
    public void stopRecording(String message) {
        if (!isRecording()) {
            return;
        }
        boolean stopped = stopRecorder();
        // onRecordingStopped is called whether or not the stop worked. On failure the incomplete
        // file is deleted and a failure report follows.
        mRecorderInterface.onRecordingStopped(message);
        if (!stopped) {
            mVideoFile.getFile().delete();
            mRecorderInterface.onRecordingFailed("Unable to stop recording");
            return;
        }
        final String path = mVideoFile.getFullPath();
        // Posting instead of calling makes the listener run after stopRecording returns. Keeping
        // the runnable lets releaseAllResources cancel it.
        mPendingSuccess = new Runnable() {
            @Override
            public void run() {
                mPendingSuccess = null;
                mRecorderInterface.onRecordingSuccess(path);
            }
        };
        mHandler.post(mPendingSuccess);
    }

    /**
     * Ends the take and deletes it.
     */
    public void cancelRecording() {
        if (isRecording()) {
            // The file is deleted and onRecordingCancel is called even when no take was running.
            stopRecorder();
        }
        mVideoFile.getFile().delete();
        mRecorderInterface.onRecordingCancel();
    }

    /**
     * Stops MediaRecorder; false when it has no valid take (stopped too early).
     */
    private boolean stopRecorder() {
        boolean stopped = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when stop comes right after start.
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // The flag and the recorder are cleared on both outcomes.
        mRecording = false;
        releaseRecorder();
        return stopped;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        // The camera is locked even when there was no recorder, and lockCamera ignores a null
        // camera.
        mCameraWrapper.lockCamera();
    }

    /**
     * Opens the other camera on the holder; nothing happens while recording or with one camera.
     */
    public void switchCamera(SurfaceHolder holder) {
        if (isRecording() || !mCameraWrapper.hasSecondCamera()) {
            return;
        }
        // The facing is read before the release. From the back camera this asks for the front one,
        // and openCamera falls back to camera 0 if none faces that way.
        boolean front = !mCameraWrapper.isFacingFront();
        mCameraWrapper.releaseCamera();
        // Later previews and recordings draw on this holder.
        mPreviewHolder = holder;
        try {
            openCamera(front);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            mRecorderInterface.onRecordingFailed("Unable to open camera");
            return;
        }
        startPreview();
    }

    public void releaseAllResources() {
        // A success still pending means the listener never learned of the take, so its file is
        // deleted rather than left behind.
        if (mPendingSuccess != null) {
            mHandler.removeCallbacks(mPendingSuccess);
            mPendingSuccess = null;
            mVideoFile.getFile().delete();
        }
        // A running take is stopped and released. Otherwise any leftover recorder is released and
        // the camera locked.
        if (isRecording()) {
            stopRecorder();
        } else {
            releaseRecorder();
        }
        // The camera is released last, after MediaRecorder has handed it back.
        mCameraWrapper.releaseCamera();
        mPreviewHolder.removeCallback(this);
    }

    /**
     * The recorded width×height, landscape as the camera delivers it.
     */
    public RecordingSize getRecordingSize() {
        return mRecordingSize;
    }

    public boolean isFacingFront() {
        return mCameraWrapper.isFacingFront();
    }
}
