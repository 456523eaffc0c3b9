/*
 * Carries one vehicle trip booking as Gson exchanges it with JSON: ids, route, schedule, pickup
 * and drop locations, fare and package terms, odometer readings, ratings and customer details.
 * Every value is a plain field with a getter and a setter, and nothing here computes or validates,
 * so numbers, dates and times are all held as strings and callers must do any parsing. Several
 * fields start with defaults, so a new object, or a payload missing those keys, still reports a
 * vehicle count, booking type, payment source and mode, and zero readings.
 */
package com.driver.mobility.paya.models.models.vehicle;

import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.PickupLocation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class implements Serializable, every non-null value in its fields, including
 * TypeEntity and PickupLocation objects, must itself be serializable for Java serialization of an
 * instance to succeed.
 */
public class Getvehicletrip implements Serializable {

    /**
     * _id, owner_id and paya_id are set to null explicitly, which matches Java's default for
     * String fields.
     */
    @SerializedName("_id")
    @Expose
    private String _id = null;

    @SerializedName("owner_id")
    @Expose
    private String owner_id = null;

    /**
     * vehicle_type and source have no defaults and read null until the JSON or a setter supplies
     * them.
     */
    @SerializedName("vehicle_type")
    @Expose
    private String vehicle_type;

    @SerializedName("paya_id")
    @Expose
    private String paya_id = null;

    @SerializedName("source")
    @Expose
    private String source;

    /**
     * Destinations come in three shapes. The key ListDestination maps to this TypeEntity list,
     * singleDestination maps to one TypeEntity, and the key destination maps to destinationList of
     * plain strings, not to this field. Gson matches on the annotation, not on the Java name.
     */
    @SerializedName("ListDestination")
    @Expose
    private List<TypeEntity> destination = new ArrayList<>();

    @SerializedName("singleDestination")
    @Expose
    private TypeEntity singleDestination;

    @SerializedName("destination")
    @Expose
    private List<String> destinationList = new ArrayList<>();

    /**
     * pickup_time relies on the implicit null while travel_date, return_date and departure set
     * null explicitly, so all of them read null until set.
     */
    @SerializedName("pickup_time")
    @Expose
    private String pickup_time;

    @SerializedName("travel_date")
    @Expose
    private String travel_date = null;

    @SerializedName("return_date")
    @Expose
    private String return_date = null;

    @SerializedName("return_time")
    @Expose
    private String return_time;

    @SerializedName("departure")
    @Expose
    private String departure = null;

    /**
     * pickup_location starts null but drop_location starts as an empty PickupLocation, so on a new
     * instance only getDrop_location returns an object.
     */
    @SerializedName("pickup_location")
    @Expose
    private PickupLocation pickup_location;

    @SerializedName("drop_location")
    @Expose
    private PickupLocation drop_location = new PickupLocation();

    /**
     * The default is one vehicle, and the booking type and payment source defaults are the
     * toString values of the PayaConstants constants shown.
     */
    @SerializedName("number_of_vehicles")
    @Expose
    private String number_of_vehicles = "1";

    @SerializedName("booking_type")
    @Expose
    private String booking_type = PayaConstants.BOOKING_TYPE.PACKAGE.toString();

    @SerializedName("payment_source")
    @Expose
    private String payment_source = PayaConstants.PAYMENT_SOURCE.CASH.toString();

    @SerializedName("trip_status")
    @Expose
    private String trip_status;

    @SerializedName("trip_type")
    @Expose
    private String trip_type;

    /**
     * payment_mode also takes its default from PAYMENT_SOURCE, using the CUSTOMER constant rather
     * than CASH.
     */
    @SerializedName("payment_mode")
    @Expose
    private String payment_mode = PayaConstants.PAYMENT_SOURCE.CUSTOMER.toString();

    @SerializedName("commission")
    @Expose
    private String commission = "0";

    /**
     * The JSON key packages maps to package_rate, which starts null, unlike per_km_rate and
     * per_hour, which start at "0".
     */
    @SerializedName("packages")
    @Expose
    private String package_rate = null;

    /**
     * Rates and commission are strings that default to "0"; a caller that turns them into numbers
     * must handle empty or non-numeric text, because nothing here checks it.
     */
    @SerializedName("per_km_rate")
    @Expose
    private String per_km_rate = "0";

    @SerializedName("per_hour")
    @Expose
    private String per_hour = "0";

