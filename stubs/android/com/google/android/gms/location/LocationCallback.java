/*
 * Stand-in for Play services' LocationCallback (fused location needs the Play services app).
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
