/*
 * Holds outstation fare terms mapped by Gson: an out_per_km rate, a min_km_per count, your_rate
 * and gst. All start at zero, so a payload missing a key gives 0 or 0.0 instead of null.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutstationModel implements Serializable {
    @SerializedName("out_per_km")
    @Expose
    private Double out_per_km = 0.0;
    /**
     * min_km_per is the only Integer here, so a JSON value with a fraction such as 1.5 makes
     * Gson's integer read fail instead of being rounded.
     */
    @SerializedName("min_km_per")
    @Expose
    private Integer min_km_per = 0;
    @SerializedName("your_rate")
    @Expose
    private Double your_rate = 0.0;
    @SerializedName("gst")
    @Expose
    private Double gst = 0.0;

    public Double getOut_per_km() {
        return out_per_km;
    }

    public void setOut_per_km(Double out_per_km) {
        this.out_per_km = out_per_km;
    }

    public Integer getMin_km_per() {
        return min_km_per;
    }

    public void setMin_km_per(Integer min_km_per) {
        this.min_km_per = min_km_per;
    }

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
