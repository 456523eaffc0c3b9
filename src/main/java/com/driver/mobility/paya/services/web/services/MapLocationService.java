/*
 * Declares one GET call to the public Google Geocoding endpoint, which turns a coordinate string
 * into address data returned as a plain String.
 */
package com.driver.mobility.paya.services.web.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MapLocationService {

    /**
     * A full URL here replaces the factory's base URL for this call only. Because latlng is marked
     * encoded, the value is sent as given, so the comma between latitude and longitude is not
     * percent-escaped.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<String> getAddress(@Query(value = "latlng", encoded = true) String directionOrigin, @Query(value = "key") String mapKey);

}
