/*
 * Holds display names of languages, each written in its own script except English.
 */
package com.driver.mobility.paya.utils;

public class AppConstants {

    public static final String HINDI_hi = "हिंदी";

    public static final String English ="English";
    public static final String MARATHI ="मराठी";
    /**
     * Same text as HINDI_hi.
     */
    public static final String HINDI ="हिंदी";
    public static final String GUJARATI = "ગુજરાતી";
    public static final String PUNJABI = "ਪੰਜਾਬੀ";
}
