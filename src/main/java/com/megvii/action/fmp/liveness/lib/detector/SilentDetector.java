/*
 * Owns the native silent-liveness handle and turns each frame into a SilentResult. The facade
 * reads and writes the public handle and wrapper directly, and both sides lock
 * SilentDetector.class. For each frame, detect runs one native detection and then copies the
 * fields that match the reported step.
 */
package com.megvii.action.fmp.liveness.lib.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegFMPLiveDetector;
import com.megvii.action.fmp.liveness.lib.result.SilentResult;

public class SilentDetector {

    /**
     * Zero means no native instance; the facade's release frees the handle and writes zero back.
     */
    public long handle = 0L;
    public MegFMPLiveDetector nativeDetector;

    public SilentDetector() {
        this.handle = 0;

        nativeDetector = new MegFMPLiveDetector();
    }

    public final byte[] getBestImage() {
        synchronized (SilentDetector.class) {
            if (handle == 0) {
                return null;
            } else {
                return nativeDetector.nativeSilentGetImageBest(handle);
            }
        }

    }

    public final SilentResult detect(byte[] imageData, int width, int height, int rotation) {
        synchronized (SilentDetector.class) {
            SilentResult detectResult = new SilentResult();
            // Without a handle the method returns null before any native step is read.
            if (handle != 0L) {
                nativeDetector.nativeSilentLiveDetect(handle, imageData, width, height, rotation);
            } else {
                return null;
            }

            int step = nativeDetector.getSilentCurrentStep(handle);

            detectResult.currentStep = step;
            // Step 0 yields a quality error plus a failed value, step 1 gives progress and step 2
            // a failure type. Other steps set only currentStep.
            if (step == 0) {
                detectResult.qualityErrorType =
                        nativeDetector.getSilentQualityErrorType(handle);
                // quality error type 1 carries no failed value
                if (detectResult.qualityErrorType == 1) {
                    detectResult.failedValue = "";
                } else {
                    detectResult.failedValue = nativeDetector.getFailedValue(handle);
                }
            } else if (step == 1) {
                detectResult.progress = nativeDetector.getProgress(handle);
            } else if (step == 2) {
                detectResult.detectFailedType = nativeDetector.getSilentDetectFailedType(handle);
            }

            return detectResult;
        }
    }


    public final String getDeltaInfo(String config, boolean isReturnImg, String signId, String imageSet,
                                byte[] cameraConfig, byte[] mirrored) {
        synchronized (SilentDetector.class) {
            if (handle == 0L) {
                return "";
            }
            // A null array is swapped for an empty one before the native call.
            if (cameraConfig == null) {
                cameraConfig = "".getBytes();
            }

            if (mirrored == null) {
                mirrored = "".getBytes();
            }

            return nativeDetector.getSilentDeltaInfo(this.handle, config, isReturnImg, signId, imageSet,
                    cameraConfig, mirrored);
        }

    }

    /**
     * Returns false if a handle already exists or native creation gives 0. A handle whose model
     * load fails stays set until release.
     */
    public final boolean initialize(String config, int detectMode, long parameter, byte[] model1,
                               byte[] model2, byte[] model3) {
        synchronized (SilentDetector.class) {
            if (handle != 0L) {
                return false;
            } else {
                handle = nativeDetector.nativeCreateSilentHandle(config, detectMode, parameter);
            }

            if (handle != 0L) {
                return nativeDetector.nativeLoadSilentModel(handle, model1, model2, model3);
            }
            return false;
        }

    }
}
