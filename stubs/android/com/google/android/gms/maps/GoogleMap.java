/*
 * Stand-in for Google Maps' GoogleMap (Play services maps cannot run here; no tiles are drawn):
 * keeps what the app puts on the map (markers, polylines, camera) as state a run
 * can read through the getters.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f);

    GoogleMap() {
    }

    /** Hands the map to the callback from the main looper, as the real getMapAsync does. */
    void deliverTo(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(GoogleMap.this);
            }
        });
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public synchronized Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes all markers and polylines. */
    public synchronized void clear() {
        markers.clear();
        polylines.clear();
    }

    public synchronized void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    /** Moves at once: there is no rendered map to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public synchronized CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers on the map now, oldest first. */
    public synchronized List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The polylines on the map now, oldest first. */
    public synchronized List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
