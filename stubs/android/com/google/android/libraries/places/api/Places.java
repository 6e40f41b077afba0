/*
 * Stand-in for the Places SDK's Places (com.google.android.libraries.places.api), which is not
 * available to this build. Only initialize and isInitialized; the API key is only kept.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
