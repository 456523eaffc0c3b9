/*
 * Stand-in for the Places SDK's Autocomplete (the Places SDK is not served here): builds the
 * Intent of the place picker ({@link AutocompleteActivity}) and reads the picked Place back from
 * its result.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_COUNTRY = "com.google.android.libraries.places.COUNTRY";
    static final String EXTRA_NAME = "com.google.android.libraries.places.NAME";
    static final String EXTRA_ADDRESS = "com.google.android.libraries.places.ADDRESS";
    static final String EXTRA_LATITUDE = "com.google.android.libraries.places.LATITUDE";
    static final String EXTRA_LONGITUDE = "com.google.android.libraries.places.LONGITUDE";

    private Autocomplete() {
    }

    /** The place in the picker's RESULT_OK data. */
    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_NAME),
                new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)),
                intent.getStringExtra(EXTRA_ADDRESS));
    }

    /**
     * The picker has one full-screen form and always returns name, address and coordinates, so
     * the mode and the field list ask for nothing more.
     */
    public static class IntentBuilder {
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> placeFields) {
        }

        /** Keeps the picker to places in this country (ISO 3166 code, e.g. "IN"). */
        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra(EXTRA_COUNTRY, country);
            return intent;
        }
    }
}
