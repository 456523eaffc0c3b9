/*
 * A Gson-mapped bean of five fields, payaid, owner_id, isaccept, ttype and self_id, each with a
 * direct getter and setter and no initializer. Any field left unset stays null and is omitted from
 * JSON under Gson's default null handling.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestPersonal {

    @Expose
    @SerializedName("payaid")
    private String payaid;
    @Expose
    @SerializedName("owner_id")
    private String owner_id;
    /**
     * Boxed Boolean, so it holds true, false or null when never set; unboxing a null from
     * getIsaccept() throws NullPointerException.
     */
    @Expose
    @SerializedName("isaccept")
    private Boolean isaccept;
    @Expose
    @SerializedName("ttype")
    private String ttype;
    @Expose
    @SerializedName("self_id")
    private String self_id;

    public String getPayaid() {
        return payaid;
    }

    public void setPayaid(String payaid) {
        this.payaid = payaid;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public Boolean getIsaccept() {
        return isaccept;
    }

    public void setIsaccept(Boolean isaccept) {
        this.isaccept = isaccept;
    }

    public String getTtype() {
        return ttype;
    }

    public void setTtype(String ttype) {
        this.ttype = ttype;
    }

    public String getSelf_id() {
        return self_id;
    }

    public void setSelf_id(String self_id) {
        this.self_id = self_id;
    }
}
