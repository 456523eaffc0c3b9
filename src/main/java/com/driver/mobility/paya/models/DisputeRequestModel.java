/*
 * Collects the details of a dispute raised on a trip: the trip, its assigned driver, vehicle,
 * assignee and owner, its current status, free-text comments, and who raised it. Unlike the
 * annotated request models, it has no Gson annotations, so Gson would use the Java field names,
 * underscores and spelling included, as the JSON keys.
 */
package com.driver.mobility.paya.models;

public class DisputeRequestModel {
   private String trip_driver_id;
   private String trip_vehicle_id;
   private String name;
    private String paya_id ;
    private String current_status;
    private String trip_assign_to ;
    /**
     * The field itself is spelled trip_onwer, so the key it produces is trip_onwer, and changing
     * the spelling changes the payload.
     */
    private String trip_onwer;
    private String comments;
    private String who_raised;

    public String getWho_raised() {
        return who_raised;
    }

    public void setWho_raised(String who_raised) {
        this.who_raised = who_raised;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPaya_id() {
        return paya_id;
    }

    public void setPaya_id(String paya_id) {
        this.paya_id = paya_id;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getTrip_onwer() {
        return trip_onwer;
    }

    public void setTrip_onwer(String trip_onwer) {
        this.trip_onwer = trip_onwer;
    }

    public String getTrip_assign_to() {
        return trip_assign_to;
    }

    public void setTrip_assign_to(String trip_assign_to) {
        this.trip_assign_to = trip_assign_to;
    }

    public String getTrip_driver_id() {
        return trip_driver_id;
    }

    public void setTrip_driver_id(String trip_driver_id) {
        this.trip_driver_id = trip_driver_id;
    }

    public String getTrip_vehicle_id() {
        return trip_vehicle_id;
    }

    public void setTrip_vehicle_id(String trip_vehicle_id) {
        this.trip_vehicle_id = trip_vehicle_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
