package com.dormetro.XiaoXingxiu.modules.recorder.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Holds the one open android.hardware.Camera: opens the back or front camera for a portrait
 * preview, picks the recording size and hands the camera to MediaRecorder (unlock) and back
 * (lock).
 */
public class CameraWrapper {

    private Camera mCamera = null;
    private boolean mFacingFront = false;

    public CameraWrapper() {
    }

    /**
     * Opens the first camera facing the given way, or the first camera when none does.
     */
    public void openCamera(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            if (Camera.getNumberOfCameras() == 0) {
                throw new RuntimeException("no camera");
            }
            cameraId = 0;
            Camera.getCameraInfo(cameraId, info);
        }
        mCamera = Camera.open(cameraId);
        mFacingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The screen is portrait; the front preview is mirrored, so it turns the other way.
        int orientation = mFacingFront ? (360 - info.orientation % 360) % 360 : info.orientation % 360;
        mCamera.setDisplayOrientation(orientation);
    }

    public boolean hasSecondCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean isFacingFront() {
        return mFacingFront;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        mCamera.setPreviewDisplay(holder);
        mCamera.startPreview();
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Lets MediaRecorder take the camera.
     */
    public void unlockCamera() {
        mCamera.unlock();
    }

    /**
     * Takes the camera back after recording.
     */
    public void lockCamera() {
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The supported video size (preview size where the camera lists no video sizes) nearest to
     * width×height, in the camera's landscape orientation.
     */
    public RecordingSize getSupportedRecordingSize(int width, int height) {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null || sizes.isEmpty()) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        if (sizes == null || sizes.isEmpty()) {
            return new RecordingSize(width, height);
        }
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (distance(size, width, height) < distance(best, width, height)) {
                best = size;
            }
        }
        return new RecordingSize(best.width, best.height);
    }

    private static int distance(Camera.Size size, int width, int height) {
        return Math.abs(size.width - width) + Math.abs(size.height - height);
    }
}
