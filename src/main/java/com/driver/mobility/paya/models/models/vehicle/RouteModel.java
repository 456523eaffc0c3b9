package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A from/to city pair: a vehicle's priority route ("priority_city" entry). CarRateCityWise adds
 * the rates of such a pair.
 */
public class RouteModel implements Serializable {
    @SerializedName("from_city")
    @Expose
    private String from_city;
    @SerializedName("to_city")
    @Expose
    private String to_city;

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
