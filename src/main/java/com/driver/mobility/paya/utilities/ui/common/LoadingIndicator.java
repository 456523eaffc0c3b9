/*
 * Builds a non-cancelable loading dialog with no title and a transparent background, holding a
 * progress layout. IndicatorType picks which of the layout's two spinners is visible. The Dialog
 * is returned unshown, so the caller decides when to show and dismiss it.
 */
package com.driver.mobility.paya.utilities.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.driver.mobility.paya.R;

public class LoadingIndicator {

    public static Dialog getCircleSpiner (Context context, IndicatorType type) {
        Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflated = inflater.inflate(R.layout.custom_loading_indicator, null);
        // Any value other than CENTER, null included, shows the bottom-right spinner. INVISIBLE
        // still keeps the hidden spinner's space in the layout.
        if (type == IndicatorType.CENTER) {
            inflated.findViewById(R.id.loading_progress_center).setVisibility(View.VISIBLE);
            inflated.findViewById(R.id.loading_progress_right_bottom).setVisibility(View.INVISIBLE);
        } else {
            inflated.findViewById(R.id.loading_progress_center).setVisibility(View.INVISIBLE);
            inflated.findViewById(R.id.loading_progress_right_bottom).setVisibility(View.VISIBLE);
        }
        // The window feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.app_transparent);
        dialog.setContentView(inflated);
        return dialog;
    }

    public enum IndicatorType {
        CENTER,
        RIGHT_BOTTOM
    }
}
