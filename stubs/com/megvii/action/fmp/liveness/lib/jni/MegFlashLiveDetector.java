// Stands in for the Java side of Megvii's native flash liveness detector (libMegActionFmpJni), which can't be had:
// a plain stand-in on DetectorHandle; the models load without being read, and it names no failure.
package com.megvii.action.fmp.liveness.lib.jni;

public final class MegFlashLiveDetector {
    public long nativeCreateFlashHandle(String userParam, int userType, long photoCount, long duration, long requestId,
            float threshold, String loginKey, float cameraAlpha, float cameraBeta, String compareFace, int logLevel) {
        return DetectorHandle.create("flash");
    }

    public boolean nativeLoadFlashModel(long handle, byte[] model1, byte[] model2, byte[] model3) {
        return DetectorHandle.get(handle) != null;
    }

    public void nativeFlashRelease(long handle) {
        DetectorHandle.release(handle);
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
        DetectorHandle.get(handle).see(image, width, height);
    }

    public int getFlashCurrentStep(long handle) {
        return DetectorHandle.get(handle).step();
    }

    public int getFlashQualityErrorType(long handle) {
        return 0;
    }

    public float getProgress(long handle) {
        return DetectorHandle.get(handle).progress();
    }

    public int getFlashDetectFailedType(long handle) {
        return 0;
    }

    public byte[] nativeFlashGetImageBest(long handle) {
        return DetectorHandle.get(handle).bestImage();
    }

    public String getFlashDeltaInfo(long handle, String config, boolean returnImage, String signId, String imageSet,
            byte[] cameraConfig, byte[] mirrored) {
        return DetectorHandle.get(handle).delta();
    }
}
