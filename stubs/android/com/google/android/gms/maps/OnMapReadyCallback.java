/*
 * Stand-in for Google Maps (the real SDK draws only through Google Play services on a device).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
