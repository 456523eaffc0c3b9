/*
 * Holds a point-to-point fare quote, with money values as Doubles and duration, ETA, pickup
 * distance and actual km as Strings. It is Serializable. Every field except est_fare starts at
 * 0.00 or an empty string, so est_fare is the only one that can be null on a fresh instance.
 */
package com.driver.mobility.paya.models;

import java.io.Serializable;

public class PointtoPointTripRequest implements Serializable {
    /**
     * Unlike the other amounts it has no default, so getEst_fare returns null until it is set, and
     * unboxing it in arithmetic would throw NullPointerException.
     */
    private Double est_fare;
    private Double your_rate=   0.00;
    private Double paya_convs_fees=0.00;
    private Double gst=0.00;
    private String duration="";
    private String ETA="";
    private String PICK_DISTANCE="";
    private Double deductable_amount=0.00;
    private String Actual_km="";

    public  Double getEst_fare() {
        return est_fare;
    }

    public void setEst_fare( Double est_fare) {
        this.est_fare = est_fare;
    }

    public Double getYour_rate() {
        return your_rate;
    }

    public void setYour_rate(Double your_rate) {
        this.your_rate = your_rate;
    }

    public Double getPaya_convs_fees() {
        return paya_convs_fees;
    }

    public void setPaya_convs_fees(Double paya_convs_fees) {
        this.paya_convs_fees = paya_convs_fees;
    }

    public Double getGst() {
        return gst;
    }

    public void setGst(Double gst) {
        this.gst = gst;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Double getDeductable_amount() {
        return deductable_amount;
    }

    public void setDeductable_amount(Double deductable_amount) {
        this.deductable_amount = deductable_amount;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    /**
     * These accessors are named Pick_dist, but they read and write the PICK_DISTANCE field.
     */
    public String getPick_dist() {
        return PICK_DISTANCE;
    }

    public void setPick_dist(String pick_dist) {
        this.PICK_DISTANCE = pick_dist;
    }

    public String getActual_km() {
        return Actual_km;
    }

    public void setActual_km(String actual_km) {
        Actual_km = actual_km;
    }
}
