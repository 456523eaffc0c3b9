/*
 * Holds a trip cancellation body: trip id, a percentage cut, a reason and an amount paid, each
 * mapped by Gson to the key in its annotation.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelTripModel {
    @SerializedName("payaid")
    @Expose
    private String payaid;
    /**
     * A boxed Integer, so an unset cut stays null rather than 0, and Gson leaves null fields out
     * of its output by default.
     */
    @SerializedName("cut_perc")
    @Expose
    private Integer cut_perc;
    @SerializedName("cancel_reason")
    @Expose
    private String cancel_reason;
    @SerializedName("paid_amount")
    @Expose
    private Double paid_amount;

    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public Integer getCut_perc() {
        return cut_perc;
    }

    public void setCut_perc(Integer cut_perc) {
        this.cut_perc = cut_perc;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public Double getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(Double paid_amount) {
        this.paid_amount = paid_amount;
    }
}
