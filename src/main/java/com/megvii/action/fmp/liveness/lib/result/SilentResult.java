package com.megvii.action.fmp.liveness.lib.result;

public final class SilentResult {
    public int currentStep;
    public int qualityErrorType;
    public String failedValue;
    public float progress;
    public int detectFailedType;
}
