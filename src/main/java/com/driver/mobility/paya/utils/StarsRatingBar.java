/*
 * A five-star rating view that draws its rating and, unless it is an indicator or disabled, lets
 * touch change it. onTouchEvent turns the touch's x position into a rating, stores it in rating,
 * redraws and tells the listener. onDraw paints every star empty, then paints it again filled,
 * clipped to the part of that star the rating covers. Each star is built into the one shared Path
 * by buildStar just before it is drawn. onMeasure asks for one 36dp square per star.
 */
package com.driver.mobility.paya.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating. Unless it is an indicator, touching or dragging along it sets the rating
 * (in whole stars, or half stars with setStepByHalf(true)) and tells the listener of each change.
 */
public class StarsRatingBar extends View {

    /**
     * Called from onTouchEvent only when a touch moves the rating to a different value, never for
     * repeats within the same step.
     */
    public interface StarsRatingBarListener {
        void rateChanged(float rating);
    }

    private static final int STARS = 5;
    private static final int COLOR_FILLED = 0xFFFFC107;
    private static final int COLOR_EMPTY = 0xFFBDBDBD;

    /**
     * Stays 0 until the first touch; touches keep it between one step and STARS, and onDraw clamps
     * each star's fill, so other values still draw.
     */
    protected float rating;
    private boolean indicator;
    private boolean stepByHalf = true;
    private StarsRatingBarListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Taken once from the display metrics; onMeasure turns dp into pixels with it.
     */
    private final float density;

    public StarsRatingBar(Context context) {
        this(context, null);
    }

    public StarsRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setStepByHalf(boolean stepByHalf) {
        this.stepByHalf = stepByHalf;
    }

    public void setStarsRatingBarListener(StarsRatingBarListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the down unconsumed, so the view gets no later events of that
        // gesture.
        if (indicator || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Example: content width 500 gives slot 100; x=230 gives raw 2.3; in half steps
            // ceil(4.6)*0.5 = 2.5, in whole steps ceil(2.3) = 3. A touch at or left of the first
            // star clamps up to one step, past the last clamps to 5.
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
            float raw = (event.getX() - getPaddingLeft()) / slot;
            float step = stepByHalf ? 0.5f : 1f;
            float value = Math.max(step, Math.min(STARS, (float) Math.ceil(raw / step) * step));
            // Moves within the same step give the same value, so they cause no redraw and no
            // listener call.
            if (value != rating) {
                rating = value;
                invalidate();
                if (listener != null) {
                    listener.rateChanged(rating);
                }
            }
            // Stops a scrolling parent from taking over the gesture while the finger drags along
            // the bar.
            if (action == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 each star gets 72px, asking for 360px plus padding by 72px plus padding;
        // resolveSize then honours the parent's limits.
        float side = 36 * density;
        int w = (int) (STARS * side) + getPaddingLeft() + getPaddingRight();
        int h = (int) side + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half of the smaller of slot and content height, cut to 90% so neighbouring stars keep a
        // gap.
        float radius = Math.min(slot, contentH) / 2f * 0.9f;
        float cy = getPaddingTop() + contentH / 2f;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            buildStar(cx, cy, radius);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(star, paint);
            // The part of star i the rating covers: rating 3.5 gives 1 for stars 0 to 2, 0.5 for
            // star 3, and 0 for star 4.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                int save = canvas.save();
                // Clips to the left part of the star's bounding box, 2*radius*fill wide;
                // restoreToCount drops the clip so it does not reach the next star.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                paint.setColor(COLOR_FILLED);
                canvas.drawPath(star, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Overwrites the shared star path, so it must run before each drawPath of a new star.
     */
    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        star.reset();
        for (int p = 0; p < 10; p++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees, alternating
            // between the outer radius and 0.4 of it.
            double a = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) Math.cos(a) * r;
            float y = cy + (float) Math.sin(a) * r;
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
