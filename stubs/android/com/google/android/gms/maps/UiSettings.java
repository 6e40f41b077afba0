/*
 * Stand-in for Google Maps' UiSettings (com.google.android.gms.maps), which is not available to
 * this build. Only the setting the app changes; it is only kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
