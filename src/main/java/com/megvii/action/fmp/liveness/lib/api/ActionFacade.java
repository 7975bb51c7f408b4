/*
 * Lazily created process-wide facade over a single ActionDetector, which owns the native
 * action-liveness handle. Expected use is initialize, optional configuration, detect for each
 * preview frame, then getBestImage or getDeltaInfo, and finally release. A handle of 0 means no
 * native instance exists; every configuring call checks it and silently does nothing, so calls
 * made before initialize or after release are dropped. All handle access locks
 * ActionDetector.class, the same lock the detector takes, so calls from several threads run one at
 * a time.
 */
package com.megvii.action.fmp.liveness.lib.api;

import com.megvii.action.fmp.liveness.lib.detector.ActionDetector;
import com.megvii.action.fmp.liveness.lib.result.ActionResult;

public final class ActionFacade {

    private static ActionFacade instance = null;
    private ActionDetector detector;

    /**
     * Only the Java wrappers are created here; the native handle stays 0 until initialize creates
     * one.
     */
    private ActionFacade() {

        detector = new ActionDetector();
    }

    public static synchronized ActionFacade getInstance() {
        if (instance == null) {
            instance = new ActionFacade();
        }
        return instance;
    }

    /**
     * Returns false if a handle already exists, so release must run before initializing again.
     */
    public final boolean initialize(String userParam, int userType, int actionCount,
                                    int[] actionQueue, byte[] key, byte[] cer, byte[] config) {

        return detector.initialize(userParam, userType, actionCount, actionQueue, key, cer, config);
    }

    public final void release() {
        synchronized (ActionDetector.class) {
            // The zero check lets release be called repeatedly without freeing the native instance
            // twice. Resetting the handle afterwards lets initialize create a new one.
            if (detector.handle != 0) {

                detector.nativeDetector.nativeActionRelease(detector.handle);
                detector.handle = 0L;
            }

        }

    }


    public final void resetDetect() {
        synchronized (ActionDetector.class) {
            if (detector.handle != 0L) {
                detector.nativeDetector.nativeActionDetectReset(detector.handle);
            }
        }

    }

    public final void enableWhiteBalance(boolean enable) {
        synchronized (ActionDetector.class) {
            if (detector.handle == 0) {
                return;
            }
            detector.nativeDetector.nativeEnableWhiteBalance(detector.handle, enable);
        }

    }

    /**
     * The eight flags reach the native side strictly by position, so reordering these parameters
     * without matching the native signature would silently swap settings.
     */
    public final void setActionConfig(boolean isEnableDetectMouth,
                                      boolean hasMouthOcclusion, boolean isSupportMouthUnusual,
                                      boolean isEnableDetectYaw, boolean hasYawOcclusion,
                                      boolean isSupportRemark, boolean isSupportTwoFaces,
                                      boolean isEnableUseMedia) {
        synchronized (ActionDetector.class) {
            if (detector.handle == 0) {

                return;
            }
            detector.nativeDetector.nativeSetActionConfig(detector.handle, isEnableDetectMouth,
                    hasMouthOcclusion, isSupportMouthUnusual, isEnableDetectYaw, hasYawOcclusion,
                    isSupportRemark, isSupportTwoFaces, isEnableUseMedia);
        }

    }

    public final void setMirrorConfig(float motionSpeedThreshHold,
                                      float motionSpeedThreshHold2, float noFaceBrightThreshHold,
                                      float noFaceDarkThreshHold, float overTimeThreshHold1,
                                      float overTimeThreshHold2, float overTimeThreshHold3,
                                      float noseThreshHold, float mouthThreshHold, float yawThreshHold,
                                      float yawThreshHold2, float pitchThreshHold, float distToScreen,
                                      int timeoutFrameCount, int positiveBar, boolean smile,
                                      float smileThreshold) {
        synchronized (ActionDetector.class) {
            if (detector.handle == 0) {
                return;
            } else {
                detector.nativeDetector.nativeSetMirrorConfig(detector.handle,
                        motionSpeedThreshHold, motionSpeedThreshHold2,
                        noFaceBrightThreshHold, noFaceDarkThreshHold, overTimeThreshHold1,
                        overTimeThreshHold2, overTimeThreshHold3, noseThreshHold, mouthThreshHold,
                        yawThreshHold, yawThreshHold2, pitchThreshHold,
                        distToScreen, timeoutFrameCount, positiveBar, smile, smileThreshold);
            }

        }

    }


    /**
     * Replaces the action sequence of the existing native instance; the call is ignored when
     * nothing is initialized.
     */
    public final void resetActionQueue(int[] actionQueue) {
        synchronized (ActionDetector.class) {
            if (detector.handle == 0) {
                return;
            } else {
                detector.nativeDetector.nativeResetActionQueue(detector.handle, actionQueue);
            }

        }

    }

    /**
     * Returns null instead of a result when no handle exists.
     */
    public final ActionResult detect(byte[] imageData, int width, int height, int angle) {
        return detector.detect(imageData, width, height, angle);
    }

    public final byte[] getBestImage() {
        return detector.getBestImage();
    }

    public final byte[] getMirrorBestImage() {
        return detector.getMirrorBestImage();
    }


    /**
     * Yields an empty string when not initialized; a null checkKey is sent as an empty byte array.
     */
    public final String getDeltaInfo(String actionLog, boolean actionLegalData, String sign,
                                     String did, byte[] checkKey) {
        return detector.getDeltaInfo(actionLog, actionLegalData, sign, did, checkKey);
    }
}
