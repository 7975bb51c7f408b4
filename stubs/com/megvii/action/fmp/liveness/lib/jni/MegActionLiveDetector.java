// Stands in for the Java side of Megvii's native action liveness detector (libMegActionFmpJni), which can't be had:
// no detector can be created (the handle is always 0), so the members that take a handle are never reached.
package com.megvii.action.fmp.liveness.lib.jni;

public final class MegActionLiveDetector {
    public long nativeCreateActionHandle(boolean randomQueue, int userType, int actionCount, String userParam, int[] actionQueue) {
        return 0L;
    }

    public boolean nativeLoadActionModel(long handle, byte[] key, byte[] cer, byte[] config) {
        return false;
    }

    public void nativeActionRelease(long handle) {
    }

    public void nativeActionDetectReset(long handle) {
    }

    public void nativeEnableWhiteBalance(long handle, boolean enable) {
    }

    public void nativeSetActionConfig(long handle, boolean detectMouth, boolean mouthOcclusion, boolean mouthUnusual,
            boolean detectYaw, boolean yawOcclusion, boolean remark, boolean twoFaces, boolean useMedia) {
    }

    public void nativeSetMirrorConfig(long handle, float motion, float motion2, float bright, float dark, float overTime1,
            float overTime2, float overTime3, float nose, float mouth, float yaw, float yaw2, float pitch, float dist,
            int timeoutFrames, int positiveBar, boolean smile, float smileThreshold) {
    }

    public void nativeResetActionQueue(long handle, int[] actionQueue) {
    }

    public void nativeStartActionLiveDetect(long handle) {
    }

    public void nativeActionLiveDetect(long handle, byte[] image, int width, int height, int angle) {
    }

    public void nativeStopActionLiveDetect(long handle) {
    }

    public int getActionCurrentStep(long handle) {
        return 0;
    }

    public int getActionQualityErrorType(long handle) {
        return 0;
    }

    public int getCurrentActionIndex(long handle) {
        return 0;
    }

    public int[] getSelectedAction(long handle) {
        return null;
    }

    public int getActionTimeout(long handle) {
        return 0;
    }

    public int getDetectTime(long handle) {
        return 0;
    }

    public int getActionCount(long handle) {
        return 0;
    }

    public int getActionDetectFailedType(long handle) {
        return 0;
    }

    public byte[] nativeActionGetImageBest(long handle) {
        return null;
    }

    public byte[] nativeActionGetMirrorImageBest(long handle) {
        return null;
    }

    public String getActionDeltaInfo(long handle, String log, boolean legalData, String sign, String did, byte[] checkKey) {
        return "";
    }
}
