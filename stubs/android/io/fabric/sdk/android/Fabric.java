/*
 * Stand-in for Fabric (io.fabric.sdk.android), which is not available to this build. Only
 * Fabric.with(Context, Kit...) as the app calls it; plain, starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null)
            singleton = new Fabric();
        return singleton;
    }
}
