/*
 * Stand-in for the legacy Places API's Place (com.google.android.gms.location.places), which is
 * not available to this build (play-services-location 17 no longer has it). Only the members the
 * app calls. PlacePicker.getPlace and PlaceAutocomplete.getPlace build one from a result Intent.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    LatLng getLatLng();
}
