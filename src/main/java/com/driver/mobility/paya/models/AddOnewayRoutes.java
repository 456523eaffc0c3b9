/*
 * Carries a from-city, to-city and user id for a one-way route as a Gson-mapped, Serializable
 * bean. Each @SerializedName string is the exact JSON key, so renaming a Java field leaves the
 * payload unchanged, while editing the annotation string changes it.
 */
package com.driver.mobility.paya.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddOnewayRoutes implements Serializable {
    @SerializedName("From_City")
    @Expose
    private String From_City;

    @SerializedName("To_City")
    @Expose
    private String To_City;

    @SerializedName("user_id")
    @Expose
    private String user_id;


    public String getFrom_City() {
        return From_City;
    }

    public void setFrom_City(String from_City) {
        From_City = from_City;
    }

    public String getTo_City() {
        return To_City;
    }

    public void setTo_City(String to_City) {
        To_City = to_City;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
