package com.driver.mobility.paya.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Keeps objects as Gson JSON strings in a named SharedPreferences file. Writes made with putObject
 * are saved by commit().
 */
public class ComplexPreferences {

    private static final Gson gson = new Gson();

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String prefsName, int mode) {
        preferences = context.getSharedPreferences(prefsName, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String prefsName, int mode) {
        return new ComplexPreferences(context, prefsName, mode);
    }

    public void putObject(String key, Object object) {
        editor.putString(key, gson.toJson(object));
    }

    /**
     * Null when nothing (or text that is not JSON of type) is stored under key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void commit() {
        editor.commit();
    }
}
