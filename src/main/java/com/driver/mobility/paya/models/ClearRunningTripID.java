/*
 * Holds a single user id, exposed through one getter and setter pair.
 */
package com.driver.mobility.paya.models;

public class ClearRunningTripID {
    private String   UserID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
