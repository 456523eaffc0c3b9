/*
 * Represents one stored location sample: record id, payaId, latitude, longitude, integer bearing
 * and creation time as a String. It is read from JSON through @SerializedName keys and plain
 * one-field accessors. It implements Serializable, and every field type here is itself
 * serializable, so Java serialization of an instance needs nothing further.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackPointArray implements Serializable {
    /**
     * Filled from the JSON key "_id"; getId() returns it unchanged.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("paya_id")
    private String payaId;
    @Expose
    @SerializedName("l_latitute")
    private Double lLatitute;
    @Expose
    @SerializedName("l_longitute")
    private Double lLongitute;
    /**
     * Integer, unlike the Float bearing in Updatetripstep, so Gson rejects a fractional JSON value
     * such as 12.5 here with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("l_bearing")
    private Integer lBearing;
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayaId() {
        return payaId;
    }

    public void setPayaId(String payaId) {
        this.payaId = payaId;
    }

    public Double getLLatitute() {
        return lLatitute;
    }

    public void setLLatitute(Double lLatitute) {
        this.lLatitute = lLatitute;
    }

    public Double getLLongitute() {
        return lLongitute;
    }

    public void setLLongitute(Double lLongitute) {
        this.lLongitute = lLongitute;
    }

    public Integer getLBearing() {
        return lBearing;
    }

    public void setLBearing(Integer lBearing) {
        this.lBearing = lBearing;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
