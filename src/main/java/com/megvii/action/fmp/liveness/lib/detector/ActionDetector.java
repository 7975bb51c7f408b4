/*
 * Owns the native action-liveness handle and turns one preview frame into an ActionResult. The
 * handle and native wrapper are public so the facade can free, reset and configure them directly;
 * every access, here and in the facade, synchronizes on ActionDetector.class. Each detect call
 * wraps one frame in a start, detect, stop sequence and then reads only the fields that belong to
 * the current step.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegActionLiveDetector;
import com.megvii.action.fmp.liveness.lib.result.ActionResult;

public class ActionDetector {

    /**
     * 0 means no native instance; any non-zero value is a live handle that must be released once.
     */
    public long handle = 0L;
    public MegActionLiveDetector nativeDetector;

    public ActionDetector() {
        this.handle = 0;
        nativeDetector = new MegActionLiveDetector();
    }

    public final byte[] getBestImage() {
        synchronized (ActionDetector.class) {
            if (handle == 0) {
                return null;
            }
            return nativeDetector.nativeActionGetImageBest(handle);
        }

    }

    public final ActionResult detect(byte[] imageData, int previewWidth, int previewHeight, int previewRotationAngle) {
        synchronized (ActionDetector.class) {
            ActionResult detectResult = new ActionResult();
            if (handle == 0) {
                // Returns null, not the empty result allocated above, when uninitialized.
                return null;
            }
            nativeDetector.nativeStartActionLiveDetect(handle);

            nativeDetector.nativeActionLiveDetect(handle, imageData, previewWidth, previewHeight, previewRotationAngle);
            nativeDetector.nativeStopActionLiveDetect(handle);

            int actionDetectCurrentStep = nativeDetector.getActionCurrentStep(handle);
            detectResult.currentStep = actionDetectCurrentStep;
            // Step 0 carries a quality error, step 1 the action progress fields and step 2 the
            // failure type. Any other step leaves every field except currentStep at its default.
            if (actionDetectCurrentStep == 0) {

                detectResult.qualityErrorType = nativeDetector.getActionQualityErrorType(handle);
            } else if (actionDetectCurrentStep == 1) {

                detectResult.currentActionIndex = nativeDetector.getCurrentActionIndex(handle);
                detectResult.selectedActions = nativeDetector.getSelectedAction(handle);
                detectResult.actionTimeout = nativeDetector.getActionTimeout(handle);
                detectResult.detectTime = nativeDetector.getDetectTime(handle);
                detectResult.actionCount = nativeDetector.getActionCount(handle);

            } else if (actionDetectCurrentStep == 2) {

                detectResult.detectFailedType = nativeDetector.getActionDetectFailedType(handle);
            }
            return detectResult;
        }
    }

    public final String getDeltaInfo(String actionLog, boolean actionLegalData, String sign, String did,
                               byte[] checkkey) {
        synchronized (ActionDetector.class) {
            if (handle == 0) {
                return "";
            }
            if (checkkey == null) {
                checkkey = "".getBytes();
            }

            return nativeDetector.getActionDeltaInfo(handle, actionLog, actionLegalData, sign, did,
                    checkkey);
        }

    }

    public final boolean initialize(String userParam, int userType, int actionCount, int[] actionQueue,
                               byte[] key, byte[] cer, byte[] config) {
        synchronized (ActionDetector.class) {
            if (handle != 0) {
                return false;
            }
            // A queue longer or shorter than actionCount marks the order as random. For example,
            // actionCount 3 with a five-entry queue gives true, and with a three-entry queue gives
            // false. A null actionQueue throws here.
            boolean isRandomQueue = actionCount != actionQueue.length;
            handle = nativeDetector.nativeCreateActionHandle(isRandomQueue, userType, actionCount,
                    userParam, actionQueue);
            // If model loading returns false the handle stays set, so initialize keeps returning
            // false until release clears it.
            if (handle != 0) {
                return nativeDetector.nativeLoadActionModel(handle, key, cer, config);
            } else {
                return false;
            }
        }

    }

    public final byte[] getMirrorBestImage() {
        synchronized (ActionDetector.class) {
            if (this.handle == 0) {
                return null;
            } else {
                return nativeDetector.nativeActionGetMirrorImageBest(handle);
            }
        }

    }
}
