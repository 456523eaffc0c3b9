/*
 * Stand-in for Firebase Crash Reporting's FirebaseCrash (not served here): a reported throwable
 * goes to the log instead of a crash server.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
