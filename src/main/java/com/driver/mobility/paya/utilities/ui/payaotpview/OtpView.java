package com.driver.mobility.paya.utilities.ui.payaotpview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 * Digit entry drawn as a row of boxes, one digit per box. The number of boxes is the layout's
 * android:maxLength (4 when absent: 4 for login and ride OTPs, 6 for odometer readings). When the
 * last box is filled, by typing or by setText, the listener gets the whole code.
 */
public class OtpView extends AppCompatEditText {
    private static final int DEFAULT_BOXES = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final int boxCount;
    private final float density;
    private OnOtpCompletionListener listener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        boxCount = Math.max(1, a.getInt(0, DEFAULT_BOXES));
        a.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount), DigitsKeyListener.getInstance("0123456789")});
        setCursorVisible(false);
        setBackground(null);
        setLongClickable(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(1.5f * density);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // listener is still null while the superclass constructor sets the initial text.
        if (listener != null && text.length() == boxCount) {
            listener.onOtpCompleted(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Digits are always added or removed at the end.
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text layout is still built by TextView; only the size is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float side = 48 * density;
        float gap = 8 * density;
        int w = (int) (boxCount * side + (boxCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) side + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes and digits replace the normal text drawing.
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = 8 * density;
        float side = Math.min(contentH, (contentW - (boxCount - 1) * gap) / boxCount);
        float left = getPaddingLeft() + (contentW - (boxCount * side + (boxCount - 1) * gap)) / 2f;
        float top = getPaddingTop() + (contentH - side) / 2f;

        CharSequence text = getText() == null ? "" : getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int active = isFocused() ? Math.min(text.length(), boxCount - 1) : -1;
        for (int i = 0; i < boxCount; i++) {
            float x = left + i * (side + gap);
            box.set(x, top, x + side, top + side);
            boxPaint.setColor(i == active ? getCurrentTextColor() : 0xFF9E9E9E);
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
