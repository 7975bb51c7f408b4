package com.megvii.meglive_sdk.detect.color;

import android.animation.ValueAnimator;

final class FmpColorfulActivityClosure11 implements ValueAnimator.AnimatorUpdateListener {
    private final FmpColorfulActivity activity;

    FmpColorfulActivityClosure11(FmpColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float currentRadius = (Float) animation.getAnimatedValue();
        this.activity.circleView.setThreeCircleRadius(currentRadius);
        this.activity.circleView.setIsThreeStart(true);
        // near full once the radius passes 80% of the maximum
        if (currentRadius > this.activity.circleMaxRadius * 8.0F / 10.0F && this.activity.circleRound < 4) {
            this.activity.circleNearFull = true;
        } else {
            this.activity.circleNearFull = false;
        }
    }
}
