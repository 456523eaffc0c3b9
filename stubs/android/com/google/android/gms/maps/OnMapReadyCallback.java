package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (Play services maps cannot run here).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
