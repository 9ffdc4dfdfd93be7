/*
 * Stand-in for Google Maps: the camera moves the app asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return current -> new CameraPosition(target, zoom);
    }

    /**
     * Centres on the bounds and keeps the current zoom; the stand-in has no screen size to fit to.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Padding is ignored, unlike Google Maps, which keeps that many pixels between the bounds
        // and the map's edge.
        return current -> new CameraPosition(bounds.getCenter(), current == null ? 0 : current.zoom);
    }
}
