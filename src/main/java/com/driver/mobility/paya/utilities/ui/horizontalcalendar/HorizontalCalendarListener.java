package com.driver.mobility.paya.utilities.ui.horizontalcalendar;

import java.util.Date;

/**
 * Callbacks of a HorizontalCalendar. Only onDateSelected must be written.
 */
public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Date date, int position);

    /** Returns whether the long press was handled; by default it is not. */
    public boolean onDateLongClicked(Date date, int position) {
        return false;
    }

    public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {
    }
}
