/*
 * Saves and loads one LanguageType object under a fixed key in the private "user_pref" store.
 */
package com.driver.mobility.paya.utils;

import android.content.Context;

public class PrefUtils {
    public static void setLanguage(LanguageType languageType, Context context) {
        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(context, "user_pref", Context.MODE_PRIVATE);
        prefs.putObject("user_pref_value", languageType);
        prefs.commit();
    }

    public static LanguageType getLanguage(Context context) {
        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(context, "user_pref", Context.MODE_PRIVATE);
        // Reads the same key setLanguage writes, so both names must stay matched.
        return prefs.getObject("user_pref_value", LanguageType.class);
    }
}
