/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which is not available to
 * this build. Only the members the app calls; no network: nothing is reported anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /**
     * The configuration resource id is kept but not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
