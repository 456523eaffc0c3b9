/*
 * Maps one JSON object onto a flat set of trip fields through Gson annotations, with a getter and
 * setter for each field. Each field carries @SerializedName, so the JSON key can differ from the
 * Java name, as with "payaid" feeding paya_id. Some fields start as null, some as an empty string
 * and the rest unset. Gson builds the object through its no-argument constructor, so a key missing
 * from the JSON leaves that starting value in place. Every field is a String except isaccept, a
 * Boolean.
 */
package com.driver.mobility.paya.models.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RideLaterSendResponse {
    /**
     * Starts as null explicitly, the same as an unset field, so both location fields read null
     * until the JSON or a setter fills them.
     */
    @Expose
    @SerializedName("pickup_location")
    private String pickup_location = null;

    @Expose
    @SerializedName("drop_location")
    private String drop_location = null;

    /**
     * The five fields from vehicle_id to vehicle_model start as an empty string, so when their
     * keys are absent from the JSON, callers see "" rather than null.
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
    private String source = "";

    @Expose
    @SerializedName("vehicle_model")
    private String vehicle_model = "";

    /**
     * From here on no field has a starting value, so each stays null unless the JSON or a setter
     * fills it.
     */
    @Expose
    @SerializedName("returnd")
    private String returnd;


    @Expose
    @SerializedName("modelname")
    private String modelname;
    @Expose
    @SerializedName("dtime")
    private String dtime;

    @Expose
    @SerializedName("package_rate")
    private String package_rate;

    /**
     * Stored as text; nothing in this class parses it or checks its range, and the same holds for
     * plongitude.
     */
    @Expose
    @SerializedName("platitude")
    private String platitude;


    @Expose
    @SerializedName("plongitude")
    private String plongitude;

    @Expose
    @SerializedName("from_city")
    private String from_city;

    @Expose
    @SerializedName("to_city")
    private String to_city;
    @Expose
    @SerializedName("departure")
    private String departure;
    @Expose
    @SerializedName("owner_id")
    private String owner_id;
    /**
     * Read from and written to the JSON key "payaid"; the field name plays no part in the mapping,
     * so the annotation string is what must match the JSON.
     */
    @Expose
    @SerializedName("payaid")
    private String paya_id;



    @Expose
    @SerializedName("trip_status")
    private String trip_status;

    /**
     * The only field that is not a String, and being boxed it has three states: true, false, or
     * null when the key is absent or null.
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


    @Expose
    @SerializedName("d_ownerid")
    private String d_ownerid;

    /**
     * Returns the boxed value as is; unboxing it to a boolean throws NullPointerException while it
     * is null.
     */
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


    public String getReturnd() {
        return returnd;
    }

    public void setReturnd(String returnd) {
        this.returnd = returnd;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getPackage_rate() {
        return package_rate;
    }

    public void setPackage_rate(String package_rate) {
        this.package_rate = package_rate;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getPlatitude() {
        return platitude;
    }

    public void setPlatitude(String platitude) {
        this.platitude = platitude;
    }

    public String getPlongitude() {
        return plongitude;
    }

    public void setPlongitude(String plongitude) {
        this.plongitude = plongitude;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getPaya_id() {
        return paya_id;
    }

    public void setPaya_id(String paya_id) {
        this.paya_id = paya_id;
    }

    /**
     * Returns the raw status string; this class enforces no set of allowed values.
     */
    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }
}
