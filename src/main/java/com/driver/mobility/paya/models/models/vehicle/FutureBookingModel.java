/*
 * Describes one future availability slot for a vehicle as Gson maps it: a date and time, the
 * vehicle id, the from and to cities, and a list of CarRateCityWise entries for that route. The
 * date and time are plain strings, so no parsing or validation happens here.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FutureBookingModel implements Serializable {
    @SerializedName("available_date")
    @Expose
    private String available_date;
    @SerializedName("available_time")
    @Expose
    private String available_time;
    @SerializedName("vehicle_id")
    @Expose
    private String vehicle_id;
    @SerializedName("from_city")
    @Expose
    private String from_city;
    @SerializedName("to_city")
    @Expose
    private String to_city;
    /**
     * The JSON key priority_city_rate differs from the field name; renaming the field is harmless,
     * but changing the annotation breaks the mapping. The list starts empty, so a missing key
     * gives an empty list, not null.
     */
    @SerializedName("priority_city_rate")
    @Expose
    private List<CarRateCityWise> cities_rate = new ArrayList<>();

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getAvailable_time() {
        return available_time;
    }

    public void setAvailable_time(String available_time) {
        this.available_time = available_time;
    }

    public String getAvailable_date() {
        return available_date;
    }

    public void setAvailable_date(String available_date) {
        this.available_date = available_date;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this model
     * directly.
     */
    public List<CarRateCityWise> getCities_rate() {
        return cities_rate;
    }

    /**
     * Keeps the caller's list reference as given and accepts null, after which getCities_rate
     * returns null.
     */
    public void setCities_rate(List<CarRateCityWise> cities_rate) {
        this.cities_rate = cities_rate;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }
}
