/*
 * Stand-in for GoogleDirectionLibrary's Bound (the library is not served here): the box that
 * holds a route.
 */
package com.akexorcist.googledirection.model;

public class Bound {

    private final Coordination southwest;
    private final Coordination northeast;

    public Bound(Coordination southwest, Coordination northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Coordination getSouthwestCoordination() {
        return southwest;
    }

    public Coordination getNortheastCoordination() {
        return northeast;
    }
}
