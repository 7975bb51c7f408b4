/*
 * Owns the native flash-liveness handle and turns each frame into a FlashResult. The facade also
 * drives its public handle and native wrapper, and all access on both sides locks
 * FlashDetector.class. Unlike the action detector, detect makes a single native call per frame
 * without starting or stopping detection, then copies only the values tied to the reported step.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegFlashLiveDetector;
import com.megvii.action.fmp.liveness.lib.result.FlashResult;

public class FlashDetector {

    public long handle = 0L;
    public MegFlashLiveDetector nativeDetector;

    public FlashDetector() {
        this.handle = 0;
        nativeDetector = new MegFlashLiveDetector();
    }

    public final byte[] getBestImage() {
        synchronized (FlashDetector.class) {
            if (handle == 0) {
                return null;
            } else {
                return nativeDetector.nativeFlashGetImageBest(handle);
            }
        }

    }

    public final FlashResult detect(byte[] imageData, int width, int height, int angle,
                                   boolean verticalFlip, float screenBrightness,
                                   boolean cameraMirror) {
        synchronized (FlashDetector.class) {
            FlashResult detectResult = new FlashResult();
            // With no handle the caller gets a fresh FlashResult holding defaults, not null.
            if (handle == 0) {
                return detectResult;
            }
            nativeDetector.nativeFlashLiveDetect(handle, imageData, width, height, angle, verticalFlip,
                    screenBrightness, cameraMirror);
            int detectStatus = nativeDetector.getFlashCurrentStep(handle);
            detectResult.currentStep = detectStatus;
            // Steps map to fields: 0 gives a quality error, 1 and 5 give progress, and 2, 4 and 6
            // give a failure type. For example, step 3 sets only currentStep.
            if (detectStatus == 0) {
                detectResult.qualityErrorType = nativeDetector.getFlashQualityErrorType(handle);
            } else if (detectStatus == 1) {
                detectResult.progress = nativeDetector.getProgress(handle);
            } else if (detectStatus == 5) {
                detectResult.progress = nativeDetector.getProgress(handle);
            } else if (detectStatus == 6) {
                detectResult.detectFailedType = nativeDetector.getFlashDetectFailedType(handle);
            } else if (detectStatus == 2) {
                detectResult.detectFailedType = nativeDetector.getFlashDetectFailedType(handle);
            } else if (detectStatus == 4) {
                detectResult.detectFailedType = nativeDetector.getFlashDetectFailedType(handle);
            }
            return detectResult;
        }
    }


    public final String getDeltaInfo(String config, boolean isReturnImg, String signId, String imageSet, byte[] cameraConfig, byte[] mirrored) {
        synchronized (FlashDetector.class) {
            if (handle == 0L) {
                return "";
            }
            // A null array becomes an empty one, so both optional inputs always reach the native
            // call as arrays.
            if (cameraConfig == null) {
                cameraConfig = "".getBytes();
            }

            if (mirrored == null) {
                mirrored = "".getBytes();
            }
            return nativeDetector.getFlashDeltaInfo(handle, config, isReturnImg, signId, imageSet,
                    cameraConfig, mirrored);
        }

    }

    /**
     * Returns false while a handle exists. Otherwise it creates the handle from the eleven session
     * values and then loads the three models into it.
     */
    public final boolean initialize(String userParam, int userType, long photoCount, long duration,
                               long requestID, float threshHold, String loginKey,
                               float cameraAlpha, float cameraBeta, String compareFace,
                               byte[] model1, byte[] model2, byte[] model3,
                               int selectedLogLevel) {
        synchronized (FlashDetector.class) {
            if (handle != 0) {
                return false;
            }
            handle = nativeDetector
                    .nativeCreateFlashHandle(userParam, userType, photoCount, duration, requestID,
                            threshHold, loginKey,
                            cameraAlpha, cameraBeta, compareFace, selectedLogLevel);

            // A failed model load still leaves the handle set, so release is needed before another
            // initialize.
            if (handle != 0) {
                return nativeDetector
                        .nativeLoadFlashModel(handle, model1, model2, model3);
            } else {
                return false;
            }
        }

    }
}
