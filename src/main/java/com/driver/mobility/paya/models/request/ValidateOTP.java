package com.driver.mobility.paya.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST validateOTP: the number that logged in and the code it received.
 */
public class ValidateOTP {
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("otp")
    @Expose
    private String otp;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
