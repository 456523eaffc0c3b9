/*
 * Holds local fare figures that Gson maps from JSON: a per_hr rate, your_rate and gst, each a
 * Double starting at 0.0, so absent keys read as zero.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalFareModel implements Serializable {
    @SerializedName("per_hr")
    @Expose
    private Double per_hr = 0.0;
    @SerializedName("your_rate")
    @Expose
    private Double your_rate = 0.0;
    @SerializedName("gst")
    @Expose
    private Double gst = 0.0;

    public Double getPer_hr() {
        return per_hr;
    }

    public void setPer_hr(Double per_hr) {
        this.per_hr = per_hr;
    }

    /**
     * Setters accept null, after which the matching getter returns null rather than 0.0.
     */
    public Double getYour_rate() {
        return your_rate;
    }

    public void setYour_rate(Double your_rate) {
        this.your_rate = your_rate;
    }

    public Double getGst() {
        return gst;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }
}
