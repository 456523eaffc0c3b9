package com.driver.mobility.paya.utilities.ui.iconswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-position duty switch: LEFT is off duty, RIGHT on duty. The thumb carries a power-style
 * icon and the track takes the colour of the side. A tap moves it to the other side; a tap and
 * setChecked notify the listener only when the side really changes, so a listener may call
 * setChecked with the side it was just told about.
 */
public class IconSwitch extends View {

    public enum Checked {
        LEFT, RIGHT;

        Checked toggle() {
            return this == LEFT ? RIGHT : LEFT;
        }
    }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private static final int COLOR_LEFT = 0xFF9E9E9E;
    private static final int COLOR_RIGHT = 0xFF4CAF50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;

    public IconSwitch(Context context) {
        this(context, null);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public void setChecked(Checked checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckChanged(checked);
        }
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(checked.toggle());
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (72 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (36 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = rect.height() / 2f;
        int color = checked == Checked.RIGHT ? COLOR_RIGHT : COLOR_LEFT;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float cx = checked == Checked.RIGHT ? rect.right - radius : rect.left + radius;
        float cy = rect.centerY();
        float thumb = radius - 3 * density;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, thumb, paint);

        // Power icon on the thumb: an open ring with a bar through the gap at the top.
        float icon = thumb * 0.5f;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        rect.set(cx - icon, cy - icon, cx + icon, cy + icon);
        canvas.drawArc(rect, -60, 300, false, paint);
        canvas.drawLine(cx, cy - icon * 1.3f, cx, cy, paint);
    }
}
