/*
 * Stand-in for GoogleDirectionLibrary's Coordination (the library is not served here): one
 * corner of a route's bounds.
 */
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public class Coordination {

    private final LatLng coordination;

    public Coordination(LatLng coordination) {
        this.coordination = coordination;
    }

    public LatLng getCoordination() {
        return coordination;
    }
}
