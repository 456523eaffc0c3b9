/*
 * Stand-in for GoogleDirectionLibrary's DirectionConverter (the library is not served here).
 */
package com.akexorcist.googledirection.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class DirectionConverter {

    private DirectionConverter() {
    }

    /** A polyline through the points; the width is in dp, turned into pixels for the screen. */
    public static PolylineOptions createPolyline(Context context, ArrayList<LatLng> locationList,
                                                 int width, int color) {
        float px = width * context.getResources().getDisplayMetrics().density;
        return new PolylineOptions().addAll(locationList).width(px).color(color);
    }
}
