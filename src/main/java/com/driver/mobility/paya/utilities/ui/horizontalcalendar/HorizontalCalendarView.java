/*
 * RecyclerView that lays its items out in one horizontal row.
 */
package com.driver.mobility.paya.utilities.ui.horizontalcalendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The horizontally scrolling strip of days that a HorizontalCalendar fills.
 */
public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so every instance scrolls sideways before any adapter is
        // attached.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
