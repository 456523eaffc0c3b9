/*
 * Holds the data of one trip as a mutable bean that Gson maps to and from JSON. Each field's
 * @SerializedName gives its JSON key, and a public getter and setter pair reads or replaces it.
 * There is no logic beyond field access: nothing here validates, parses or derives values, so
 * amounts, distances and times keep whatever the JSON or a caller put in. Field initializers
 * supply defaults for keys missing from the JSON, because Gson builds the object through the
 * implicit no-argument constructor. The getters hand out the stored references, so nested objects
 * and lists are shared with every caller that holds this instance.
 */
package com.driver.mobility.paya.models.models.trip;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.models.PointtoPointTripRequest;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field at
 * its initializer value. Those initializers do not run when the object is restored through Java
 * serialization; the field values then come from the stream instead.
 */
public class getTripDetail implements Serializable{

    @SerializedName("_id")
    @Expose
    private String _id=null;

    /**
     * Has no initializer, so the status stays null until a setter call or a "trip_status" key in
     * the JSON supplies it.
     */
    @SerializedName("trip_status")
    @Expose
    private String trip_status;

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    @SerializedName("source")
    @Expose
    private String source;


    /**
     * Unlike drop_location, this starts null, so a fresh instance returns null from
     * getPickup_location until it is set.
     */
    @SerializedName("pickup_location")
    @Expose
    private PickupLocation pickup_location;

    /**
     * Returns the stored PickupLocation itself, so changes made through the result also change
     * this trip.
     */
    public PickupLocation getDrop_location() {
        return drop_location;
    }

    /**
     * Starts as an empty PickupLocation, so a fresh instance never returns null here. It can still
     * become null through setDrop_location(null) or an explicit JSON null, because Gson writes
     * null over a non-primitive field.
     */
    @SerializedName("drop_location")
    @Expose
    private PickupLocation drop_location =new PickupLocation();

    /*
   * trip request data
   * */
    @SerializedName("ListDestination")
    @Expose
    private List<TypeEntity> destination=new ArrayList<>();

    /**
     * The JSON key "destination" belongs to this list of strings, while the field named
     * destination is read from and written to "ListDestination". Keep this pairing in mind before
     * renaming either field.
     */
    @SerializedName("destination")
    @Expose
    private List<String> destinationList=new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so adding to the result adds to this trip's
     * destinations.
     */
    public List<String> getDestinationList() {
        return destinationList;
    }

    /**
     * Stores the given reference as it is. Passing null replaces the empty default list, and later
     * getDestinationList calls then return null.
     */
    public void setDestinationList(List<String> destinationList) {
        this.destinationList = destinationList;
    }

    /**
     * Has no default, so it stays null unless the JSON or a caller supplies a TypeEntity.
     */
    @SerializedName("singleDestination")
    @Expose
    private TypeEntity singleDestination;

    @SerializedName("trip")
    @Expose
    private String trip;

    @SerializedName("vehicle_id")
    @Expose
    private String vehicle_id;

    @SerializedName("vehicle_model")
    @Expose
    private String vehicle_model;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * The JSON key is "vehicle_of", but the Java name and the accessors use vehicle_type.
     */
    @SerializedName("vehicle_of")
    @Expose
    private String vehicle_type;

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
     * Read from and written to the JSON key "packages". Although the accessors speak of a rate,
     * the value is a plain String that is never parsed here.
     */
    @SerializedName("packages")
    @Expose
    private String package_rate=null;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the live list of TypeEntity objects for the "ListDestination" key, so changes
     * through the result are shared with this trip.
     */
    public List<TypeEntity> getDestination() {
        return destination;
    }

    public void setDestination(List<TypeEntity> destination) {
        this.destination = destination;
    }

    public TypeEntity getSingleDestination() {
        return singleDestination;
    }

    public void setSingleDestination(TypeEntity singleDestination) {
        this.singleDestination = singleDestination;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    /**
     * Kept as a raw String, with no time parsing or format check anywhere in this class.
     */
    @SerializedName("pickup_time")
    @Expose
    private String pickup_time;


    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }


    /*
    * trip response data
    * */

