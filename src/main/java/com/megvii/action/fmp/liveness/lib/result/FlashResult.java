package com.megvii.action.fmp.liveness.lib.result;

public final class FlashResult {
    public int currentStep;
    public int qualityErrorType;
    public float progress;
    public int detectFailedType;
}
