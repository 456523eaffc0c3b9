/*
 * Holds one vehicle record that Gson maps to and from JSON: each annotated field is bound to a
 * JSON key, and the field initializers supply the values a new object keeps when a key is absent.
 * Every getter and setter only reads or writes its own field. addFacilities is the one method that
 * does more, refilling the facilities list in place. A few fields have no @Expose or are
 * transient, so they hold values the app sets itself rather than values read from the JSON.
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
 * There is no serialVersionUID, so the JVM derives one from the class layout. Adding, removing or
 * retyping fields therefore makes instances written by Java serialization under the old layout
 * unreadable.
 */
public class Vehicle implements Serializable {
    @SerializedName("_id")
    @Expose
    private String _id;
    /**
     * This defaults to an empty string rather than null, as do vehicleModel, modelYear, vownername
     * and fueltype, so string methods work on a new object or on one read from JSON that lacks the
     * key. A key sent as JSON null still overwrites it with null.
     */
    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber = "";
    @SerializedName("vehicle_type")
    @Expose
    private String vehicleType;
    @SerializedName("vehicle_model")
    @Expose
    private String vehicleModel = "";
    @SerializedName("model_year")
    @Expose
    private String modelYear = "";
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
     * Status is kept as text and starts at "UNVERIFIED" until the JSON supplies another value;
     * VehicleNotification binds the same key to a Boolean instead.
     */
    @SerializedName("active")
    @Expose
    private String active = "UNVERIFIED";
    /**
     * The trip-type flags (outstation, localRental, oneWay, point_to_point) start false but are
     * boxed, so a JSON null makes their getters return null, and unboxing that in a condition
     * throws NullPointerException.
     */
    @SerializedName("outstation")
    @Expose
    private Boolean outstation = false;
    /**
     * The JSON key "location" is held as a raw list of numbers, and this class sets no rule on its
     * length or order.
     */
    @SerializedName("location")
    @Expose
    private List<Double> curr_loc = new ArrayList<>();
    @SerializedName("localRental")
    @Expose
    private Boolean local_rental = false;
    @SerializedName("oneWay")
    @Expose
    private Boolean one_way = false;
    @SerializedName("point_to_point")
    @Expose
    private Boolean point_to_point = false;
    /**
     * Elements under "priority_city" are read here as RouteModel objects, whereas
     * VehicleNotification reads the same key as plain strings.
     */
    @SerializedName("priority_city")
    @Expose
    private List<RouteModel> cities = new ArrayList<>();
    /**
     * This list is stored and set independently of cities, and nothing here keeps the two lists
     * aligned.
     */
    @SerializedName("priority_city_rate")
    @Expose
    private List<CarRateCityWise> cities_rate = new ArrayList<>();
    @SerializedName("owner_id")
    @Expose
    private String ownerId;
    private List<Getvehicletrip> getvehicletrip = new ArrayList<>();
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
     * Because the field is transient, both Gson and Java serialization skip it, so after either
     * kind of deserialization it is null until setVehicleCompanyId runs again.
     */
    private transient String vehicleCompanyId;
    @SerializedName("base_city")
    @Expose
    private String base_city;
    @SerializedName("current_city")
    @Expose
    private String current_city;
    @SerializedName("rating")
    @Expose
    private Double rating = 0.0;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("vownername")
    @Expose
    private String vownername = "";
    @SerializedName("insurance_expiryiso")
    @Expose
    private String insurance_expiryiso;
    @SerializedName("fitnessupto")
    @Expose
    private String fitnessupto = null;
    @SerializedName("fueltype")
    @Expose
    private String fueltype = "";
    private boolean isSelected = false;
    /**
     * There is no initializer, so getGetUserD returns null until setGetUserD has been called.
     */
    private ArrayList<User> getUserD;
    /**
     * The fare sub-objects start as fresh instances so that their getters return non-null on a new
     * vehicle; the setters replace each one by reference.
     */
    @SerializedName("out_per_km")
    @Expose
    private OutstationModel outstationModel = new OutstationModel();
    @SerializedName("lcl_per_hr")
    @Expose
    private LocalFareModel localFareModel = new LocalFareModel();
    /**
     * The allowances and actualFare start at 0.0, so arithmetic on a new object needs no null
     * check, but a JSON null still sets them to null.
     */
    @SerializedName("dnight_allown")
    @Expose
    private Double dnight_allown = 0.0;
    @SerializedName("d_day_allown")
    @Expose
    private Double d_day_allown = 0.0;
    @SerializedName("actualFare")
    @Expose
    private Double actualFare = 0.0;
    @SerializedName("point_to_point_rate")
    @Expose
    private PointToPointFareModel pointToPointFareModel = new PointToPointFareModel();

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

    public List<RouteModel> getCities() {
        return cities;
    }

    public void setCities(List<RouteModel> cities) {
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
     * This replaces the contents of the current list rather than the list object. clear runs
     * first, then the set's elements are copied in its iteration order, so the result holds no
     * duplicates. A list passed earlier to setFacilities is the one that gets mutated. A null set
     * leaves the list emptied and then throws NullPointerException from addAll.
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

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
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

    public String getInsurance_expiryiso() {
        return insurance_expiryiso;
    }

    public void setInsurance_expiryiso(String insurance_expiryiso) {
        this.insurance_expiryiso = insurance_expiryiso;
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

    public String getVownername() {
        return vownername;
    }

    public void setVownername(String vownername) {
        this.vownername = vownername;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<CarRateCityWise> getCities_rate() {
        return cities_rate;
    }

    public void setCities_rate(List<CarRateCityWise> cities_rate) {
        this.cities_rate = cities_rate;
    }

    public Boolean getPoint_to_point() {
        return point_to_point;
    }

    public void setPoint_to_point(Boolean point_to_point) {
        this.point_to_point = point_to_point;
    }

    public OutstationModel getOutstationModel() {
        return outstationModel;
    }

    public void setOutstationModel(OutstationModel outstationModel) {
        this.outstationModel = outstationModel;
    }

    public LocalFareModel getLocalFareModel() {
        return localFareModel;
    }

    public void setLocalFareModel(LocalFareModel localFareModel) {
        this.localFareModel = localFareModel;
    }

    public Double getDnight_allown() {
        return dnight_allown;
    }

    public void setDnight_allown(Double dnight_allown) {
        this.dnight_allown = dnight_allown;
    }

    public Double getD_day_allown() {
        return d_day_allown;
    }

    public void setD_day_allown(Double d_day_allown) {
        this.d_day_allown = d_day_allown;
    }

    public Double getActualFare() {
        return actualFare;
    }

    public void setActualFare(Double actualFare) {
        this.actualFare = actualFare;
    }

    public PointToPointFareModel getPointToPointFareModel() {
        return pointToPointFareModel;
    }

    public void setPointToPointFareModel(PointToPointFareModel pointToPointFareModel) {
        this.pointToPointFareModel = pointToPointFareModel;
    }

    public String getCurrent_city() {
        return current_city;
    }

    public void setCurrent_city(String current_city) {
        this.current_city = current_city;
    }

    /**
     * The stored list itself is returned, not a copy, so a caller's edits show up in this vehicle
     * and in its next JSON output.
     */
    public List<Double> getCurr_loc() {
        return curr_loc;
    }

    public void setCurr_loc(List<Double> curr_loc) {
        this.curr_loc = curr_loc;
    }
}
