package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FmpColorfulActivityClosure13 extends AnimatorListenerAdapter {
    private final FmpColorfulActivity activity;

    FmpColorfulActivityClosure13(FmpColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        FmpColorfulActivity.access$14400(this.activity);
    }
}
