/*
 * Sends an accept-or-reject answer for a paya id and an owner id, mapped to JSON by Gson.
 */
package com.driver.mobility.paya.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Request {

    @SerializedName("payaid")
    @Expose
    private String payaid;
    @SerializedName("owner_id")
    @Expose
    private String owner_id;
    /**
     * Boxed, so it has three states: true, false and null, and null leaves "isaccept" out of the
     * JSON by default.
     */
    @SerializedName("isaccept")
    @Expose
    private Boolean isaccept;

    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public String getOwnerid() {
        return owner_id;
    }
    public void setOwnerid(String owner_id) {
        this.owner_id = owner_id;
    }


    /**
     * This accessor pair reads and writes isaccept under a different name.
     */
    public Boolean getAccOrrej() {
        return isaccept;
    }
    public void setAccOrrej(Boolean isaccept) {
        this.isaccept = isaccept;
    }
}
