/*
 * Holds three fixed string arrays and hands them out through static getters. The class cannot be
 * instantiated.
 */
package com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.utils;

/**
 * Sample texts for the future-booking calendar. The descriptions pair with the events by index.
 */
public class CalendarUtils {
    private static final String[] NAMES = {"Future booking", "Availability", "Saved route"};
    private static final String[] EVENTS = {"Available for booking", "One-way trip open", "Outstation trip open"};
    private static final String[] EVENTS_DESCRIPTION = {
            "You marked this day as available for trips.",
            "Riders can book your vehicle for a one-way trip on this day.",
            "Your saved route and fare are offered to riders on this day."
    };

    private CalendarUtils() {
    }

    /**
     * Each getter returns the same static array on every call, not a copy, so an element written
     * by one caller is seen by all.
     */
    public static String[] getNAMES() {
        return NAMES;
    }

    public static String[] getEVENTS() {
        return EVENTS;
    }

    public static String[] getEventsDescription() {
        return EVENTS_DESCRIPTION;
    }
}
