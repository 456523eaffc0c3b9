package com.driver.mobility.paya.services.notification;

import com.google.gson.JsonObject;

/**
 * Generic listener class for notification
 */
public interface NotificationListeneropenact {
    /**
     * Receives the full notification payload as a JSON object.
     */
    void messageReceived(JsonObject jsonObject);
}
