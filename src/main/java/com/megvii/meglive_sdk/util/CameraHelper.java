/*
 * Opens a camera by id, picks a landscape preview size, turns on continuous-video focus when the
 * camera offers it, and sets the display rotation so the preview matches the screen. openCamera
 * runs the whole sequence and stores the chosen size, id, camera and rotation in public fields for
 * other code to read afterward; pickPreviewSize is used only by it. Any failure along the way,
 * including a camera with no landscape size, makes openCamera return null.
 */
package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraHelper {

    /**
     * Set by openCamera from the chosen preview size, so width is always greater than height.
     */
    public int previewWidth;
    public int previewHeight;
    public Camera camera;
    public int cameraId = 1;
    /**
     * Degrees passed to setDisplayOrientation, one of 0, 90, 180 or 270.
     */
    public int displayOrientation;

    /**
     * Keeps only sizes wider than tall, orders them with PreviewSizeComparator and takes the
     * first; with no landscape size, get(0) throws, and openCamera's catch turns that into a null
     * result.
     */
    private Camera.Size pickPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes =  parameters.getSupportedPreviewSizes();
        List<Camera.Size> landscapeSizes = new ArrayList<>();

        for (Camera.Size size : previewSizes) {
            if (size.width > size.height) {
                landscapeSizes.add(size);
            }
        }

        Collections.sort(landscapeSizes, new PreviewSizeComparator(this));

        return landscapeSizes.get(0);
    }

    public final Camera openCamera(Activity activity, int desiredCameraId) {
        try {
            cameraId = desiredCameraId;
            camera = Camera.open(desiredCameraId);

            Camera.Parameters parameters = camera.getParameters();

            // Uses a second Parameters copy only to pick the size; the size is then set on
            // parameters, which is the copy later written back by setParameters.
            Camera.Size previewSize = pickPreviewSize(camera.getParameters());
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;

            parameters.setPreviewSize(previewWidth, previewHeight);

            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            Camera.CameraInfo info = new Camera.CameraInfo();

            Camera.getCameraInfo(cameraId, info);
            int degrees;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
            // Front cameras are mirrored, so their sum is negated: sensor 270 with screen 90 gives
            // (270+90)%360=0, then (360-0)%360=0. A back camera at 90 with screen 0 gives
            // (90-0+360)%360=90, and the +360 keeps that result non-negative.
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            displayOrientation = result;

            camera.setDisplayOrientation(result);
            camera.setParameters(parameters);

            return camera;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
