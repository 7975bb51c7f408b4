/*
 * Lazily created process-wide facade over one FlashDetector and its native flash-liveness handle.
 * After initialize, callers may set thresholds and bad image types, feed frames through detect,
 * and read the best image or delta info before release. detect does not start or stop detection
 * itself; startDetect, stopDetect and resetDetect are separate calls. Every method that reaches
 * the native handle locks FlashDetector.class, which the detector shares, and returns quietly
 * while the handle is 0, so out-of-order calls are ignored rather than failing.
 */
package com.megvii.action.fmp.liveness.lib.api;

import com.megvii.action.fmp.liveness.lib.detector.FlashDetector;
import com.megvii.action.fmp.liveness.lib.result.FlashResult;

public final class FlashFacade {

    private static FlashFacade instance = null;
    private FlashDetector detector;

    /**
     * Builds only the Java wrapper; no native handle exists until initialize creates one.
     */
    private FlashFacade() {
        detector = new FlashDetector();
    }

    public static synchronized FlashFacade getInstance() {
        if (instance == null) {
            instance = new FlashFacade();
        }
        return instance;
    }

    public final boolean initialize(String userParam, int userType, long photoCount, long duration,
                                    long requestID, float threshHold, String loginKey,
                                    float cameraAlpha, float cameraBeta, String compareFace,
                                    byte[] modelBytes1, byte[] modelBytes2, byte[] modelBytes3,
                                    int selectedLogLevel) {

        return detector.initialize(userParam, userType, photoCount, duration, requestID, threshHold,
                loginKey, cameraAlpha, cameraBeta, compareFace, modelBytes1, modelBytes2, modelBytes3,
                selectedLogLevel);
    }

    /**
     * The freed handle is zeroed, so a second release is a no-op and initialize may run again.
     */
    public final void release() {
        synchronized (FlashDetector.class) {
            if (detector.handle != 0) {
                detector.nativeDetector.nativeFlashRelease(detector.handle);
                detector.handle = 0L;
            }
        }

    }

    /**
     * Starts native detection on the existing handle. detect never calls this, so the caller
     * decides when a detection run begins.
     */
    public final void startDetect() {
        synchronized (FlashDetector.class) {
            if (detector.handle == 0) {

                return;
            }
            detector.nativeDetector.nativeStartFlashLiveDetect(detector.handle);
        }

    }

    public final void stopDetect() {
        synchronized (FlashDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector.nativeStopFlashLiveDetect(detector.handle);
        }

    }

    public final void resetDetect() {
        synchronized (FlashDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector.nativeFlashDetectReset(detector.handle);
        }

    }

    public final void enableWhiteBalance(boolean enable) {
        synchronized (FlashDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector
                    .nativeEnableWhiteBalance(detector.handle, enable);
        }

    }

    /**
     * A null or empty array returns before the lock is taken, so no native call is made.
     */
    public final void setBadImageTypes(int[] badTypes) {
        if (badTypes == null || badTypes.length <= 0) {
            return;
        }
        synchronized (FlashDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector.nativeSetBadImageTypes(detector.handle, badTypes);
        }
    }

    /**
     * All seventeen values are forwarded by position after the handle check; nothing is validated
     * or clamped on the Java side.
     */
    public final void setFlashConfig(float motionSpeedThreshHold, float motionSpeedThreshHold2,
                                     float noFaceBrightThreshHold, float noFaceDarkThreshHold,
                                     float overTimeThreshHold1, float overTimeThreshHold2,
                                     float overTimeThreshHold3, float alphaThreshHold,
                                     float betaThreshHold, float gammaThreshHold, float yawThreshHold2,
                                     float pitchThreshHold, float sharpnessThreshHold,
                                     int minEyeDistance, int maxEyeDistance,
                                     boolean enableSmile, float smileThreshHold) {
        synchronized (FlashDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector.nativeFlashSetConfig(detector.handle,
                    motionSpeedThreshHold, motionSpeedThreshHold2, noFaceBrightThreshHold,
                    noFaceDarkThreshHold, overTimeThreshHold1, overTimeThreshHold2,
                    overTimeThreshHold3, alphaThreshHold, betaThreshHold, gammaThreshHold,
                    yawThreshHold2, pitchThreshHold, sharpnessThreshHold, minEyeDistance,
                    maxEyeDistance, enableSmile, smileThreshHold);
        }

    }

    public final byte[] getBestImage() {
        return detector.getBestImage();
    }


    /**
     * Returns an empty string when uninitialized; a null cameraConfig or mirrored array is
     * replaced by an empty byte array before the native call.
     */
    public final String getDeltaInfo(String actionLog, boolean actionLegalData, String sign,
                                     String did, byte[] cameraConfig, byte[] mirrored) {
        return detector.getDeltaInfo(actionLog, actionLegalData, sign, did, cameraConfig, mirrored);
    }

    /**
     * With no handle this yields an empty FlashResult rather than null, unlike the action and
     * silent paths.
     */
    public final FlashResult detect(byte[] imageData, int width, int height, int screenDirection,
                                    boolean verticalFlip, float screenBrightness,
                                    boolean cameraMirror) {
        return detector.detect(imageData, width, height, screenDirection, verticalFlip,
                screenBrightness, cameraMirror);
    }
}
