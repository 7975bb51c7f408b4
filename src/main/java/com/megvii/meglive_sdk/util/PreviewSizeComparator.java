package com.megvii.meglive_sdk.util;

import android.hardware.Camera;

import java.util.Comparator;

// Orders preview sizes by how near their area is to 640x480, the size detection works at
final class PreviewSizeComparator implements Comparator<Camera.Size> {
    PreviewSizeComparator(CameraHelper helper) {
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Integer.compare(Math.abs(a.width * a.height - 640 * 480), Math.abs(b.width * b.height - 640 * 480));
    }
}
