/*
 * Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model), which is not
 * available to this build: what GoogleMap.getCameraPosition() returns. Only the members used.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
