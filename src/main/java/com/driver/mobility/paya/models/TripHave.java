/*
 * Wraps a list of getTripDetail under the JSON key "tripList" and a String-keyed map of Vehicle
 * under "vehicles". Both start empty, so a response missing either key leaves an empty collection
 * instead of null, while an explicit JSON null replaces it with null.
 */
package com.driver.mobility.paya.models;

import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripHave implements Serializable {
    @SerializedName("tripList")
    @Expose
    private List<getTripDetail> triplist = new ArrayList<>();

    public List<getTripDetail> getTriplist() {
        return triplist;
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getTriplist().
     */
    public void setTriplist(List<getTripDetail> triplist) {
        this.triplist = triplist;
    }

    public HashMap<String, Vehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(HashMap<String, Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    @SerializedName("vehicles")
    @Expose
    private HashMap<String,Vehicle> vehicles = new HashMap<>();
}
