/*
 * Gson-bound record that uses the same JSON keys as RootData for the shared fields, minus
 * "owner_id". It adds "provider_rating", "favrioutesdrop" and "location", plus an unannotated trip
 * list. Gson creates it through the implicit no-argument constructor, so field initial values stay
 * for absent keys. Every method only reads or replaces one field, with no validation. Instances
 * are also Java-Serializable, which needs every referenced non-transient object to be serializable
 * too.
 */
package com.driver.mobility.paya.models.models.user;

import com.driver.mobility.paya.models.models.AddressListModel;
import com.driver.mobility.paya.models.models.vehicle.Getvehicletrip;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields; changing them breaks
 * reading instances serialized earlier.
 */
public class User implements Serializable {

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
    /**
     * Starts as "", whereas RootData's vehicle_id field starts as null, so the two types report an
     * absent key differently: "" here, null there.
     */
    @SerializedName("vehicle_id")
    @Expose
    private String vehicleid = "";

    private ArrayList<Vehicle> vehicledetails;
    @SerializedName("notification_id")
    @Expose
    private String notificationid;
    /**
     * Defaults to 0.0 for a missing "wallet_bal" key; an explicit JSON null overwrites it with
     * null.
     */
    @SerializedName("wallet_bal")
    @Expose
    private Double wallet_bal = 0.0;
    @SerializedName("runningtrip_id")
    @Expose
    private String runningtrip_id = "";
    /**
     * Also unannotated, so its key is the field name "getvehicletrip" under Gson's default naming.
     * It starts empty, so reading it never returns null unless a setter or JSON null put null
     * there.
     */
    private List<Getvehicletrip> getvehicletrip = new ArrayList<>();
    @SerializedName("favrioutespick")
    @Expose
    private List<AddressListModel> addressListModel = new ArrayList<>();
    @SerializedName("rating")
    @Expose
    private Double rating=0.0;
    @SerializedName("swip_share")
    @Expose
    private Integer swip_share=0;
    /**
     * Has no default, unlike rating, so a response without "provider_rating" leaves it null and
     * unboxing the getter's result throws NullPointerException.
     */
    @SerializedName("provider_rating")
    @Expose
    private Double provider_rating;
    @SerializedName("active")
    @Expose
    private String active;
    /**
     * The "favrioutesdrop" key holds plain strings, while "favrioutespick" maps to
     * AddressListModel objects.
     */
    @SerializedName("favrioutesdrop")
    @Expose
    private List<String> favrioutesListDrop = new ArrayList<>();

    @SerializedName("favorite_group")
    @Expose
    private List<String> favorite_group = new ArrayList<>();

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("referby")
    @Expose
    private String referby = "";

    @SerializedName("offer_id")
    @Expose
    private String offer_id;

    /**
     * Both coordinates read 0.0 when their keys are absent, so 0.0 cannot be told apart from a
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

    /**
     * The "location" array is read as numbers into curr_loc. Nothing here checks its length, so
     * code that indexes into it must handle an empty list, which is also what it holds when the
     * key is absent.
     */
    @SerializedName("location")
    @Expose
    private List<Double> curr_loc =new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so edits by the caller change this record; the
     * other list getters do the same.
     */
    public List<Getvehicletrip> getGetvehicletrip() {
        return getvehicletrip;
    }

    public void setGetvehicletrip(List<Getvehicletrip> getvehicletrip) {
        this.getvehicletrip = getvehicletrip;
    }

    public List<String> getFavrioutesListDrop() {
        return favrioutesListDrop;
    }

    public void setFavrioutesListDrop(List<String> favrioutesListDrop) {
        this.favrioutesListDrop = favrioutesListDrop;
    }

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

    public List<AddressListModel> getAddressListModel() {
        return addressListModel;
    }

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

    public Double getProvider_rating() {
        return provider_rating;
    }

    public void setProvider_rating(Double provider_rating) {
        this.provider_rating = provider_rating;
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

    public String getTrack_interval() {
        return track_interval;
    }

    public void setTrack_interval(String track_interval) {
        this.track_interval = track_interval;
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

    public List<Double> getCurr_loc() {
        return curr_loc;
    }

    /**
     * Stores any list as given, including null, which replaces the empty-list default.
     */
    public void setCurr_loc(List<Double> curr_loc) {
        this.curr_loc = curr_loc;
    }
}
