package com.driver.mobility.paya.services.web.common;

/**
 * This interface is used as callback listener, when a service call from ui module is executed
 * Results are returned accordingly in case of success or failure
 */
public interface CallbackListener {
    /**
     * Success gets the raw response text; failure gets a message.
     */
    void onSuccess(String response);

    void onFailure(String message);
}
