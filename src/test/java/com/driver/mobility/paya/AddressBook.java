package com.driver.mobility.paya;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The geocoder of a run: the addresses a test puts here, for every Geocoder the app creates
 * (Robolectric's own ShadowGeocoder answers per instance, and not the lookup by name that the
 * places picker uses). A name finds the addresses whose feature name it is; a position finds the
 * addresses at it. Registered in robolectric.properties.
 */
@Implements(Geocoder.class)
public class AddressBook {

    private static final List<Address> ADDRESSES = new ArrayList<>();

    /** Adds a place: its name, position, locality and country code. */
    public static void add(String name, double latitude, double longitude, String locality) {
        Address address = new Address(Locale.ENGLISH);
        address.setFeatureName(name);
        address.setAddressLine(0, name + ", " + locality + ", India");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(locality);
        address.setCountryCode("IN");
        ADDRESSES.add(address);
    }

    @Resetter
    public static void reset() {
        ADDRESSES.clear();
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address a : ADDRESSES) {
            if (found.size() < maxResults && a.getFeatureName().equalsIgnoreCase(name)) {
                found.add(a);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address a : ADDRESSES) {
            if (found.size() < maxResults && a.getLatitude() == latitude && a.getLongitude() == longitude) {
                found.add(a);
            }
        }
        return found;
    }
}
