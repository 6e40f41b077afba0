/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps), which is not available
 * to this build: a new camera target and/or zoom, made by CameraUpdateFactory and applied by
 * GoogleMap.moveCamera/animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** null keeps the current target. */
    final LatLng target;
    /** null keeps the current zoom. */
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
