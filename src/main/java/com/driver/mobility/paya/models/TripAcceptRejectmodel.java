/*
 * Holds an accept-or-reject answer as JSON, with six identity fields that have no defaults and
 * five vehicle and driver strings that default to "". Every accessor reads or writes a single
 * field. Under default Gson settings, the null identity fields drop out of the output until set,
 * while the five defaulted strings always appear, as empty strings when untouched.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripAcceptRejectmodel {

    @Expose
    @SerializedName("payaid")
    private String payaid;
    @Expose
    @SerializedName("owner_id")
    private String owner_id;
    /**
     * Boxed Boolean with three states, true, false or null when never set; callers that unbox
     * getIsaccept() before any set or deserialization get a NullPointerException.
     */
    @Expose
    @SerializedName("isaccept")
    private Boolean isaccept;
    @Expose
    @SerializedName("ttype")
    private String ttype;
    @Expose
    @SerializedName("d_ownerid")
    private String d_ownerid;
    @Expose
    @SerializedName("self_id")
    private String self_id;

    /**
     * From here down every field starts as "" rather than null, so Gson writes each of them even
     * when no setter ran. A response without these keys leaves them empty instead of null, because
     * the field initializers run when Gson uses the implicit no-argument constructor.
     */
    @Expose
    @SerializedName("vehicle_id")
    private String vehicle_id = "";
    @Expose
    @SerializedName("driver_id")
    private String driver_id = "";
    @Expose
    @SerializedName("vehc_owner_id")
    private String vehc_owner_id = "";
    @Expose
    @SerializedName("source")
    private String source ="";
    @Expose
    @SerializedName("vehicle_model")
    private String vehicle_model="";

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getVehc_owner_id() {
        return vehc_owner_id;
    }

    public void setVehc_owner_id(String vehc_owner_id) {
        this.vehc_owner_id = vehc_owner_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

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

    public String getD_ownerid() {
        return d_ownerid;
    }

    public void setD_ownerid(String d_ownerid) {
        this.d_ownerid = d_ownerid;
    }
}
