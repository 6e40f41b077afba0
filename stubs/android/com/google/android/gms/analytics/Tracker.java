/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which is not
 * available to this build. Only the members the app calls; no network: a sent hit is logged
 * locally and dropped.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> params) {
        Log.v("Tracker", "hit: " + params);
    }
}
