/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (not served here): values written
 * through its references are kept in memory under their full path ("locations/ID/latitude"),
 * where a run can read them with {@link #getStoredValues()}.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> values = new ConcurrentHashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Everything written so far, by path. */
    public static Map<String, Object> getStoredValues() {
        return Collections.unmodifiableMap(INSTANCE.values);
    }
}
