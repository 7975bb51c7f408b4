// Stand-in for the CameraView library's ClickListener (com.cjt2325.cameralibrary): a control of JCameraView was tapped.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
