/*
 * setProgress clamps the value to 0..100 and requests a redraw. onDraw then uses a stroke one
 * tenth of the view's smaller side, paints a light gray full circle, and overlays a red arc that
 * sweeps 3.6 degrees per progress point.
 */
package com.drararel.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the loading progress of a post picture (0 to 100).
 */
public class CircleProgressBar extends View {

    private float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        // For example, 130 becomes 100 and -5 becomes 0, so the arc never exceeds a full circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps it
        // inside the view: a view 100 px wide gives a stroke of 10 and an oval from 5 to 95.
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.RED);
        canvas.drawArc(mOval, -90, 360 * mProgress / 100, false, mPaint);
    }
}
