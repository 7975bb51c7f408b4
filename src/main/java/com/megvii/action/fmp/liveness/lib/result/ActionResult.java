package com.megvii.action.fmp.liveness.lib.result;

public final class ActionResult {
    public int currentStep;
    public int qualityErrorType;
    public int currentActionIndex;
    public int[] selectedActions;
    public int actionTimeout;
    public int detectTime;
    public int actionCount;
    public int detectFailedType;
}
