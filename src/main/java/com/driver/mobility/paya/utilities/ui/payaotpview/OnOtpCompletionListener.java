package com.driver.mobility.paya.utilities.ui.payaotpview;

/**
 * Told by an OtpView when every box holds a digit.
 */
public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
