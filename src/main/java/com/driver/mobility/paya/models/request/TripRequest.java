/*
 * Holds one trip booking as a data object mapped to JSON by Gson. Each field carries @Expose and a
 * @SerializedName key, so a Gson instance reads JSON keys such as "destination" or
 * "adv_amount_paid" into these fields and writes them back under the same keys. State lives only
 * in the fields, reached through getters and setters that do no checks or conversion, so calls can
 * come in any order. Fields with no initializer stay null until something sets them. Most amounts,
 * distances and coordinates are stored as strings, so callers must parse them.
 */
package com.driver.mobility.paya.models.request;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so a whole instance, both lists included, can be passed through Java
 * serialization; the lists default to ArrayList, which is itself serializable.
 */
public class TripRequest implements Serializable {

    /**
     * Starts null rather than empty, so with Gson's default settings, where serializeNulls is off,
     * this key is left out of written JSON until a value arrives. The same holds for every field
     * here that is null by default. This field and the next two have no getter or setter, so only
     * Gson's field reflection fills or emits them.
     */
    @Expose
    @SerializedName("_id")
    private String _id = null;

    @Expose
    @SerializedName("owner_id")
    private String owner_id = null;

    @Expose
    @SerializedName("paya_id")
    private String paya_id = null;

    /**
     * The field name differs from the JSON key "destination": renaming the field keeps the
     * mapping, but editing the annotation breaks it. Because it starts as an empty list, a missing
     * key leaves an empty list rather than null; an explicit JSON null still replaces it with
     * null.
     */
    @Expose
    @SerializedName("destination")
    private List<String> destinationList = new ArrayList<>();

    /**
     * Starts null, unlike return_date below, which starts as an empty string: a missing travel
     * date is omitted from written JSON, while a missing return date is written as "".
     */
    @Expose
    @SerializedName("travel_date")
    private String travel_date = null;

    @Expose
    @SerializedName("return_date")
    private String return_date = "";

    /**
     * Defaults to an empty string, so getTrip returns "" rather than null unless JSON or a caller
     * stores null.
     */
    @Expose
    @SerializedName("trip")
    private String trip = "";

    @Expose
    @SerializedName("pickup_location")
    private String pickup_location = null;

    /**
     * The four coordinate fields are plain strings with no format or range check, so any text,
     * including an empty string, is accepted and passed on unchanged.
     */
    @Expose
    @SerializedName("plongitude")
    private String plongitude = null;

    @Expose
    @SerializedName("platitude")
    private String platitude = null;

    @Expose
    @SerializedName("dlatitude")
    private String dlatitude = null;

    @Expose
    @SerializedName("dlongitude")
    private String dlongitude = null;

    /**
     * Kept as the string "1" rather than a number, so a caller must parse it before doing
     * arithmetic; the default means one vehicle when nothing else is given.
     */
    @Expose
    @SerializedName("number_of_vehicles")
    private String number_of_vehicles = "1";

    /**
     * The default is whatever toString returns for the PACKAGE constant of
     * PayaConstants.BOOKING_TYPE, so changing that toString changes the value written to JSON for
     * new trips.
     */
    @Expose
    @SerializedName("booking_type")
    private String booking_type = PayaConstants.BOOKING_TYPE.PACKAGE.toString();

    @Expose
    @SerializedName("payment_source")
    private String payment_source = PayaConstants.PAYMENT_SOURCE.CASH.toString();

    /**
     * Defaults to the toString of the CUSTOMER constant in PayaConstants.PAYMENT_SOURCE, the same
     * enum that supplies payment_source's CASH default just above.
     */
    @Expose
    @SerializedName("payment_mode")
    private String payment_mode = PayaConstants.PAYMENT_SOURCE.CUSTOMER.toString();

    /**
     * A boxed Double defaulting to 0.0, so it is never null unless set to null, unlike
     * paya_commission further down, which starts null.
     */
    @Expose
    @SerializedName("commission")
    private Double commission = 0.0;

    /**
     * Rates are strings defaulting to "0", so parsing the default gives zero instead of failing on
     * null; per_km_rate and per_hour follow the same rule.
     */
    @Expose
    @SerializedName("package_rate")
    private String package_rate = "0";

