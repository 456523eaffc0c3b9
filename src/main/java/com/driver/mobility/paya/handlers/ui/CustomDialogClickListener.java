/*
 * Callback for dialog button presses, passing the dialog, the button type and an ok flag.
 */
package com.driver.mobility.paya.handlers.ui;

import android.content.DialogInterface;

public interface CustomDialogClickListener {

     void onButtonClick(DialogInterface dialog, int buttonType,boolean isOk);
}
