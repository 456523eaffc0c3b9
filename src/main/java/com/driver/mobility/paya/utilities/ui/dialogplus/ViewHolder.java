/*
 * Stores one layout resource id, which DialogPlus inflates when the dialog is created.
 */
package com.driver.mobility.paya.utilities.ui.dialogplus;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog content taken from a layout resource.
 */
public class ViewHolder {
    private final int layoutRes;

    public ViewHolder(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    View inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view.
        return inflater.inflate(layoutRes, parent, false);
    }
}
