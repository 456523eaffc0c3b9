/*
 * Edit text that draws a fixed prefix, taken from the view's tag, in front of the typed text. On
 * the first measure it widens the left padding by the prefix's pixel width. Each draw then paints
 * the prefix in that freed space.
 */
package com.driver.mobility.paya.fragment.general;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class PrefixEditText extends AppCompatEditText {
     /**
      * -1 means "not yet computed". After the first calculation it holds the compound left padding
      * from before the prefix width was added.
      */
     float mOriginalLeftPadding = -1;

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculatePrefix();
    }

    // Shifts the text right by the width of the prefix held in the view's tag
    private void calculatePrefix() {
        // Runs only once, so repeated measure passes don't keep widening the padding. The tag must
        // be a non-null String. For example, character widths 10 and 12 with an original padding
        // of 16 give a left padding of 38.
        if (mOriginalLeftPadding == -1) {
            String prefix = (String) getTag();
            float[] widths = new float[prefix.length()];
            getPaint().getTextWidths(prefix, widths);
            float textWidth = 0;
            for (float w : widths) {
                textWidth += w;
            }
            mOriginalLeftPadding = getCompoundPaddingLeft();
            setPadding((int) (textWidth + mOriginalLeftPadding), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String prefix = (String) getTag();
        // getLineBounds returns the baseline of the first line, so the prefix lines up with the
        // typed text, starting at the original padding.
        canvas.drawText(prefix, mOriginalLeftPadding, getLineBounds(0, null), getPaint());
    }
}
