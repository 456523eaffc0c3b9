package com.google.android.libraries.places.widget.model;

/**
 * Stand-in for the Places SDK's AutocompleteActivityMode (the Places SDK is not served here).
 */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
