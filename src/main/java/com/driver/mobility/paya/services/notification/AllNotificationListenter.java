/*
 * Callback contract with five methods for delivering notification data: one takes a Gson
 * JsonObject and a long, and the other four take status and message text plus differing id
 * arguments.
 */
package com.driver.mobility.paya.services.notification;

import com.google.gson.JsonObject;

public interface AllNotificationListenter {
    void messageReceived(JsonObject jsonObject, long sec);

    void messageReceived(String status, String message,Long activity_impcatsid, String activity_id);

    void messageReceivedNew(String status, String message,Long activity_impcatsid);

    void messageReceivedOne(String status, String message,String activity_id, Long activity_impcatsid, String Trip_ID);

    void messageReceivedTwo(String status, String message,Long activity_impcatsid);
}
