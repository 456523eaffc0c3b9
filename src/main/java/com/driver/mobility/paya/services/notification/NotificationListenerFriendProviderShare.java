package com.driver.mobility.paya.services.notification;

/**
 * Generic listener class for notification
 */

public interface NotificationListenerFriendProviderShare {
    /**
     * Receives the friend name and app name from the notification.
     */
    void messageReceived( String friend_name, String app_name);
}
