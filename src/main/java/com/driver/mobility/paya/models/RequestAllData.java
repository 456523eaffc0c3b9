/*
 * Sends one owner id; the Java field is owner_id, but it serializes under the JSON key ownerId.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAllData {
    @SerializedName("ownerId")
    @Expose
    private String  owner_id;

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }
}
