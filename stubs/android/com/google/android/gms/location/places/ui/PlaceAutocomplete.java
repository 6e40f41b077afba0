/*
 * Stand-in for the legacy Places API's PlaceAutocomplete (com.google.android.gms.location.places.ui),
 * which is not available to this build. Only getPlace, which reads the place from a result Intent
 * carrying the same extras as PlacePicker's (PlacePicker.EXTRA_PLACE_NAME, _LAT, _LNG).
 */
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static Place getPlace(Context context, Intent intent) {
        return PlacePicker.placeFromIntent(intent);
    }
}
