/*
 * Stand-in for Fabric's Fabric (not served here): there is no Fabric service to start, so
 * with() only hands back the single Fabric object.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        return INSTANCE;
    }
}
