/*
 * Stand-in for Fabric's Crashlytics kit (not served here): log lines go to the Android log
 * instead of a crash server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
