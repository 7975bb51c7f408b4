// Stands in for the Java side of Megvii's native action liveness detector (libMegActionFmpJni), which can't be had:
// a plain stand-in on DetectorHandle; the models load without being read, the first actionCount actions of the queue
// are done in turn, and the end step comes after a set number of frames.
package com.megvii.action.fmp.liveness.lib.jni;

import java.util.Arrays;

public final class MegActionLiveDetector {
    private int[] selectedActions;

    public long nativeCreateActionHandle(boolean randomQueue, int userType, int actionCount, String userParam, int[] actionQueue) {
        selectedActions = Arrays.copyOf(actionQueue, Math.min(actionCount, actionQueue.length));
        return DetectorHandle.create("action");
    }

    public boolean nativeLoadActionModel(long handle, byte[] key, byte[] cer, byte[] config) {
        return DetectorHandle.get(handle) != null;
    }

    public void nativeActionRelease(long handle) {
        DetectorHandle.release(handle);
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
        DetectorHandle.get(handle).see(image, width, height);
    }

    public void nativeStopActionLiveDetect(long handle) {
    }

    public int getActionCurrentStep(long handle) {
        return DetectorHandle.get(handle).step();
    }

    public int getActionQualityErrorType(long handle) {
        return 0;
    }

    public int getCurrentActionIndex(long handle) {
        return Math.min(selectedActions.length - 1, (int) (DetectorHandle.get(handle).progress() * selectedActions.length));
    }

    public int[] getSelectedAction(long handle) {
        return selectedActions;
    }

    public int getActionTimeout(long handle) {
        return 0;
    }

    public int getDetectTime(long handle) {
        return 0;
    }

    public int getActionCount(long handle) {
        return selectedActions.length;
    }

    public int getActionDetectFailedType(long handle) {
        return 0;
    }

    public byte[] nativeActionGetImageBest(long handle) {
        return DetectorHandle.get(handle).bestImage();
    }

    public byte[] nativeActionGetMirrorImageBest(long handle) {
        return null;
    }

    public String getActionDeltaInfo(long handle, String log, boolean legalData, String sign, String did, byte[] checkKey) {
        return DetectorHandle.get(handle).delta();
    }
}
