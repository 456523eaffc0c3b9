/*
 * Holds one city-wise rate entry that Gson maps to and from JSON, adding a rate, an upto value
 * kept as text, an extra_km charge, a total fare and a gst figure to whatever RouteModel carries.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarRateCityWise extends RouteModel {
    /**
     * The four Double fields start at 0.0, so a key missing from the JSON reads back as 0.0 rather
     * than null, while upto has no default and stays null.
     */
    @SerializedName("rate")
    @Expose
    private Double rate = 0.0;
    @SerializedName("upto")
    @Expose
    private String upto;
    @SerializedName("extra_km")
    @Expose
    private Double extra_km = 0.0;
    @SerializedName("total_fare")
    @Expose
    private Double total_fare = 0.0;
    @SerializedName("gst")
    @Expose
    private Double gst = 0.0;

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getUpto() {
        return upto;
    }

    public void setUpto(String upto) {
        this.upto = upto;
    }

    public Double getExtra_km() {
        return extra_km;
    }

    public void setExtra_km(Double extra_km) {
        this.extra_km = extra_km;
    }

    public Double getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(Double total_fare) {
        this.total_fare = total_fare;
    }

    public Double getGst() {
        return gst;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }
}
