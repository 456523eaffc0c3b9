/*
 * Holds one "_id" and "count" pair that Gson maps from JSON, with accessors that only store the
 * values.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleCount implements Serializable {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("count")
    @Expose
    private String count;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * The count stays a String as received, so callers must parse it themselves, and it is null
     * when the key is absent.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
