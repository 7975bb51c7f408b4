package com.megvii.meglive_sdk.detect.color;

final class FmpColorfulActivityClosure20 implements Runnable {
    private final FmpColorfulActivity activity;

    FmpColorfulActivityClosure20(FmpColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.delayedAnimator.start();
    }
}
