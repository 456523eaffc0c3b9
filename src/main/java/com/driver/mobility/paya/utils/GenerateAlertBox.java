/*
 * Wraps an AlertDialog with a single OK button whose clicks are forwarded to a listener stored on
 * this object. setCancelable is passed straight to the dialog.
 */
package com.driver.mobility.paya.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.driver.mobility.paya.R;

/**
 * Alert dialog whose buttons report to one HandleAlertBtnClick listener. It is built, not shown.
 */
public class GenerateAlertBox {

    public interface HandleAlertBtnClick {
        /**
         * @param btnId the DialogInterface button constant, e.g. BUTTON_POSITIVE
         */
        void handleBtnClick(int btnId);
    }

    private final AlertDialog alertDialog;
    /**
     * Read at click time, so it can be set or replaced after construction. While it is null,
     * clicks reach no listener.
     */
    private HandleAlertBtnClick btnClickList;

    public GenerateAlertBox(Context context) {
        alertDialog = new AlertDialog.Builder(context)
                .setPositiveButton(R.string.dialog_button_label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (btnClickList != null) {
                            // Only one button is set, so which is always the positive button's
                            // constant.
                            btnClickList.handleBtnClick(which);
                        }
                    }
                })
                .create();
    }

    public void setBtnClickList(HandleAlertBtnClick btnClickList) {
        this.btnClickList = btnClickList;
    }

    public void setCancelable(boolean cancelable) {
        alertDialog.setCancelable(cancelable);
    }
}
