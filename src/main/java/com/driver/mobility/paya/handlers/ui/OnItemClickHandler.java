package com.driver.mobility.paya.handlers.ui;

import android.os.Bundle;

/**
 * The On item click handler is to define the click function for item selection.
 */
public interface OnItemClickHandler {
    /**
     * The selected item travels as a Bundle, so any set of fields can be passed.
     */
    void onItemClick(Bundle bundle);
}
