/*
 * Draws the whole clock from scratch in each onDraw, reading the current time from Calendar, so a
 * tick only needs a redraw. The ticker invalidates the view and re-posts itself. setAutoUpdate,
 * onAttachedToWindow and onDetachedFromWindow each remove the ticker first, so at most one is
 * queued, and it runs only while the view is attached and autoUpdate is on.
 */
package com.driver.mobility.paya.utilities.ui.customanalogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Analog clock showing the current time. setScale sizes it (1 = 240dp across when the layout
 * wraps it; a fixed layout size wins) and setAutoUpdate(true) makes it tick every second while
 * it is attached to a window.
 */
public class CustomAnalogClock extends View {
    private static final float BASE_SIZE_DP = 240f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float scale = 1f;
    private boolean autoUpdate;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // The delay runs to the next whole second: when the millisecond clock ends in 567, the
            // wait is 433 ms, so the second hand moves near each second boundary.
            postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public CustomAnalogClock(Context context) {
        this(context, null);
    }

    public CustomAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        removeCallbacks(ticker);
        if (autoUpdate && ViewCompat.isAttachedToWindow(this)) {
            post(ticker);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(ticker);
        if (autoUpdate) {
            post(ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At scale 1 and density 2, the face is 480 pixels across, plus padding.
        int size = (int) (BASE_SIZE_DP * density * scale);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Nothing is drawn while the view has no room inside its padding.
        if (r <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF333333);
        paint.setStrokeWidth(r * 0.04f);
        // The rim is pulled in by half its stroke width, so the stroke stays inside the view.
        canvas.drawCircle(cx, cy, r - r * 0.02f, paint);

        // Hour marks, the quarters longer.
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * i / 6;
            // Marks 0, 3, 6 and 9 start further in and are drawn thicker.
            float inner = r * (i % 3 == 0 ? 0.78f : 0.86f);
            float outer = r * 0.92f;
            paint.setStrokeWidth(r * (i % 3 == 0 ? 0.04f : 0.02f));
            // Angle 0 points up and grows clockwise: x uses sine and y subtracts cosine, because
            // screen y grows downward.
            canvas.drawLine(cx + (float) Math.sin(a) * inner, cy - (float) Math.cos(a) * inner,
                    cx + (float) Math.sin(a) * outer, cy - (float) Math.cos(a) * outer, paint);
        }

        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60f;
        // Calendar.HOUR runs from 0 to 11; at 3:30:00, hours is 3.5, a turn of 3.5 / 12 = 0.29,
        // about 105 degrees.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        // Each hand gets its fraction of a full turn, with length and width as fractions of the
        // radius.
        drawHand(canvas, cx, cy, hours / 12f, r * 0.5f, r * 0.06f, 0xFF333333);
        drawHand(canvas, cx, cy, minutes / 60f, r * 0.72f, r * 0.04f, 0xFF333333);
        drawHand(canvas, cx, cy, seconds / 60f, r * 0.8f, r * 0.015f, 0xFFE53935);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float turn, float length, float width, int color) {
        double a = 2 * Math.PI * turn;
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, paint);
    }
}
