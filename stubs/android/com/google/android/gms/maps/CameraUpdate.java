/*
 * Stand-in for Google Maps' CameraUpdate (Play services maps cannot run here): a camera move,
 * made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera position after this move, starting from {@code current}. */
    abstract CameraPosition apply(CameraPosition current);
}
