package com.driver.mobility.paya.handlers.ui;

import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

/**
 * The Date selection click listener is to provide the date selected in a date picker.
 */
public interface DateSelectionClickListener {
    /**
     * Implementations may throw ParseException, so callers must catch or propagate it.
     */
    void onDateSelect(DatePicker datePicker, Date date) throws ParseException;
}
