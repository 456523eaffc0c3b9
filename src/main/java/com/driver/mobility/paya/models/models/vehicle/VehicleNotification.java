/*
 * Holds a vehicle record that Gson binds to JSON. It resembles Vehicle but has fewer fields and
 * some different shapes: active is a Boolean, "priority_city" holds plain strings, and most
 * descriptive strings start as null instead of empty. Getters and setters only read and write
 * their fields, while addFacilities refills the facilities list in place. Fields without @Expose
 * and the transient company id hold values the app sets through their setters.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.driver.mobility.paya.models.models.common.ImageId;
import com.driver.mobility.paya.models.models.user.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * There is no serialVersionUID, so changing the field layout breaks reading instances written
 * earlier by Java serialization.
 */
public class VehicleNotification implements Serializable {
    @SerializedName("_id")
    @Expose
    private String _id;
    /**
     * These strings have no initializer, unlike in Vehicle, so they are null whenever the JSON
     * omits the key. Callers must check for null before using string methods on them.
     */
    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber;
    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;
    @SerializedName("vehicle_model")
    @Expose
    private String vehicleModel;
    @SerializedName("model_year")
    @Expose
    private String modelYear;
    @SerializedName("insurance_expiry")
    @Expose
    private String insuranceExpiry = null;
    @SerializedName("facilities")
    @Expose
    private List<String> facilities = new ArrayList<>();
    @Expose
    @SerializedName("documents")
    private List<String> DocumentsId = new ArrayList<>();
    /**
     * These flags start false on a new object but are boxed, so a JSON null turns them into null,
     * and unboxing that value throws NullPointerException.
     */
    @SerializedName("outstation")
    @Expose
    private Boolean outstation = false;
    @SerializedName("localRental")
    @Expose
    private Boolean local_rental = false;
    @SerializedName("oneWay")
    @Expose
    private Boolean one_way = false;
    /**
     * This list starts empty, so iterating over a new object is fine; a JSON null for
     * "priority_city" still replaces it with null.
     */
    @SerializedName("priority_city")
    @Expose
    private List<String> cities = new ArrayList<>();
    @SerializedName("owner_id")
    @Expose
    private String ownerId;
    @SerializedName("image")
    @Expose
    private ImageId image;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * There is no default here, so getActive returns null whenever the key is absent, and using it
     * directly in a condition then throws NullPointerException.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    /**
     * Because the field is transient, both Gson and Java serialization skip it, and it is null
     * after deserialization until it is set again.
     */
    private transient String vehicleCompanyId;
    @SerializedName("base_city")
    @Expose
    private String base_city;
    /**
     * Rating starts at 0.0, so an unrated record reads as zero instead of null unless the JSON
     * sends null.
     */
    @Expose
    @SerializedName("rating")
    private Double rating = 0.0;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("vownername")
    private String vownername;
    @Expose
    @SerializedName("fitnessupto")
    private String fitnessupto;
    @Expose
    @SerializedName("fueltype")
    private String fueltype;
    /**
     * These three lists carry no JSON annotation. getvehicletrip starts empty, but getUserD and
     * getavailabilities start null and stay null until their setters run.
     */
    private ArrayList<User> getUserD;
    private List<Getvehicletrip> getvehicletrip = new ArrayList<>();
    private ArrayList<User> getavailabilities;

    public ArrayList<User> getGetUserD() {
        return getUserD;
    }

    public void setGetUserD(ArrayList<User> getUserD) {
        this.getUserD = getUserD;
    }

    public Boolean getOutstation() {
        return outstation;
    }

    public void setOutstation(Boolean outstation) {
        this.outstation = outstation;
    }

    public Boolean getLocal_rental() {
        return local_rental;
    }

    public void setLocal_rental(Boolean local_rental) {
        this.local_rental = local_rental;
    }

    public Boolean getOne_way() {
        return one_way;
    }

    public void setOne_way(Boolean one_way) {
        this.one_way = one_way;
    }

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public List<String> getDocumentsId() {
        return DocumentsId;
    }

    public void setDocumentsId(List<String> documentsId) {
        DocumentsId = documentsId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getInsuranceExpiry() {
        return insuranceExpiry;
    }

    public void setInsuranceExpiry(String insuranceExpiry) {
        this.insuranceExpiry = insuranceExpiry;
    }

    public List<String> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<String> facilities) {
        this.facilities = facilities;
    }

    /**
     * This clears the current list and then copies in the set's elements, so the result has no
     * duplicates and any list passed earlier to setFacilities is mutated. A null set leaves the
     * list emptied before addAll throws NullPointerException.
     */
    public void addFacilities(Set<String> facilities) {
        this.facilities.clear();
        this.facilities.addAll(facilities);
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public ImageId getImage() {
        return image;
    }

    public void setImage(ImageId image) {
        this.image = image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getActive() {
        return active;
    }

    /**
     * Null is accepted here, and Gson then omits the key from its output unless it is built with
     * serializeNulls.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getVehicleCompanyId() {
        return vehicleCompanyId;
    }

    public void setVehicleCompanyId(String vehicleCompanyId) {
        this.vehicleCompanyId = vehicleCompanyId;
    }

    public String getBase_city() {
        return base_city;
    }

    public void setBase_city(String base_city) {
        this.base_city = base_city;
    }

    /**
     * This returns null until setGetavailabilities has run, and it hands back the stored list
     * itself rather than a copy.
     */
    public ArrayList<User> getGetavailabilities() {
        return getavailabilities;
    }

    public void setGetavailabilities(ArrayList<User> getavailabilities) {
        this.getavailabilities = getavailabilities;
    }

    public List<Getvehicletrip> getGetvehicletrip() {
        return getvehicletrip;
    }

    public void setGetvehicletrip(List<Getvehicletrip> getvehicletrip) {
        this.getvehicletrip = getvehicletrip;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVownername() {
        return vownername;
    }

    public void setVownername(String vownername) {
        this.vownername = vownername;
    }

    public String getFitnessupto() {
        return fitnessupto;
    }

    public void setFitnessupto(String fitnessupto) {
        this.fitnessupto = fitnessupto;
    }

    public String getFueltype() {
        return fueltype;
    }

    public void setFueltype(String fueltype) {
        this.fueltype = fueltype;
    }
}
