/*
 * Stand-in for Google Maps: a camera move that GoogleMap.moveCamera applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraUpdate {

    CameraPosition apply(CameraPosition current);
}