    public String get_id() {
        return _id;
    }

    /**
     * Replaces the identifier that goes out under the "_id" key. A null argument is stored as
     * given.
     */
    public void set_id(String id) {
        this._id = id;
    }


    @SerializedName("owner_id")
    @Expose
    private String owner_id=null;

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

    @SerializedName("paya_id")
    @Expose
    private String paya_id=null;

    public PickupLocation getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(PickupLocation pickup_location) {
        this.pickup_location = pickup_location;
    }

    public void setDrop_location(PickupLocation drop_location) {
        this.drop_location = drop_location;
    }

    /**
     * Defaults to the text "1", so a trip with no "number_of_vehicles" key still reports one
     * vehicle. Any arithmetic needs parsing first, which this class does not do.
     */
    @SerializedName("number_of_vehicles")
    @Expose
    private String number_of_vehicles="1";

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

    /**
     * Held as text with the default "0", so an absent key reads back as "0" rather than null.
     */
    @SerializedName("per_km_rate")
    @Expose
    private String per_km_rate="0";


    /**
     * Defaults to the toString() value of the CASH constant. That text, not the enum, is what goes
     * into the JSON.
     */
    @SerializedName("payment_source")
    @Expose
    private String payment_source=PayaConstants.PAYMENT_SOURCE.CASH.toString();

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

    /**
     * The default also comes from the PAYMENT_SOURCE enum, taking its CUSTOMER constant, so both
     * payment fields start with values from the same enum.
     */
    @SerializedName("payment_mode")
    @Expose
    private String payment_mode=PayaConstants.PAYMENT_SOURCE.CUSTOMER.toString();

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    /**
     * A boxed Double with no default, so it is null until set. Unboxing it into a primitive double
     * while it is null throws a NullPointerException.
     */
    @SerializedName("commission")
    @Expose
    private Double commission;

