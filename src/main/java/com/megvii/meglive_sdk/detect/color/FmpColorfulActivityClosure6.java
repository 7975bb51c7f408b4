package com.megvii.meglive_sdk.detect.color;

import android.graphics.drawable.Drawable;

import com.megvii.meglive_sdk.R;

final class FmpColorfulActivityClosure6 implements Runnable {
    private final FmpColorfulActivity activity;

    FmpColorfulActivityClosure6(FmpColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Drawable drawable = this.activity.getResources().getDrawable(R.mipmap.icon_flash_close_white);
        this.activity.flashIcon.setImageDrawable(drawable);
    }
}