    @SerializedName("package_name")
    @Expose
    private String package_name;

    /**
     * distance_km and day_diff have no defaults and are stored as text, with no check that they
     * agree with the dates or the odometer readings.
     */
    @SerializedName("distance_km")
    @Expose
    private String distance_km;

    @SerializedName("day_diff")
    @Expose
    private String day_diff;

    @SerializedName("from_city")
    @Expose
    private String from_city;

    @SerializedName("to_city")
    @Expose
    private String to_city;

    /**
     * Only the two readings are stored. A distance such as closing "1250" minus starting "1200",
     * giving 50, has to be worked out by the caller after parsing both.
     */
    @SerializedName("starting_km")
    @Expose
    private String starting_km = "0";

    @SerializedName("closing_km")
    @Expose
    private String closing_km = "0";

    @SerializedName("tripotp")
    @Expose
    private String tripotp;

    /**
     * Ratings, compliments and comments all default to "0", so an unrated trip reads "0" rather
     * than null or empty.
     */
    @SerializedName("rating_driver")
    @Expose
    private String rating_driver = "0";

    @SerializedName("rating_vehicle")
    @Expose
    private String rating_vehicle = "0";

    @SerializedName("compliments")
    @Expose
    private String compliments = "0";

    @SerializedName("comments")
    @Expose
    private String comments = "0";

    @SerializedName("ratingforprovider")
    @Expose
    private String ratingforprovider = "0";

    /**
     * created_at and updated_at have no default, and no code here fills them; they hold whatever
     * the JSON or a caller supplies.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;

    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("vehicle_id")
    @Expose
    private String vehicle_id;
    @SerializedName("vehicle_model")
    @Expose
    private String vehicle_model;

    @SerializedName("trip")
    @Expose
    private String trip;
    @SerializedName("customer_name")
    @Expose
    private String customer_name;
    @SerializedName("customer_ph")
    @Expose
    private String customer_ph;



    /**
     * Unlike many fields, trip_status and trip_type have no default, so they read null until set.
     */
    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    /**
     * Returns the held object itself, so changes made through it alter this trip's drop location.
     */
    public PickupLocation getDrop_location() {
        return drop_location;
    }

    /**
     * Returns the live string list bound to the destination key, which starts empty rather than
     * null.
     */
    public List<String> getDestinationList() {
        return destinationList;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty starting list with null.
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the live TypeEntity list from ListDestination, not the strings in destinationList.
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

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public PickupLocation getPickup_location() {
        return pickup_location;
    }

    /**
     * Accepts null, which returns the field to its initial unset state.
     */
    public void setPickup_location(PickupLocation pickup_location) {
        this.pickup_location = pickup_location;
    }

    /**
     * Passing null here discards the empty PickupLocation the field starts with, so
     * getDrop_location can no longer be assumed non-null.
     */
    public void setDrop_location(PickupLocation drop_location) {
        this.drop_location = drop_location;
    }

    public String getNumber_of_vehicles() {
        return number_of_vehicles;
    }

    /**
     * Stores any string, including "0" or non-numeric text; nothing here enforces the starting
     * value of "1" as a minimum.
     */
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

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Returns the PayaConstants default unless the JSON or a caller supplied another string; no
     * check ties the value back to those constants.
     */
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

    public String getDay_diff() {
        return day_diff;
    }

    public void setDay_diff(String day_diff) {
        this.day_diff = day_diff;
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

    /**
     * tripotp is held exactly as received; this class neither generates nor compares it.
     */
    public String getTripotp() {
        return tripotp;
    }

    public void setTripotp(String tripotp) {
        this.tripotp = tripotp;
    }

    public String getRating_driver() {
        return rating_driver;
    }

    public void setRating_driver(String rating_driver) {
        this.rating_driver = rating_driver;
    }

    public String getRating_vehicle() {
        return rating_vehicle;
    }

    public void setRating_vehicle(String rating_vehicle) {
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

    public String getRatingforprovider() {
        return ratingforprovider;
    }

    public void setRatingforprovider(String ratingforprovider) {
        this.ratingforprovider = ratingforprovider;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * The customer fields have no defaults and take any string without format checks.
     */
    public String getCustomer_ph() {
        return customer_ph;
    }

    public void setCustomer_ph(String customer_ph) {
        this.customer_ph = customer_ph;
    }
}
