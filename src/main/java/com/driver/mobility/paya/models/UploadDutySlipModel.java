/*
 * Pairs a payaid with a duty-slip image URL string. The URL field is written and read under the
 * JSON key "dutyslipimgurl", not its field name, and neither field has a default.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadDutySlipModel implements Serializable {
    @Expose
    @SerializedName("payaid")
    private String payaid;
    @Expose
    @SerializedName("dutyslipimgurl")
    private String duty_slip_imgurl;

    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public String getDuty_slip_imgurl() {
        return duty_slip_imgurl;
    }

    public void setDuty_slip_imgurl(String duty_slip_imgurl) {
        this.duty_slip_imgurl = duty_slip_imgurl;
    }
}
