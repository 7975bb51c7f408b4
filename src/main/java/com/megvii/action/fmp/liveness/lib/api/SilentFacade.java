/*
 * Lazily created process-wide facade over one SilentDetector and its native silent-liveness
 * handle. After initialize, callers may set thresholds and bad image types, pass frames to detect,
 * and fetch the best image or delta info before release. startDetect, stopDetect and resetDetect
 * are separate calls that detect does not make itself. Each native call is guarded by a non-zero
 * handle and by a lock on SilentDetector.class that the detector also takes, so a call before
 * initialize or after release does nothing and concurrent calls cannot interleave on the handle.
 */
package com.megvii.action.fmp.liveness.lib.api;

import com.megvii.action.fmp.liveness.lib.detector.SilentDetector;
import com.megvii.action.fmp.liveness.lib.result.SilentResult;

public final class SilentFacade {

    private static SilentFacade instance = null;

    private SilentDetector detector;

    private SilentFacade() {
        detector = new SilentDetector();
    }

    public static synchronized SilentFacade getInstance() {
        if (instance == null) {
            instance = new SilentFacade();
        }
        return instance;
    }

    /**
     * Returns false while a handle already exists, or when native creation or model loading fails.
     */
    public final boolean initialize(String config, int detectMode, long parameter, byte[] model1,
                                    byte[] model2, byte[] model3) {

        return detector.initialize(config, detectMode, parameter, model1, model2, model3);
    }

    /**
     * Zeroing the handle after freeing it keeps repeated release calls harmless and reopens
     * initialize, which refuses while a handle exists.
     */
    public final void release() {
        synchronized (SilentDetector.class) {
            if (detector.handle != 0) {
                detector.nativeDetector.nativeSilentRelease(detector.handle);
                detector.handle = 0L;
            }

        }

    }

    public final void startDetect() {
        synchronized (SilentDetector.class) {
            if (detector.handle == 0) {

                return;
            }
            detector.nativeDetector.nativeStartSilentLiveDetect(detector.handle);
        }

    }

    public final void stopDetect() {
        synchronized (SilentDetector.class) {
            if (detector.handle == 0) {
                return;
            }

            detector.nativeDetector.nativeStopSilentLiveDetect(detector.handle);
        }

    }

    public final void resetDetect() {
        synchronized (SilentDetector.class) {
            if (detector.handle == 0) {
                return;
            }

            detector.nativeDetector.nativeSilentDetectReset(detector.handle);
        }

    }

    public final void enableWhiteBalance(boolean enable) {
        synchronized (SilentDetector.class) {
            if (detector.handle == 0) {
                return;
            }

            detector.nativeDetector.nativeEnableWhiteBalance(detector.handle, enable);
        }

    }

    /**
     * A null or empty array is ignored without taking the lock or touching the native handle.
     */
    public final void setBadImageTypes(int[] badTypes) {
        if (badTypes == null || badTypes.length <= 0) {
            return;
        }
        synchronized (SilentDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector.nativeSetBadImageTypes(detector.handle, badTypes);
        }
    }

    /**
     * The seventeen settings pass through unchanged in this order; nothing here checks their
     * ranges.
     */
    public final void setSilentConfig(float minThreshold, float clarityThreshold,
                                      float lowBrightness, float highBrightness,
                                      float faceIntegrityScore, float overTimeThreshHold2,
                                      float overTimeThreshHold3, float noseThreshHold,
                                      float mouthThreshHold, float yawThreshHold, float yawThreshHold2,
                                      float pitchThreshHold, float integrityThreshold, int minEyeDistance,
                                      int maxEyeDistance, boolean enableSmile, float smileThreshHold) {
        synchronized (SilentDetector.class) {
            if (detector.handle == 0) {
                return;
            }

            detector.nativeDetector.nativeSilentSetConfig(detector.handle, minThreshold,
                    clarityThreshold, lowBrightness, highBrightness,
                    faceIntegrityScore, overTimeThreshHold2, overTimeThreshHold3, noseThreshHold,
                    mouthThreshHold, yawThreshHold, yawThreshHold2, pitchThreshHold,
                    integrityThreshold, minEyeDistance, maxEyeDistance, enableSmile,
                    smileThreshHold);
        }

    }

    public final byte[] getBestImage() {
        return detector.getBestImage();
    }


    /**
     * Returns an empty string when there is no handle, and sends empty byte arrays in place of a
     * null cameraConfig or mirrored.
     */
    public final String getDeltaInfo(String actionLog, boolean actionLegalData, String sign,
                                     String did, byte[] cameraConfig, byte[] mirrored) {
        return detector.getDeltaInfo(actionLog, actionLegalData, sign, did, cameraConfig, mirrored);
    }


    /**
     * Returns null when no handle exists, so callers must check the result before reading its
     * fields.
     */
    public final SilentResult detect(byte[] imageData, int width, int height, int screenDirection) {
        return detector.detect(imageData, width, height, screenDirection);
    }
}
