/*
 * Stand-in for GoogleDirectionLibrary's Route (the library is not served here): one way from
 * origin to destination, made of legs, with its bounds.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Route {

    private final List<Leg> legList;
    private final Bound bound;

    public Route(List<Leg> legList, Bound bound) {
        this.legList = legList;
        this.bound = bound;
    }

    public List<Leg> getLegList() {
        return legList;
    }

    public Bound getBound() {
        return bound;
    }
}
