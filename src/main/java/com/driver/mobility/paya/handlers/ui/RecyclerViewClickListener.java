/*
 * Callback reporting a clicked view together with its position in a list.
 */
package com.driver.mobility.paya.handlers.ui;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
