package com.telrovik.video.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private final DisplayMetrics metrics;

    public ScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /** "width" or "height" of the screen in pixels. */
    public int getScreenSize(String type) {
        return "width".equals(type) ? metrics.widthPixels : metrics.heightPixels;
    }
}
