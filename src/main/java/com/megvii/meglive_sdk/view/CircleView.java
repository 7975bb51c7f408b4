package com.megvii.meglive_sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// The colorful screen's growing circle: drawn once started, at the radius its animation sets
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean started;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6F);
        paint.setColor(Color.WHITE);
    }

    public void setThreeCircleRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setIsThreeStart(boolean started) {
        this.started = started;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started) {
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius, paint);
        }
    }
}
