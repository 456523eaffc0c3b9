/*
 * Carries a trip rating: trip id, driver id, separate integer scores for driver and vehicle, and
 * comments and compliments text, each mapped by Gson to its annotated key.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingModel {
    @SerializedName("payaid")
    @Expose
    private String  payaid;;

    @SerializedName("driver_id")
    @Expose
    private String  driver_id;
    /**
     * The ratings are boxed Integers, so an unrated score stays null, and no range is enforced
     * here.
     */
    @SerializedName("rating_driver")
    @Expose
    private Integer rating_driver;
    @SerializedName("rating_vehicle")
    @Expose
    private Integer rating_vehicle;
    @SerializedName("comments")
    @Expose
    private String  comments;

    public Integer getRating_vehicle() {
        return rating_vehicle;
    }

    public void setRating_vehicle(Integer rating_vehicle) {
        this.rating_vehicle = rating_vehicle;
    }

    public Integer getRating_driver() {
        return rating_driver;
    }

    public void setRating_driver(Integer rating_driver) {
        this.rating_driver = rating_driver;
    }

    /**
     * It is declared between methods, but Gson serializes it like any other field because Gson
     * reads fields, not their position in the source.
     */
    @SerializedName("compliments")
    @Expose
    private String compliments;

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
     * The accessors are named Paya_id, but the field and its JSON key both stay payaid.
     */
    public String getPaya_id() {
        return payaid;
    }

    public void setPaya_id(String payaid) {
        this.payaid = payaid;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
}
