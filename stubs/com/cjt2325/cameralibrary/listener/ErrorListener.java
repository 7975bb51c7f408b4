// Stand-in for the CameraView library's ErrorListener (com.cjt2325.cameralibrary): JCameraView's camera or
// recorder could not be started.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError(Object obj);

    void AudioPermissionError();
}