    @Expose
    @SerializedName("per_km_rate")
    private String per_km_rate = "0";

    /**
     * Defaults to "" while drop_location below starts null, so only departure is written when both
     * are unset.
     */
    @Expose
    @SerializedName("departure")
    private String departure = "";

    @Expose
    @SerializedName("drop_location")
    private String drop_location = null;

    @Expose
    @SerializedName("per_hour")
    private String per_hour = "0";

    /**
     * The JSON key is "rejected_by" but the field and its accessors use reject_by, while the list
     * beside it keeps accepted_by for both; the mismatch matters when searching by key.
     */
    @Expose
    @SerializedName("rejected_by")
    private List<String> reject_by = new ArrayList<>();

    @Expose
    @SerializedName("accepted_by")
    private List<String> accepted_by = new ArrayList<>();

    /**
     * Odometer readings are strings defaulting to "0"; nothing in this class checks that
     * closing_km is not below starting_km.
     */
    @Expose
    @SerializedName("starting_km")
    private String starting_km = "0";

    @Expose
    @SerializedName("closing_km")
    private String closing_km = "0";

    /**
     * Ratings are boxed Integers defaulting to 0, so reading them into an int is safe until a null
     * is stored.
     */
    @Expose
    @SerializedName("rating_driver")
    private Integer rating_driver = 0;

    @Expose
    @SerializedName("rating_vehicle")
    private Integer rating_vehicle = 0;

    /**
     * Although these hold text, both default to the string "0" rather than "", so an unset value
     * reads as "0".
     */
    @Expose
    @SerializedName("compliments")
    private String compliments = "0";

    @Expose
    @SerializedName("comments")
    private String comments = "0";

    @Expose
    @SerializedName("ratingforprovider")
    private Integer ratingforprovider = 0;

    @Expose
    @SerializedName("share_reason")
    private String share_reason = "";

    @Expose
    @SerializedName("cancel_reason")
    private String cancel_reason = "";

    @Expose
    @SerializedName("closing_dt")
    private String closing_dt = "";

    /**
     * Both timestamps default to "" and are stored as free text; no date parsing or ordering check
     * happens here.
     */
    @Expose
    @SerializedName("starting_dt")
    private String starting_dt = "";

    /**
     * The JSON key "dutyslipimgurl" has no underscores while the field has them; Gson matches only
     * the annotated key.
     */
    @Expose
    @SerializedName("dutyslipimgurl")
    private String duty_slip_imgurl = "";

    /**
     * From here to customer_ph, fields have no initializer and start null, so they are omitted
     * from default Gson output until filled.
     */
    @Expose
    @SerializedName("vehicle_of")
    private String vehicle_of;

    @Expose
    @SerializedName("vehicle_id")
    private String vehicle_id;

    @Expose
    @SerializedName("vehicle_type")
    private String vehicle_type;

    @Expose
    @SerializedName("created_at")
    private String created_at;

    @Expose
    @SerializedName("updated_at")
    private String updated_at;

    @Expose
    @SerializedName("vehicle_model")
    private String vehicle_model;

    @Expose
    @SerializedName("trip_type")
    private String trip_type;

    @Expose
    @SerializedName("distance_km")
    private String distance_km;

    @Expose
    @SerializedName("tripotp")
    private String tripotp;

    @Expose
    @SerializedName("assign_to")
    private String assign_to;

    @Expose
    @SerializedName("customer_name")
    private String customer_name;

    /**
     * Boxed Double with no default: callers that unbox it into a double get a NullPointerException
     * while it is unset.
     */
    @Expose
    @SerializedName("discout_coupon")
    private Double discout_coupon;

    @Expose
    @SerializedName("customer_ph")
    private String customer_ph;

    @Expose
    @SerializedName("min_km")
    private String min_km;

    @Expose
    @SerializedName("driver_allownc")
    private String driver_allownc;

    @Expose
    @SerializedName("total_driver_allownc")
    private String total_driver_allownc;

    @Expose
    @SerializedName("day_diff")
    private String day_diff;

    @Expose
    @SerializedName("pickup_time")
    private String pickup_time;

    @Expose
    @SerializedName("return_time")
    private String return_time;

    @Expose
    @SerializedName("package_name")
    private String package_name;

    @Expose
    @SerializedName("base_fare_total")
    private String base_fare_total;

