// Stand-in for the CameraView library's JCameraListener (com.cjt2325.cameralibrary): what JCameraView took.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
