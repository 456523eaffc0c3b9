package com.driver.mobility.paya.services.notification;

/**
 * Generic listener class for notification
 */

public interface NotificationListener15MinDelay {
    /**
     * Receives the message text of a notification routed here.
     */
    void messageReceived(String message);
}
