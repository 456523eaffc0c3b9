/*
 * Stand-in for the Places SDK's PlacesClient (the Places SDK is not served here): the app only
 * keeps one; place picking goes through the Autocomplete widget.
 */
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
