/*
 * Pairs a user id with the trip id currently running for that user, both as Strings behind getters
 * and setters.
 */
package com.driver.mobility.paya.models;

public class InsertRunningTripID {
    private String   UserID;
    private String   Tripid;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTripid() {
        return Tripid;
    }

    public void setTripid(String tripid) {
        Tripid = tripid;
    }
}
