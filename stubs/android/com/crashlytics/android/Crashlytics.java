/*
 * Stand-in for Crashlytics (com.crashlytics.android), which is not available to this build.
 * Only the no-argument constructor the app calls; plain, reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
