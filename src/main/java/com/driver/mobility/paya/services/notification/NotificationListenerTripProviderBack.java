package com.driver.mobility.paya.services.notification;

/**
 * Generic listener class for notification
 */

public interface NotificationListenerTripProviderBack {
    /**
     * Receives three message strings from a single notification.
     */
    void messageReceived(String message,String message1,String message2);
}
