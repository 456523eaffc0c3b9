/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (the served firebase-messaging versions
 * lack FirebaseInstanceId): the data map of one delivered push.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
