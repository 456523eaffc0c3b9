/*
 * Describes a location, three Boolean flags, a vehicle's number and id, and a list of cities read
 * from the JSON key "priority_city", as a Serializable Gson-mapped object. The flags start false
 * and the list starts empty, so a key absent from the JSON keeps those values rather than null.
 */
package com.driver.mobility.paya.models.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DriverAvailability implements Serializable {

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("outstation")
    private Boolean outstation = false;

    /**
     * The JSON key is camelCase "localRental" while the field is local_rental; the same holds for
     * "oneWay" and one_way.
     */
    @Expose
    @SerializedName("localRental")
    private Boolean local_rental = false;

    @Expose
    @SerializedName("oneWay")
    private Boolean one_way = false;


    @Expose
    @SerializedName("vehicle_number")
    private String vehicle_number;


    @Expose
    @SerializedName("vehicle_id")
    private String vehicle_id;



    /**
     * Filled from the JSON array "priority_city"; until then it holds an empty ArrayList, so
     * getCities returns an empty list, not null, before any value is set.
     */
    @Expose
    @SerializedName("priority_city")
    private List<String> cities = new ArrayList<String>();



    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Boolean getOutstation() {
        return outstation;
    }

    public void setOutstation(Boolean outstation) {
        this.outstation = outstation;
    }

    public Boolean getLocal_rental() {
        return local_rental;
    }

    public void setLocal_rental(Boolean local_rental) {
        this.local_rental = local_rental;
    }

    public Boolean getOne_way() {
        return one_way;
    }

    public void setOne_way(Boolean one_way) {
        this.one_way = one_way;
    }


    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * Returns the stored list itself, so a caller's adds or removals change this object.
     */
    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }
}
