/*
 * Wraps one private SharedPreferences file, named by the app_name string resource, behind a single
 * shared object with typed getters and setters and JSON-object storage. getInstance must be called
 * to bind the file before any other method is used, and each call binds it again from the given
 * context. Most methods catch exceptions, log them and fall back to 0, false or null, so a missing
 * key and a failure look the same to callers.
 */
package com.driver.mobility.paya.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.driver.mobility.paya.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * This class is use to store data into the shared preferences for locally data storing and persisting.
 */
public class PayaPreferences {

    private static final String TAG = "PayaPreferences";
    /**
     * Created once when the class loads; sharedPreferences stays null until the first getInstance
     * call.
     */
    private static PayaPreferences instance = new PayaPreferences();
    private SharedPreferences sharedPreferences = null;

    public static PayaPreferences getInstance(Context context) {

        instance.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);

        return instance;
    }

    /**
     * Returns 0 on success and on failure alike, so the result carries no status; apply writes to
     * disk asynchronously.
     */
    public int setString(String key, String value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();

            return 0;
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
            return 0;
        }
    }

    public String getString(String key) {
        try {
            return sharedPreferences.getString(key, null);
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }

        return null;
    }

    public void setLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }

    public long getLong(String key) {
        try {
            // A missing key and a stored 0 both return 0.
            return sharedPreferences.getLong(key, 0);
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
            return 0;
        }

    }


    /**
     * A null Integer fails when it is unboxed for putInt; the exception is caught and logged, and
     * nothing is stored.
     */
    public void setInteger(String key, Integer value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Reads an int and returns it widened to long; a missing key gives 0.
     */
    public long getInteger(String key) {
        try {
            return sharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
            return 0;
        }

    }

    public void clearSharedPref() {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            // commit writes synchronously, unlike the apply used by the string, long and int
            // setters.
            editor.commit();

        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }
    
    public void setBoolean(String key, Boolean value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }

    public Boolean getBoolean(String key) {
        try {
            return sharedPreferences.getBoolean(key, false);
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
        return false;
    }

    /**
     * Stores a JSON string under the given key.
     *
     * @param jsonObject the JSON string to store
     * @param KEY        the preference key
     */
    public void setObject(String jsonObject, String KEY) {
        // The key comes second here, unlike in the other setters, and there is no try block, so a
        // failure reaches the caller.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY, jsonObject);
        editor.commit();
    }

    /**
     * Returns the JSON object stored under the given key, or null if there is none.
     */
    public JsonObject getObject(String key) {
        try {
            // Stored text that Gson cannot parse as a JSON object throws; the exception is logged
            // and null is returned.
            if (sharedPreferences.getString(key, null) != null) {
                Gson gson = new Gson();
                return gson.fromJson(sharedPreferences.getString(key, null), JsonObject.class);
            } else {


                return null;
            }
        } catch (Exception e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
            return null;
        }
    }
}
