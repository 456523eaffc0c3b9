/*
 * Holds point-to-point fare figures mapped by Gson: a fare, a rate per km, a ride time charge and
 * a waiting fee per minute, each a Double that defaults to 0.0.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PointToPointFareModel implements Serializable {
    /**
     * No method here combines these values, so fare is stored as given and is not derived from
     * rate_per_km or the other charges.
     */
    @SerializedName("fare")
    @Expose
    private Double fare = 0.0;
    @SerializedName("rate_per_km")
    @Expose
    private Double rate_per_km = 0.0;
    @SerializedName("ride_time_charge")
    @Expose
    private Double ride_time_charge = 0.0;
    @SerializedName("waiting_fee_per_min")
    @Expose
    private Double waiting_fee_per_min = 0.0;

    public Double getFare() {
        return fare;
    }

    public void setFare(Double fare) {
        this.fare = fare;
    }

    public Double getRate_per_km() {
        return rate_per_km;
    }

    public void setRate_per_km(Double rate_per_km) {
        this.rate_per_km = rate_per_km;
    }

    public Double getRide_time_charge() {
        return ride_time_charge;
    }

    public void setRide_time_charge(Double ride_time_charge) {
        this.ride_time_charge = ride_time_charge;
    }

    /**
     * Setting null makes this getter return null rather than 0.0, so arithmetic on the unboxed
     * value would throw NullPointerException unless the caller guards against it.
     */
    public Double getWaiting_fee_per_min() {
        return waiting_fee_per_min;
    }

    public void setWaiting_fee_per_min(Double waiting_fee_per_min) {
        this.waiting_fee_per_min = waiting_fee_per_min;
    }
}
