/*
 * Stand-in for the Places SDK's AutocompleteActivityMode
 * (com.google.android.libraries.places.widget.model), which is not available to this build.
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
