package com.driver.mobility.paya.services.web.common;

import com.google.gson.JsonObject;

/**
 * This interface is used as callback listener, when a service call from ui module is executed
 * Results are returned accordingly in case of success or failure
 */
public interface ServerCallbackListener {
    /**
     * Success gets the parsed JSON body; failure gets a display message.
     */
    void onSuccess(JsonObject jsonObject);

    void onFailure(String errorMessage);
}
