/*
 * Holds a notification payload with no Gson annotations, so Gson maps each field by its exact
 * field name. message, payaid, sound and userType have getters and setters, while Tripid, PayaId
 * and vno only have getters and can be filled only by deserialization or reflection.
 */
package com.driver.mobility.paya.models;

public class SocketNotificationModel {
    private String message;
    private String payaid;
    private String sound;
    private String Tripid;
    /**
     * Gson field names are case-sensitive, so "PayaId" and "payaid" are separate JSON keys that
     * fill separate fields.
     */
    private String PayaId;
    private String vno;

    private String userType = null;

    public String getMessage() {
        return message;
    }

    public String getPayaid() {
        return payaid;
    }

    public String getSound() {
        return sound;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTripid() {
        return Tripid;
    }

    public String getPayaId() {
        return PayaId;
    }

    public String getVno() {
        return vno;
    }
}
