package com.driver.mobility.paya.utilities.ui.dialogplus;

import android.view.View;

/**
 * Item click callback of a DialogPlus. Content from a ViewHolder layout has no items, so for
 * such dialogs it is never called.
 */
public interface OnItemClickListener {
    void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