    @Expose
    @SerializedName("from_city")
    private String from_city;

    @Expose
    @SerializedName("to_city")
    private String to_city;

    @Expose
    @SerializedName("driver_id")
    private String driver_id;

    @Expose
    @SerializedName("p_vehicle_id")
    private String p_vehicle_id;

    @Expose
    @SerializedName("p_assign_to")
    private String p_assign_to;

    @Expose
    @SerializedName("cancel_time")
    private String cancel_time;

    @Expose
    @SerializedName("dispute_time")
    private String dispute_time;

    @Expose
    @SerializedName("share_time")
    private String share_time;

    @Expose
    @SerializedName("swap_time")
    private String swap_time;

    @Expose
    @SerializedName("rating_pending_time")
    private String rating_pending_time;

    /**
     * These three Doubles start null, while total_gst, declared further down, starts at 0.0; this
     * class never derives the total from the parts.
     */
    @Expose
    @SerializedName("paya_commission")
    private Double paya_commission;

    @Expose
    @SerializedName("paya_cgst")
    private Double paya_cgst;

    @Expose
    @SerializedName("paya_sgst")
    private Double paya_sgst;

    @Expose
    @SerializedName("vehc_rate")
    private Double vehc_rate;

    @Expose
    @SerializedName("base_rate")
    private Double base_rate;

    /**
     * From here the money fields default to 0.0, so they can be unboxed safely until null is
     * stored, except for the two Integer km fields below.
     */
    @Expose
    @SerializedName("fare_rem_km")
    private Double fare_rem_km = 0.0;

    /**
     * The JSON key "adv_amount_paid" differs from the field name amount_paid and from
     * getAmount_paid; a mapping error shows up only in the JSON, not in the Java names.
     */
    @Expose
    @SerializedName("adv_amount_paid")
    private Double amount_paid = 0.0;

    @Expose
    @SerializedName("to_be_paid")
    private Double to_be_paid = 0.0;

    /**
     * Integer with no initializer, so it and rem_km stay null until set; unboxing them before that
     * throws a NullPointerException.
     */
    @Expose
    @SerializedName("actual_running_km")
    private Integer actual_running_km;

    @Expose
    @SerializedName("rem_km")
    private Integer rem_km;

    @Expose
    @SerializedName("paya_conv_fees")
    private Double paya_conv_fees = 0.0;

    /**
     * Defaults to "" rather than null, so it is always present in written JSON.
     */
    @Expose
    @SerializedName("userType")
    private String userType = "";

    @Expose
    @SerializedName("conv_vonwer")
    private Double conv_vonwer = 0.0;

    @Expose
    @SerializedName("bill_amount")
    private Double bill_amount = 0.0;

    @Expose
    @SerializedName("your_erning")
    private Double your_erning = 0.0;

    @Expose
    @SerializedName("settment_amount")
    private Double settment_amount = 0.0;

