/*
 * Stand-in for Google Maps: a marker image. Nothing is drawn, so it holds no pixels.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
