// Stands in for the Java side of Megvii's native silent (FMP) liveness detector (libMegActionFmpJni), which can't be had:
// a plain stand-in on DetectorHandle; the models load without being read, and the end step comes after a set number of frames.
package com.megvii.action.fmp.liveness.lib.jni;

public final class MegFMPLiveDetector {
    public long nativeCreateSilentHandle(String config, int detectMode, long parameter) {
        return DetectorHandle.create("silent");
    }

    public boolean nativeLoadSilentModel(long handle, byte[] model1, byte[] model2, byte[] model3) {
        return DetectorHandle.get(handle) != null;
    }

    public void nativeSilentRelease(long handle) {
        DetectorHandle.release(handle);
    }

    public void nativeStartSilentLiveDetect(long handle) {
    }

    public void nativeStopSilentLiveDetect(long handle) {
    }

    public void nativeSilentDetectReset(long handle) {
    }

    public void nativeEnableWhiteBalance(long handle, boolean enable) {
    }

    public void nativeSetBadImageTypes(long handle, int[] badTypes) {
    }

    public void nativeSilentSetConfig(long handle, float min, float clarity, float lowBright, float highBright,
            float integrityScore, float overTime2, float overTime3, float nose, float mouth, float yaw, float yaw2,
            float pitch, float integrity, int minEyeDistance, int maxEyeDistance, boolean smile, float smileThreshold) {
    }

    public void nativeSilentLiveDetect(long handle, byte[] image, int width, int height, int rotation) {
        DetectorHandle.get(handle).see(image, width, height);
    }

    public int getSilentCurrentStep(long handle) {
        return DetectorHandle.get(handle).step();
    }

    public int getSilentQualityErrorType(long handle) {
        return 0;
    }

    public String getFailedValue(long handle) {
        return "";
    }

    public float getProgress(long handle) {
        return DetectorHandle.get(handle).progress();
    }

    public int getSilentDetectFailedType(long handle) {
        return 0;
    }

    public byte[] nativeSilentGetImageBest(long handle) {
        return DetectorHandle.get(handle).bestImage();
    }

    public String getSilentDeltaInfo(long handle, String config, boolean returnImage, String signId, String imageSet,
            byte[] cameraConfig, byte[] mirrored) {
        return DetectorHandle.get(handle).delta();
    }
}