    public String getBooking_type() {
        return booking_type;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    /**
     * Defaults to the toString() value of BOOKING_TYPE.PACKAGE whenever the JSON omits
     * "booking_type".
     */
    @SerializedName("booking_type")
    @Expose
    private String booking_type=PayaConstants.BOOKING_TYPE.PACKAGE.toString();

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    @SerializedName("trip_type")
    @Expose
    private String trip_type=null;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Creation and update times are kept as raw Strings defaulting to null. No date type or
     * parsing is involved, so ordering them depends on how the caller interprets the text.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at=null;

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

    @SerializedName("updated_at")
    @Expose
    private String updated_at=null;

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

    /**
     * The travel date, return date and return time are three separate nullable Strings. Nothing
     * checks that a return falls after the travel date.
     */
    @SerializedName("travel_date")
    @Expose
    private String  travel_date=null;

    @SerializedName("return_date")
    @Expose
    private String return_date=null;

    @SerializedName("return_time")
    @Expose
    private String return_time=null;

    @SerializedName("departure")
    @Expose
    private String departure=null;

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getPer_hour() {
        return per_hour;
    }

    public void setPer_hour(String per_hour) {
        this.per_hour = per_hour;
    }

    /**
     * The JSON key is "per_hour_rate" while the accessors are getPer_hour and setPer_hour. The
     * default is the text "0".
     */
    @SerializedName("per_hour_rate")
    @Expose
    private String per_hour="0";


    @SerializedName("package_name")
    @Expose
    private String package_name;


    @SerializedName("distance_km")
    @Expose
    private String distance_km;

    @SerializedName("day_diff")
    @Expose
    private String day_diff;

    @SerializedName("from_city")
    @Expose
    private String from_city;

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

    @SerializedName("to_city")
    @Expose
    private String to_city;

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

    public String getDay_diff() {
        return day_diff;
    }

    public void setDay_diff(String day_diff) {
        this.day_diff = day_diff;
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

    /**
     * Both odometer readings default to the text "0". A caller finding the distance run must parse
     * them itself, for example "1350" minus "1200" gives 150; this class never combines them.
     */
    @SerializedName("starting_km")
    @Expose
    private String starting_km="0";

    @SerializedName("closing_km")
    @Expose
    private String closing_km="0";

    @SerializedName("tripotp")
    @Expose
    private String tripotp;

    /**
     * The ratings are boxed Integers that start at 0, so unboxing is safe on a fresh instance. An
     * explicit JSON null would leave them null.
     */
    @SerializedName("rating_driver")
    @Expose
    private Integer rating_driver=0;

    @SerializedName("rating_vehicle")
    @Expose
    private Integer rating_vehicle=0;

    /**
     * Free-text feedback fields that default to the string "0" rather than empty or null, so a
     * check for missing feedback has to account for that value.
     */
    @SerializedName("compliments")
    @Expose
    private String compliments="0";

    @SerializedName("comments")
    @Expose
    private String comments="0";

    /**
     * A third rating counter in addition to the driver and vehicle ratings, also starting at 0.
     */
    @SerializedName("ratingforprovider")
    @Expose
    private Integer ratingforprovider=0;

    public Integer getRatingforprovider() {
        return ratingforprovider;
    }

    public void setRatingforprovider(Integer ratingforprovider) {
        this.ratingforprovider = ratingforprovider;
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

    @SerializedName("customer_name")
    @Expose
    private String customer_name;


    @SerializedName("customer_ph")
    @Expose
    private String customer_ph;

    /**
     * Defaults to an empty String rather than null, so reading it on a fresh trip never returns
     * null.
     */
    @SerializedName("cancel_reason")
    @Expose
    private String cancel_reason="";

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getAssign_to() {
        return assign_to;
    }

    public void setAssign_to(String assign_to) {
        this.assign_to = assign_to;
    }

    @SerializedName("assign_to")
    @Expose
    private String assign_to;

    public String getShare_reason() {
        return share_reason;
    }

    public void setShare_reason(String share_reason) {
        this.share_reason = share_reason;
    }

    /**
     * Like cancel_reason, it starts as an empty String so that reads are non-null until something
     * sets null.
     */
    @SerializedName("share_reason")
    @Expose
    private String share_reason="";

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    @SerializedName("driver_id")
    @Expose
    private String driver_id;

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

    @SerializedName("closing_dt")
    @Expose
    private String closing_dt;

    @SerializedName("starting_dt")
    @Expose
    private String starting_dt;

    /**
     * The JSON key "dutyslipimgurl" has no underscores, unlike the Java name. The default is an
     * empty String.
     */
    @SerializedName("dutyslipimgurl")
    @Expose
    private String duty_slip_imgurl="";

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

    /**
     * Pickup and drop coordinates are four separate nullable Strings, distinct from the
     * PickupLocation objects. Nothing here keeps the two forms in step.
     */
    @SerializedName("plongitude")
    @Expose
    private String plongitude=null;

    public String getPlatitude() {
        return platitude;
    }

    public void setPlatitude(String platitude) {
        this.platitude = platitude;
    }

    @SerializedName("platitude")
    @Expose
    private String platitude=null;

    public String getDlatitude() {
        return dlatitude;
    }

    public void setDlatitude(String dlatitude) {
        this.dlatitude = dlatitude;
    }

    @SerializedName("dlatitude")
    @Expose
    private String dlatitude=null;

    public String getDlongitude() {
        return dlongitude;
    }

    public void setDlongitude(String dlongitude) {
        this.dlongitude = dlongitude;
    }

    @SerializedName("dlongitude")
    @Expose
    private String dlongitude=null;

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    @SerializedName("cancel_time")
    @Expose
    private String cancel_time;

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
     * These event times have no default and are raw Strings, so they stay null until a matching
     * key arrives or a setter runs.
     */
    @SerializedName("dispute_time")
    @Expose
    private String dispute_time;
    @SerializedName("share_time")
    @Expose
    private String share_time;
    @SerializedName("swap_time")
    @Expose
    private String swap_time;
    @SerializedName("rating_pending_time")
    @Expose
    private String rating_pending_time;

    public String getVech_owner_id() {
        return vech_owner_id;
    }

    public void setVech_owner_id(String vech_owner_id) {
        this.vech_owner_id = vech_owner_id;
    }

    @SerializedName("vech_owner_id")
    @Expose
    private String vech_owner_id;

    public String getTotal_driver_allownc() {
        return total_driver_allownc;
    }

    public void setTotal_driver_allownc(String total_driver_allownc) {
        this.total_driver_allownc = total_driver_allownc;
    }

    @SerializedName("total_driver_allownc")
    @Expose
    private String total_driver_allownc;

    public String getDriver_allownc() {
        return driver_allownc;
    }

    public void setDriver_allownc(String driver_allownc) {
        this.driver_allownc = driver_allownc;
    }

    @SerializedName("driver_allownc")
    @Expose
    private String driver_allownc;


    public Double getPaya_commission() {
        return paya_commission;
    }

    public void setPaya_commission(Double paya_commission) {
        this.paya_commission = paya_commission;
    }

    /**
     * Like the other boxed amounts without an initializer, it is null on a fresh instance and must
     * be checked before unboxing.
     */
    @SerializedName("paya_commission")
    @Expose
    private Double paya_commission;

    public Double getPaya_cgst() {
        return paya_cgst;
    }

    public void setPaya_cgst(Double paya_cgst) {
        this.paya_cgst = paya_cgst;
    }

    @SerializedName("paya_cgst")
    @Expose
    private Double paya_cgst;

    public Double getPaya_sgst() {
        return paya_sgst;
    }

    public void setPaya_sgst(Double paya_sgst) {
        this.paya_sgst = paya_sgst;
    }

    @SerializedName("paya_sgst")
    @Expose
    private Double paya_sgst;
    /**
     * Stored on its own rather than computed from paya_cgst and paya_sgst. If a total of 9.0 plus
     * 9.0 is expected to read 18.0, a caller has to set it explicitly.
     */
    @SerializedName("total_gst")
    @Expose
    private Double total_gst;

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


    @SerializedName("vehc_rate")
    @Expose
    private Double vehc_rate;


    public Double getBase_rate() {
        return base_rate;
    }

    public void setBase_rate(Double base_rate) {
        this.base_rate = base_rate;
    }

    @SerializedName("base_rate")
    @Expose
    private Double base_rate;

    public Double getFare_rem_km() {
        return fare_rem_km;
    }

    public void setFare_rem_km(Double fare_rem_km) {
        this.fare_rem_km = fare_rem_km;
    }

    @SerializedName("fare_rem_km")
    @Expose
    private Double fare_rem_km;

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
     * The JSON key is "adv_amount_paid" while the Java name is amount_paid. It defaults to 0.0, so
     * unboxing it is safe until null is set.
     */
    @SerializedName("adv_amount_paid")
    @Expose
    private Double amount_paid=0.0;

    /**
     * Starts at 0.0, and no code here ties it to amount_paid or bill_amount.
     */
    @SerializedName("to_be_paid")
    @Expose
    private Double to_be_paid=0.0;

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
     * The running and remaining kilometre counts are Integers without defaults, so they are null
     * on a fresh instance. They are independent of the String odometer readings.
     */
    @SerializedName("actual_running_km")
    @Expose
    private Integer actual_running_km;

    @SerializedName("rem_km")
    @Expose
    private Integer rem_km;

    public String getDiscout_coupon() {
        return discout_coupon;
    }

    public void setDiscout_coupon(String discout_coupon) {
        this.discout_coupon = discout_coupon;
    }

    /**
     * The key is spelled exactly as "discout_coupon", and the incoming JSON must use the same
     * spelling for the value to be read.
     */
    @SerializedName("discout_coupon")
    @Expose
    private String discout_coupon;

    public Double getPaya_conv_fees() {
        return paya_conv_fees;
    }

    public void setPaya_conv_fees(Double paya_conv_fees) {
        this.paya_conv_fees = paya_conv_fees;
    }

    @SerializedName("paya_conv_fees")
    @Expose
    private Double paya_conv_fees;
    @SerializedName("userType")
    @Expose
    private String userType;
    /**
     * Another fee amount, stored as a nullable Double under the key "conv_vonwer".
     */
    @SerializedName("conv_vonwer")
    @Expose
    private Double conv_vonwer;



    /**
     * The bill amount is stored as received. Nothing here derives it from the fare, the discount
     * or the taxes.
     */
    @SerializedName("bill_amount")
    @Expose
    private Double bill_amount;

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

    public Double getDiscout_amt() {
        return discout_amt;
    }

    public void setDiscout_amt(Double discout_amt) {
        this.discout_amt = discout_amt;
    }

    /**
     * The discount amount and the discount percentage are stored separately. Setting one does not
     * update the other.
     */
    @SerializedName("discout_amt")
    @Expose
    private Double discout_amt;

    public Integer getDiscout_per() {
        return discout_per;
    }

    public void setDiscout_per(Integer discout_per) {
        this.discout_per = discout_per;
    }

    @SerializedName("discout_per")
    @Expose
    private Integer discout_per;

    public Double getYour_erning() {
        return your_erning;
    }

    public void setYour_erning(Double your_erning) {
        this.your_erning = your_erning;
    }

    public Double getSettment_amount() {
        return settment_amount;
    }

    public void setSettment_amount(Double settment_amount) {
        this.settment_amount = settment_amount;
    }

    @SerializedName("your_erning")
    @Expose
    private Double your_erning;

    @SerializedName("settment_amount")
    @Expose
    private Double settment_amount;


    public Integer getPckg_hr() {
        return pckg_hr;
    }

    public void setPckg_hr(Integer pckg_hr) {
        this.pckg_hr = pckg_hr;
    }

    /**
     * Starts at 0, so a fresh instance reports zero package hours rather than null.
     */
    @SerializedName("pckg_hr")
    @Expose
    private Integer pckg_hr=0;

    public PointtoPointTripRequest getPointtoPointTripRequest() {
        return pointtoPointTripRequest;
    }

    public void setPointtoPointTripRequest(PointtoPointTripRequest pointtoPointTripRequest) {
        this.pointtoPointTripRequest = pointtoPointTripRequest;
    }

    /**
     * Starts as a new PointtoPointTripRequest, so the nested object is present even when the JSON
     * has no "point_to_point" key. The getter returns that shared instance.
     */
    @SerializedName("point_to_point")
    @Expose
    private PointtoPointTripRequest pointtoPointTripRequest=new PointtoPointTripRequest();


    public Integer getWait_time() {
        return wait_time;
    }

    public void setWait_time(Integer wait_time) {
        this.wait_time = wait_time;
    }

    @SerializedName("wait_time")
    @Expose
    private Integer wait_time;

    /**
     * Returns a primitive, so it can never be null; a missing key leaves it at 0.0.
     */
    public double getCom_per() {
        return com_per;
    }

    public void setCom_per(double com_per) {
        this.com_per = com_per;
    }

    /**
     * The only primitive amount field. A setter cannot pass null, and Gson leaves the 0.0 default
     * in place when it reads a JSON null for a primitive.
     */
    @SerializedName("com_per")
    @Expose
    private double com_per=0.0;

    public Double getOp_fee() {
        return op_fee;
    }

    public void setOp_fee(Double op_fee) {
        this.op_fee = op_fee;
    }

    @SerializedName("op_fee")
    @Expose
    private Double op_fee;

    public Double getTrip_fare() {
        return trip_fare;
    }

    public void setTrip_fare(Double trip_fare) {
        this.trip_fare = trip_fare;
    }

    /**
     * The trip fare is kept independently of the base rate, vehicle rate and remaining-kilometre
     * fare; no method here totals them.
     */
    @SerializedName("trip_fare")
    @Expose
    private Double trip_fare;


    /**
     * Held as free text, so no unit or format is enforced on the duration.
     */
    @SerializedName("duration")
    @Expose
    private String duration;


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public Double getDeductable_amount() {
        return deductable_amount;
    }

    public void setDeductable_amount(Double deductable_amount) {
        this.deductable_amount = deductable_amount;
    }

    /**
     * Defaults to 0.0, so a trip without a "deductable_amount" key reads as having nothing to
     * deduct.
     */
    @SerializedName("deductable_amount")
    @Expose
    private Double deductable_amount=0.0;


}
