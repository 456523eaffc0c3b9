/*
 * Carries the same eleven JSON keys as TripAcceptRejectmodel, payaid through vehicle_model, and
 * adds commission, rate, tax, distance and payment figures, all mapped by @SerializedName and
 * reached through one-field getters and setters. The six identity fields start null. The five
 * vehicle, driver, owner, source and model strings start as "". Seven of the Double amounts start
 * at 0.0, so these are written even when untouched. Numeric values are spread over several types:
 * Double amounts, the Strings package_rate, distance_km and per_km_rate, the Integer rem_km, and
 * the primitive doubles discout_amt and trip_fare.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RideLaterAccorRejModel {
    @Expose
    @SerializedName("payaid")
    private String payaid;
    @Expose
    @SerializedName("owner_id")
    private String owner_id;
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
     * vehicle_id, driver_id, vehc_owner_id, source and vehicle_model start as "" rather than null,
     * so Gson always writes them, and callers can call isEmpty() on the getter results without a
     * null check.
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
     * Starts at 0.0, so getCommission() returns 0.0 rather than null when no value was set or
     * deserialized.
     */
    @Expose
    @SerializedName("commission")
    private Double commission=0.0;
    /**
     * A String under the key "package_rate", while RequestForEndsCustomer keeps a Double under
     * "packages"; converting between the two models needs an explicit parse and a change of key.
     */
    @Expose
    @SerializedName("package_rate")
    private String package_rate;
    /**
     * paya_cgst, paya_sgst, vehc_rate and base_rate have no default, unlike the same tax keys in
     * RequestForEndsCustomer, so they stay null and are left out of default Gson output until set.
     */
    @Expose
    @SerializedName("paya_cgst")
    private Double paya_cgst;
    @Expose
    @SerializedName("paya_sgst")
    private Double paya_sgst;
    /**
     * Distance is a String here, so arithmetic on it needs a parse first, and a non-numeric value
     * fails only at that parse.
     */
    @Expose
    @SerializedName("distance_km")
    private String distance_km;
    @Expose
    @SerializedName("vehc_rate")
    private Double vehc_rate;
    @Expose
    @SerializedName("base_rate")
    private Double base_rate;
    @Expose
    @SerializedName("fare_rem_km")
    private Double fare_rem_km=0.0;
    /**
     * The JSON key is "adv_amount_paid", not the field name, so getAmount_paid() and
     * setAmount_paid() work on the value stored under that key.
     */
    @Expose
    @SerializedName("adv_amount_paid")
    private Double amount_paid=0.0;
    @Expose
    @SerializedName("to_be_paid")
    private Double to_be_paid=0.0;
    /**
     * Boxed Integer with no default: getRem_km() returns null until set, and unboxing it then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("rem_km")
    private Integer rem_km;

    /**
     * A String that defaults to "0", not to null or "", so a parse of the untouched value yields
     * zero.
     */
    @Expose
    @SerializedName("per_km_rate")
    private String per_km_rate="0";
    @Expose
    @SerializedName("paya_conv_fees")
    private Double paya_conv_fees=0.0;
    @Expose
    @SerializedName("total_gst")
    private Double total_gst=0.0;
    @Expose
    @SerializedName("conv_vonwer")
    private Double conv_vonwer=0.0;


    /**
     * Primitive double, so it cannot hold null and is always written, as 0.0 if never set; a JSON
     * null for this key is not stored here and the 0.0 default stays.
     */
    @Expose
    @SerializedName("discout_amt")
    private double discout_amt=0.0;


    /**
     * Also a primitive double: always present in the output and 0.0 until set, unlike the wrapper
     * Double trip_fare in RequestForEndsCustomer.
     */
    @Expose
    @SerializedName("trip_fare")
    private double trip_fare = 0.0;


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

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getPackage_rate() {
        return package_rate;
    }

    public void setPackage_rate(String package_rate) {
        this.package_rate = package_rate;
    }

    public String getPer_km_rate() {
        return per_km_rate;
    }

    public void setPer_km_rate(String per_km_rate) {
        this.per_km_rate = per_km_rate;
    }

    public Double getPaya_cgst() {
        return paya_cgst;
    }

    public void setPaya_cgst(Double paya_cgst) {
        this.paya_cgst = paya_cgst;
    }

    public Double getPaya_sgst() {
        return paya_sgst;
    }

    public void setPaya_sgst(Double paya_sgst) {
        this.paya_sgst = paya_sgst;
    }

    public Double getTotal_gst() {
        return total_gst;
    }

    public void setTotal_gst(Double total_gst) {
        this.total_gst = total_gst;
    }

    public Double getVehc_rate() {
        return vehc_rate;
    }

    public void setVehc_rate(Double vehc_rate) {
        this.vehc_rate = vehc_rate;
    }

    public Double getBase_rate() {
        return base_rate;
    }

    public void setBase_rate(Double base_rate) {
        this.base_rate = base_rate;
    }

    public Double getFare_rem_km() {
        return fare_rem_km;
    }

    public void setFare_rem_km(Double fare_rem_km) {
        this.fare_rem_km = fare_rem_km;
    }

    public Double getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(Double amount_paid) {
        this.amount_paid = amount_paid;
    }

    public Double getTo_be_paid() {
        return to_be_paid;
    }

    public void setTo_be_paid(Double to_be_paid) {
        this.to_be_paid = to_be_paid;
    }

    public Integer getRem_km() {
        return rem_km;
    }

    public void setRem_km(Integer rem_km) {
        this.rem_km = rem_km;
    }

    public Double getPaya_conv_fees() {
        return paya_conv_fees;
    }

    public void setPaya_conv_fees(Double paya_conv_fees) {
        this.paya_conv_fees = paya_conv_fees;
    }

    public Double getConv_vonwer() {
        return conv_vonwer;
    }

    public void setConv_vonwer(Double conv_vonwer) {
        this.conv_vonwer = conv_vonwer;
    }

    public double getDiscout_amt() {
        return discout_amt;
    }

    public void setDiscout_amt(double discout_amt) {
        this.discout_amt = discout_amt;
    }

    public double getTrip_fare() {
        return trip_fare;
    }

    public void setTrip_fare(double trip_fare) {
        this.trip_fare = trip_fare;
    }

    public String getDistance_km() {
        return distance_km;
    }

    public void setDistance_km(String distance_km) {
        this.distance_km = distance_km;
    }
}
