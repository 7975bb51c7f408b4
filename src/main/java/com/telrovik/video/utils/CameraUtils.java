package com.telrovik.video.utils;

import android.hardware.Camera;

public class CameraUtils {

    /** Releases camera (if any) and opens the front or the back one; the first camera if none faces that way. */
    public static Camera initCamera(Camera camera, boolean front) {
        if (camera != null) {
            camera.release();
        }
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return Camera.open(i);
            }
        }
        return Camera.open(0);
    }
}
