/*
 * Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps), which is not
 * available to this build.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
