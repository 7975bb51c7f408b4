// Stands in for the Java side of Megvii's native flash liveness detector (libMegActionFmpJni), which can't be had:
// no detector can be created (the handle is always 0), so the members that take a handle are never reached.
package com.megvii.action.fmp.liveness.lib.jni;

public final class MegFlashLiveDetector {
    public long nativeCreateFlashHandle(String userParam, int userType, long photoCount, long duration, long requestId,
            float threshold, String loginKey, float cameraAlpha, float cameraBeta, String compareFace, int logLevel) {
        return 0L;
    }

    public boolean nativeLoadFlashModel(long handle, byte[] model1, byte[] model2, byte[] model3) {
        return false;
    }

    public void nativeFlashRelease(long handle) {
    }

    public void nativeStartFlashLiveDetect(long handle) {
    }

    public void nativeStopFlashLiveDetect(long handle) {
    }

    public void nativeFlashDetectReset(long handle) {
    }

    public void nativeEnableWhiteBalance(long handle, boolean enable) {
    }

    public void nativeSetBadImageTypes(long handle, int[] badTypes) {
    }

    public void nativeFlashSetConfig(long handle, float motion, float motion2, float bright, float dark, float overTime1,
            float overTime2, float overTime3, float alpha, float beta, float gamma, float yaw2, float pitch,
            float sharpness, int minEyeDistance, int maxEyeDistance, boolean smile, float smileThreshold) {
    }

    public void nativeFlashLiveDetect(long handle, byte[] image, int width, int height, int angle, boolean verticalFlip,
            float brightness, boolean mirror) {
    }

    public int getFlashCurrentStep(long handle) {
        return 0;
    }

    public int getFlashQualityErrorType(long handle) {
        return 0;
    }

    public float getProgress(long handle) {
        return 0f;
    }

    public int getFlashDetectFailedType(long handle) {
        return 0;
    }

    public byte[] nativeFlashGetImageBest(long handle) {
        return null;
    }

    public String getFlashDeltaInfo(long handle, String config, boolean returnImage, String signId, String imageSet,
            byte[] cameraConfig, byte[] mirrored) {
        return "";
    }
}
