/*
 * Exposes one permission name as a string constant, nested in a permission holder class.
 */
package com.driver.mobility.paya;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.driver.mobility.paya.googlemapsv2.permission.MAPS_RECEIVE";
    }
}
