/*
 * Stand-in for Google Maps' Marker (Play services maps cannot run here): a marker on a
 * GoogleMap, made by GoogleMap.addMarker; it keeps its position, rotation and title for a run to
 * read.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private volatile LatLng position;
    private volatile float rotation;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        this.position = latlng;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
