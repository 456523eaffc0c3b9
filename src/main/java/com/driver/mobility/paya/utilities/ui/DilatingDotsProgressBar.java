/*
 * Draws three dots side by side whose radii swell and shrink in turn. One repeating animator
 * drives them: it stores its 0-to-1 value in phase, and onDraw reads phase. showNow creates and
 * starts the animator only when none exists. stop cancels and drops it whenever visibility leaves
 * VISIBLE or the view is detached, so a reattached loader stays still until showNow is called
 * again.
 */
package com.driver.mobility.paya.utilities.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loader of three dots that grow and shrink one after the other. showNow() makes it visible and
 * starts the animation at once; any other visibility stops it.
 */
public class DilatingDotsProgressBar extends View {
    private static final int DOTS = 3;
    /**
     * One full grow-and-shrink cycle of every dot, in milliseconds.
     */
    private static final long CYCLE_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ValueAnimator animator;
    private float phase;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF555555);
    }

    public void showNow() {
        setVisibility(VISIBLE);
        // The null check keeps repeated showNow calls from stacking animators.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(CYCLE_MS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a 16dp square slot, so at density 2 the view is 96 by 32 pixels before
        // padding.
        int w = (int) (DOTS * 16 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = contentW / DOTS;
        // A dot's largest radius fills its slot or the content height, whichever is smaller.
        float maxRadius = Math.min(slot, contentH) / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot peaks a third of a cycle after the previous one.
            float t = (phase - i / (float) DOTS + 1f) % 1f;
            // The +1 before % keeps t non-negative, since Java's % keeps the dividend's sign; t
            // then maps to a 0-1-0 ramp. At phase 0.1, dot 1 has t = 0.767, grow = 0.467 and a
            // radius of 0.68 of the maximum.
            float grow = t < 0.5f ? t * 2f : (1f - t) * 2f;
            // The radius never drops below 40% of the maximum, so resting dots stay visible.
            float radius = maxRadius * (0.4f + 0.6f * grow);
            canvas.drawCircle(getPaddingLeft() + slot * i + slot / 2f, cy, radius, paint);
        }
    }
}
