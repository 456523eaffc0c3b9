/*
 * Groups a list of trips, read from the JSON key "tripList", with a map of Vehicle objects keyed
 * by string, read from the JSON object "vehicles"; both start empty rather than null.
 */
package com.driver.mobility.paya.models.models.trip;

import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripDetail implements Serializable {


    @Expose
    @SerializedName("tripList")
    private List<getTripDetail> triplist = new ArrayList<getTripDetail>();

    /**
     * Declared as HashMap, so setVehicles accepts only that type, and getVehicles hands back the
     * live map.
     */
    @Expose
    @SerializedName("vehicles")
    private HashMap<String, Vehicle> vehicles = new HashMap<String, Vehicle>();


    public List<getTripDetail> getTriplist() {
        return triplist;
    }

    public void setTriplist(List<getTripDetail> triplist) {
        this.triplist = triplist;
    }

    public HashMap<String, Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(HashMap<String, Vehicle> vehicles) {
        this.vehicles = vehicles;
    }
}
