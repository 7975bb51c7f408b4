package com.megvii.meglive_sdk.detect.color;

import android.view.View;

final class FmpColorfulActivityClosure4 implements Runnable {
    private final FmpColorfulActivity activity;
    private final int target;

    FmpColorfulActivityClosure4(FmpColorfulActivity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void run() {
        this.activity.stepImage.setVisibility(this.target == this.activity.currentStep ? View.VISIBLE : View.GONE);
    }
}
