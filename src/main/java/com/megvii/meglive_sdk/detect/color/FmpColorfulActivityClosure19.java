package com.megvii.meglive_sdk.detect.color;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.megvii.meglive_sdk.util.ActionTips;

final class FmpColorfulActivityClosure19 extends AnimatorListenerAdapter {
    private final FmpColorfulActivity activity;

    FmpColorfulActivityClosure19(FmpColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        FmpColorfulActivity.access$14500(activity);
        activity.tipsEndCount++;
        if (activity.tipsEndCount == 1) {
            FmpColorfulActivity.access$10700(activity, ActionTips.get(2));  // 动作提示
        } else if (activity.tipsEndCount == 2) {
            FmpColorfulActivity.access$10700(activity, ActionTips.get(1));  // 动作提示
            FmpColorfulActivity.access$7500(activity);
        }
    }
}
