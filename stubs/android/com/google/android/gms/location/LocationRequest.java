/*
 * Stand-in for Play services' LocationRequest (fused location needs the Play services app): how
 * often fixes are wanted. Fixes always come from the GPS provider (what high accuracy means), and
 * LocationManager knows only one interval, so the priority and the fastest interval change
 * nothing.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
