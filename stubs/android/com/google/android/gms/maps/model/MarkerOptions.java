/*
 * Stand-in for Google Maps' MarkerOptions (Play services maps cannot run here): what a marker is
 * made from.
 */
package com.google.android.gms.maps.model;

/**
 * Keeps only position, icon, draggability and title, unlike Google Maps' MarkerOptions, which also
 * sets anchor, rotation, snippet, alpha and more.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;
    private String title;

    public MarkerOptions position(LatLng latlng) {
        this.position = latlng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        this.icon = iconDescriptor;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public String getTitle() {
        return title;
    }
}
