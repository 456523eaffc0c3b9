/*
 * Bundles three annotated String values, payaid, starting_km and starting_dt, with no defaults,
 * plus an unannotated public wait_time.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestForStart {

    @Expose
    @SerializedName("payaid")
    private String payaid;
    @Expose
    @SerializedName("starting_km")
    private String starting_km;
    @Expose
    @SerializedName("starting_dt")
    private String starting_dt;
    /**
     * Public, unannotated and defaulting to 0: a Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it, otherwise it is written under the field name
     * "wait_time".
     */
    public Integer wait_time=0;

    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public String getStarting_km() {
        return starting_km;
    }

    public void setStarting_km(String starting_km) {
        this.starting_km = starting_km;
    }

    public String getStarting_dt() {
        return starting_dt;
    }

    public void setStarting_dt(String starting_dt) {
        this.starting_dt = starting_dt;
    }
}
