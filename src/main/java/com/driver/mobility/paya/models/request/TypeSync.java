/*
 * Wraps one last-sync date string that Gson maps to the key "lastSyncDate", set through the
 * constructor or setter with no format check.
 */
package com.driver.mobility.paya.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TypeSync implements Serializable{

    public static final String TAG = "TypeSync";

    @Expose
    @SerializedName("lastSyncDate")
    private String lastSyncDate = null;

    public TypeSync(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }
}
