/*
 * Callback receiving a selected time as an hour, minute text and am/pm text.
 */
package com.driver.mobility.paya.handlers.ui;

public interface TimeSelectionListener {
    public void timeSelection(int hour, String min, String ampm);


}
