/*
 * Builds its whole layout in code: a white rounded vertical layout holding a colour band, title,
 * content text and one full-width button, placed in a transparent window. Setters return the
 * dialog so calls can be chained before show(). Colour changes go through applyColor, which
 * repaints band and button together, and the text setters also switch visibility. onStart
 * optionally plays an enter animation on the layout.
 */
package com.driver.mobility.paya.utilities.ui.promtdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-button message dialog with a coloured band: green for success (type 3), orange for a
 * warning (type 4), blue otherwise. Title and content are hidden while empty. The button closes
 * the dialog unless a positive listener is set, which then decides.
 */
public class PromptDialog extends Dialog {
    private static final int TYPE_SUCCESS = 3;
    private static final int TYPE_WARNING = 4;

    private final LinearLayout content;
    private final View band;
    private final TextView titleView;
    private final TextView contentView;
    private final Button positiveButton;
    private final float density;
    /**
     * colorOf(0) takes the default branch, so a dialog starts blue. Any type other than 3 and 4
     * gives the same blue.
     */
    private int color = colorOf(0);
    private boolean animationEnable;
    private OnPositiveListener positiveListener;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    public PromptDialog(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        // Must come before setContentView below, since Android accepts window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        band = new View(context);
        // Views are added in call order, so the band stays on top, followed by the title, the
        // content and the button.
        content.addView(band, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));

        titleView = addText(context, 20, Typeface.BOLD);
        contentView = addText(context, 16, Typeface.NORMAL);

        positiveButton = new Button(context);
        positiveButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(dp(16), dp(16), dp(16), dp(16));
        content.addView(positiveButton, buttonParams);
        // With a listener set, the button no longer dismisses. The listener must call dismiss
        // itself to close the dialog.
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(this);
            } else {
                dismiss();
            }
        });

        setContentView(content);
        // A transparent window background lets the rounded corners of the white layout show. The
        // width is 85% of the screen, e.g. 918 px on a 1080 px wide display.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The band and button have no colour until this first call.
        applyColor();
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        positiveButton.setText(android.R.string.ok);
    }

    private int dp(int value) {
        // Truncates: 16 dp at density 2.625 gives 42 px.
        return (int) (value * density);
    }

    private TextView addText(Context context, int sp, int style) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Passing the current typeface keeps its family and applies only the style.
        text.setTypeface(text.getTypeface(), style);
        text.setTextColor(0xFF212121);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No bottom margin: spacing below the last text comes from the button's top margin.
        params.setMargins(dp(16), dp(16), dp(16), 0);
        content.addView(text, params);
        return text;
    }

    private static int colorOf(int type) {
        switch (type) {
            case TYPE_SUCCESS:
                return 0xFF4CAF50;
            case TYPE_WARNING:
                return 0xFFFF9800;
            default:
                return 0xFF2196F3;
        }
    }

    private void applyColor() {
        band.setBackgroundColor(color);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(color);
        buttonBackground.setCornerRadius(4 * density);
        positiveButton.setBackground(buttonBackground);
    }

    public PromptDialog setDialogType(int type) {
        color = colorOf(type);
        applyColor();
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        animationEnable = enable;
        return this;
    }

    public PromptDialog setTitleText(@StringRes int resId) {
        return setTitleText(getContext().getString(resId));
    }

    public PromptDialog setTitleText(CharSequence title) {
        titleView.setText(title);
        // Null or empty text hides the view so no blank gap is left. Setting text again shows it.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PromptDialog setContentText(@StringRes int resId) {
        return setContentText(getContext().getString(resId));
    }

    public PromptDialog setContentText(CharSequence text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * A null listener restores close-on-click, while the new label stays.
     */
    public PromptDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveListener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read each time the dialog is shown, so it must be set before show() to affect that
        // showing.
        if (animationEnable) {
            // Grows in from the centre while fading in.
            AnimationSet enter = new AnimationSet(true);
            // Scales from 80% to full size about the layout's centre, with pivots at half its own
            // width and height.
            enter.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            enter.addAnimation(new AlphaAnimation(0f, 1f));
            // Applies to both animations in the set.
            enter.setDuration(200);
            content.startAnimation(enter);
        }
    }
}