    /**
     * A public no-argument constructor lets Gson create instances through it, so the field
     * initializers above run and missing JSON keys keep their defaults.
     */
    public TripRequest() {
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this trip's destinations
     * and what Gson writes.
     */
    public List<String> getDestinationList() {
        return destinationList;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default, and later list
     * calls on the getter's result will fail.
     */
    public void setDestinationList(List<String> destinationList) {
        this.destinationList = destinationList;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getPackage_rate() {
        return package_rate;
    }

    public void setPackage_rate(String package_rate) {
        this.package_rate = package_rate;
    }

    /**
     * Reads the source field, which is declared right after this setter; field position does not
     * affect Gson's mapping.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Placed among the methods but annotated like the rest, so Gson maps it to "source"; it has no
     * default and starts null.
     */
    @Expose
    @SerializedName("source")
    private String source;

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    /**
     * Returns the raw string, "1" by default; callers convert it themselves.
     */
    public String getNumber_of_vehicles() {
        return number_of_vehicles;
    }

    public void setNumber_of_vehicles(String number_of_vehicles) {
        this.number_of_vehicles = number_of_vehicles;
    }

    public String getPer_km_rate() {
        return per_km_rate;
    }

    public void setPer_km_rate(String per_km_rate) {
        this.per_km_rate = per_km_rate;
    }

    public String getPayment_source() {
        return payment_source;
    }

    public void setPayment_source(String payment_source) {
        this.payment_source = payment_source;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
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

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getTravel_date() {
        return travel_date;
    }

    public void setTravel_date(String travel_date) {
        this.travel_date = travel_date;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getPer_hour() {
        return per_hour;
    }

    public void setPer_hour(String per_hour) {
        this.per_hour = per_hour;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getDistance_km() {
        return distance_km;
    }

    public void setDistance_km(String distance_km) {
        this.distance_km = distance_km;
    }

    /**
     * Returns the live list stored under the JSON key "rejected_by"; changes to it are visible in
     * the object.
     */
    public List<String> getReject_by() {
        return reject_by;
    }

    public void setReject_by(List<String> reject_by) {
        this.reject_by = reject_by;
    }


    /**
     * Returns the stored list itself, so callers can append ids in place without calling the
     * setter.
     */
    public List<String> getAccepted_by() {
        return accepted_by;
    }

    public void setAccepted_by(List<String> accepted_by) {
        this.accepted_by = accepted_by;
    }

    public String getAssign_to() {
        return assign_to;
    }

    public void setAssign_to(String assign_to) {
        this.assign_to = assign_to;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_ph() {
        return customer_ph;
    }

    public void setCustomer_ph(String customer_ph) {
        this.customer_ph = customer_ph;
    }

    public String getMin_km() {
        return min_km;
    }

    public void setMin_km(String min_km) {
        this.min_km = min_km;
    }

    public String getDriver_allownc() {
        return driver_allownc;
    }

    public void setDriver_allownc(String driver_allownc) {
        this.driver_allownc = driver_allownc;
    }

    public String getTotal_driver_allownc() {
        return total_driver_allownc;
    }

    public void setTotal_driver_allownc(String total_driver_allownc) {
        this.total_driver_allownc = total_driver_allownc;
    }

    public String getDay_diff() {
        return day_diff;
    }

    public void setDay_diff(String day_diff) {
        this.day_diff = day_diff;
    }

    public String getBase_fare_total() {
        return base_fare_total;
    }

    public void setBase_fare_total(String base_fare_total) {
        this.base_fare_total = base_fare_total;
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

    public String getStarting_km() {
        return starting_km;
    }

    public void setStarting_km(String starting_km) {
        this.starting_km = starting_km;
    }

    public String getClosing_km() {
        return closing_km;
    }

    public void setClosing_km(String closing_km) {
        this.closing_km = closing_km;
    }

    public String getTripotp() {
        return tripotp;
    }

    public void setTripotp(String tripotp) {
        this.tripotp = tripotp;
    }

    /**
     * Returns the boxed value; it is 0 by default but null if set so, so unboxing at the call site
     * can throw.
     */
    public Integer getRating_driver() {
        return rating_driver;
    }

    public void setRating_driver(Integer rating_driver) {
        this.rating_driver = rating_driver;
    }

    public Integer getRating_vehicle() {
        return rating_vehicle;
    }

    public void setRating_vehicle(Integer rating_vehicle) {
        this.rating_vehicle = rating_vehicle;
    }

    public String getCompliments() {
        return compliments;
    }

    public void setCompliments(String compliments) {
        this.compliments = compliments;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Integer getRatingforprovider() {
        return ratingforprovider;
    }

    public void setRatingforprovider(Integer ratingforprovider) {
        this.ratingforprovider = ratingforprovider;
    }


    public String getP_vehicle_id() {
        return p_vehicle_id;
    }

    public void setP_vehicle_id(String p_vehicle_id) {
        this.p_vehicle_id = p_vehicle_id;
    }

    public String getP_assign_to() {
        return p_assign_to;
    }

    public void setP_assign_to(String p_assign_to) {
        this.p_assign_to = p_assign_to;
    }

    public String getShare_reason() {
        return share_reason;
    }

    public void setShare_reason(String share_reason) {
        this.share_reason = share_reason;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getClosing_dt() {
        return closing_dt;
    }

    public void setClosing_dt(String closing_dt) {
        this.closing_dt = closing_dt;
    }

    public String getStarting_dt() {
        return starting_dt;
    }

    public void setStarting_dt(String starting_dt) {
        this.starting_dt = starting_dt;
    }


    /**
     * Returns the boxed commission, which starts at 0.0 and is independent of paya_commission.
     */
    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getDuty_slip_imgurl() {
        return duty_slip_imgurl;
    }

    public void setDuty_slip_imgurl(String duty_slip_imgurl) {
        this.duty_slip_imgurl = duty_slip_imgurl;
    }

    public String getPlongitude() {
        return plongitude;
    }

    public void setPlongitude(String plongitude) {
        this.plongitude = plongitude;
    }

    public String getPlatitude() {
        return platitude;
    }

    public void setPlatitude(String platitude) {
        this.platitude = platitude;
    }

    public String getDlatitude() {
        return dlatitude;
    }

    public void setDlatitude(String dlatitude) {
        this.dlatitude = dlatitude;
    }

    public String getDlongitude() {
        return dlongitude;
    }

    public void setDlongitude(String dlongitude) {
        this.dlongitude = dlongitude;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getDispute_time() {
        return dispute_time;
    }

    public void setDispute_time(String dispute_time) {
        this.dispute_time = dispute_time;
    }

    public String getShare_time() {
        return share_time;
    }

    public void setShare_time(String share_time) {
        this.share_time = share_time;
    }

    public String getSwap_time() {
        return swap_time;
    }

    public void setSwap_time(String swap_time) {
        this.swap_time = swap_time;
    }

    public String getRating_pending_time() {
        return rating_pending_time;
    }

    public void setRating_pending_time(String rating_pending_time) {
        this.rating_pending_time = rating_pending_time;
    }

    /**
     * Reads vech_owner_id, declared further down next to total_gst; it starts null.
     */
    public String getVech_owner_id() {
        return vech_owner_id;
    }

    public void setVech_owner_id(String vech_owner_id) {
        this.vech_owner_id = vech_owner_id;
    }

    public Double getPaya_commission() {
        return paya_commission;
    }

    public void setPaya_commission(Double paya_commission) {
        this.paya_commission = paya_commission;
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

    /**
     * Returns total_gst, 0.0 by default; the setter stores any value with no link to paya_cgst or
     * paya_sgst.
     */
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

    /**
     * The value behind this getter is read from and written to the JSON key "adv_amount_paid".
     */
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

    /**
     * May return null, since the field has no default; check before unboxing.
     */
    public Integer getActual_running_km() {
        return actual_running_km;
    }

    public void setActual_running_km(Integer actual_running_km) {
        this.actual_running_km = actual_running_km;
    }

    public Integer getRem_km() {
        return rem_km;
    }

    public void setRem_km(Integer rem_km) {
        this.rem_km = rem_km;
    }

    /**
     * May return null while no coupon value has been set, because the field has no initializer.
     */
    public Double getDiscout_coupon() {
        return discout_coupon;
    }

    public void setDiscout_coupon(Double discout_coupon) {
        this.discout_coupon = discout_coupon;
    }

    /**
     * Declared after most accessors but mapped by Gson like any other exposed field; no default,
     * so it starts null.
     */
    @Expose
    @SerializedName("vech_owner_id")
    private String vech_owner_id;

    /**
     * Defaults to 0.0, so unlike the null paya_cgst and paya_sgst, reading it before it is set
     * gives zero.
     */
    @Expose
    @SerializedName("total_gst")
    private Double total_gst = 0.0;


    public Double getPaya_conv_fees() {
        return paya_conv_fees;
    }

    public void setPaya_conv_fees(Double paya_conv_fees) {
        this.paya_conv_fees = paya_conv_fees;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Double getConv_vonwer() {
        return conv_vonwer;
    }

    public void setConv_vonwer(Double conv_vonwer) {
        this.conv_vonwer = conv_vonwer;
    }

    public Double getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(Double bill_amount) {
        this.bill_amount = bill_amount;
    }

    public Double getYour_erning() {
        return your_erning;
    }

    public void setYour_erning(Double your_erning) {
        this.your_erning = your_erning;
    }

    /**
     * Returns the amount stored under the JSON key "settment_amount", 0.0 unless set otherwise.
     */
    public Double getSettment_amount() {
        return settment_amount;
    }

    public void setSettment_amount(Double settment_amount) {
        this.settment_amount = settment_amount;
    }
}
