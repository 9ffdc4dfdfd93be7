/*
 * Stand-in for Google Maps: a marker on the map.
 */
package com.google.android.gms.maps.model;

/**
 * Holds only position, rotation and tag, unlike a Google Maps marker, which also keeps title, icon
 * and visibility.
 */
public final class Marker {

    private LatLng position;
    private float rotation;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
