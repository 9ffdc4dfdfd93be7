/*
 * Stand-in for Google Maps: makes marker images.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    /**
     * Copies the bitmap, as the real factory does, so the caller may reuse or recycle its own.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image == null ? null : image.copy(image.getConfig(), false));
    }
}
