/*
 * Reads only the address text from either location object. Gson skips any other keys.
 */
package com.driver.mobility.paya.models.models.trip;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson "pickup_location" / "drop_location" object of a trip.
 */
public class PickupLocation implements Serializable {
    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }
}
