/*
 * Stand-in for GoogleDirectionLibrary's Leg (the library is not served here): the path between
 * two waypoints, as points to draw.
 */
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class Leg {

    private final ArrayList<LatLng> directionPoint;

    public Leg(ArrayList<LatLng> directionPoint) {
        this.directionPoint = directionPoint;
    }

    public ArrayList<LatLng> getDirectionPoint() {
        return directionPoint;
    }
}
