/*
 * Gson-bound record: each annotated field is read from, and written to, the JSON key named in its
 * @SerializedName, and every other member is a plain getter or setter with no checks or
 * conversions. Several fields have initial values, and Gson builds the object through the implicit
 * no-argument constructor, so those values stay for any key the JSON leaves out. Because the class
 * is Serializable, it can also go through Java object serialization, which then needs every
 * non-transient object it refers to to be serializable as well.
 */
package com.driver.mobility.paya.models.models.user;

import com.driver.mobility.paya.models.models.AddressListModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field makes instances serialized before the change fail to read back.
 */
public class RootData implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("type")
    @Expose
    private String userType;
    @SerializedName("profile")
    @Expose
    private Profile profile;
    @SerializedName("vehicle_id")
    @Expose
    private String vehicleid;
    private ArrayList<Vehicle> vehicledetails;
    @SerializedName("notification_id")
    @Expose
    private String notificationid;
    /**
     * Starts at 0.0, so a response without "wallet_bal" still gives a non-null balance. A key sent
     * as JSON null replaces the default with null, so unboxing the getter's result can still
     * throw.
     */
    @SerializedName("wallet_bal")
    @Expose
    private Double wallet_bal=0.0;
    @SerializedName("owner_id")
    @Expose
    private String owner_id;
    /**
     * The JSON key is spelled "favrioutespick" and has to stay that way to match the payload. The
     * list starts empty, so a missing key leaves an empty list rather than null.
     */
    @SerializedName("favrioutespick")
    @Expose
    private List<AddressListModel> addressListModel = new ArrayList<>();

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * Like wallet_bal, rating and swip_share default to zero, so an absent key reads as 0.0 or 0
     * instead of null.
     */
    @SerializedName("rating")
    @Expose
    private Double rating=0.0;

    @SerializedName("swip_share")
    @Expose
    private Integer swip_share=0;

    @SerializedName("active")
    @Expose
    private String active;

    /**
     * referby and runningtrip_id both start as "", so a missing key gives an empty string; a JSON
     * null still sets them to null.
     */
    @SerializedName("referby")
    @Expose
    private String referby="";

    @SerializedName("offer_id")
    @Expose
    private String offer_id;

    @SerializedName("favorite_group")
    @Expose
    private List<String> favorite_group = new ArrayList<>();

    @SerializedName("runningtrip_id")
    @Expose
    private String runningtrip_id="";

    /**
     * Coordinates stay at 0.0 when the key is absent, so a stored 0.0 cannot be told apart from a
     * position that was never sent.
     */
    @SerializedName("last_lat")
    @Expose
    private Double last_lat=0.0;

    @SerializedName("last_long")
    @Expose
    private Double last_long=0.0;

    @SerializedName("track_interval")
    @Expose
    private String track_interval;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getVehicleID() {
        return vehicleid;
    }

    public void setVehicleID(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public ArrayList<Vehicle> getVehicledetails() {
        return vehicledetails;
    }

    public void setVehicledetails(ArrayList<Vehicle> vehicledetails) {
        this.vehicledetails = vehicledetails;
    }

    public String getNotificationId() {
        return notificationid;
    }

    public void setNotificationId(String notificationid) {
        this.notificationid = notificationid;
    }

    public Double getWallet_bal() {
        return wallet_bal;
    }

    public void setWallet_bal(Double wallet_bal) {
        this.wallet_bal = wallet_bal;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this record;
     * getFavorite_group and getVehicledetails behave the same way.
     */
    public List<AddressListModel> getAddressListModel() {
        return addressListModel;
    }

    /**
     * Stores whatever is passed, including null, which replaces the empty-list default.
     */
    public void setAddressListModel(List<AddressListModel> addressListModel) {
        this.addressListModel = addressListModel;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }
    public Integer getSwip_share() {
        return swip_share;
    }

    public void setSwip_share(Integer swip_share) {
        this.swip_share = swip_share;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getReferby() {
        return referby;
    }

    public void setReferby(String referby) {
        this.referby = referby;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public List<String> getFavorite_group() {
        return favorite_group;
    }

    public void setFavorite_group(List<String> favorite_group) {
        this.favorite_group = favorite_group;
    }

    public String getRunningtrip_id() {
        return runningtrip_id;
    }

    public void setRunningtrip_id(String runningtrip_id) {
        this.runningtrip_id = runningtrip_id;
    }

    public Double getLast_lat() {
        return last_lat;
    }

    public void setLast_lat(Double last_lat) {
        this.last_lat = last_lat;
    }

    public Double getLast_long() {
        return last_long;
    }

    public void setLast_long(Double last_long) {
        this.last_long = last_long;
    }

    public String getTrack_interval() {
        return track_interval;
    }

    public void setTrack_interval(String track_interval) {
        this.track_interval = track_interval;
    }
}
