/*
 * Stand-in for Google Maps' LatLngBounds (com.google.android.gms.maps.model), which is not
 * available to this build. Only the constructor the app calls.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
