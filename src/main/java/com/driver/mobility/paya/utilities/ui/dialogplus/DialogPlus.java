/*
 * Wraps a platform Dialog whose settings all come from the Builder at create time; the builder's
 * fields hold the defaults of bottom gravity, cancelable and a white background. The constructor
 * inflates the holder's layout into a FrameLayout and makes that the dialog's content. It then
 * sizes and places the window, and getHolderView hands the inflated root to the caller.
 */
package com.driver.mobility.paya.utilities.ui.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Dialog showing a ViewHolder's layout across the screen width, at the top, centre or (by
 * default) bottom. Build it with newDialog(context)...create(), then fill the views found
 * through getHolderView() and call show().
 */
public class DialogPlus {
    private final Dialog dialog;
    private final View holderView;

    private DialogPlus(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // A window feature must be requested before content is set, so this step comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        // create needs setContentHolder to have been called, because the holder is used here.
        holderView = builder.holder.inflate(LayoutInflater.from(context), container);
        container.addView(holderView);
        dialog.setContentView(container);
        // When the dialog is not cancelable, back presses and outside touches leave it open.
        dialog.setCancelable(builder.cancelable);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, builder.backgroundColorResId)));
        // Set after setContentView, this makes the window span the screen width and only as tall
        // as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(builder.gravity);
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public View getHolderView() {
        return holderView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private ViewHolder holder;
        private OnItemClickListener onItemClickListener;
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable = true;
        private int backgroundColorResId = android.R.color.white;

        /**
         * Private, so builders come only from newDialog.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        /** Kept for the item-list form of the dialog; a ViewHolder layout has no items to click. */
        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Takes a colour resource id, which ContextCompat resolves when the dialog is created.
         */
        public Builder setBackgroundColorResId(@ColorRes int resId) {
            this.backgroundColorResId = resId;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
