/*
 * Declares the Retrofit calls for listing and adding drivers and for storing or removing a running
 * trip id on a user. Every call is a POST and yields the server reply as an untyped JsonObject.
 */
package com.driver.mobility.paya.services.web.services;

import com.driver.mobility.paya.models.ClearRunningTripID;
import com.driver.mobility.paya.models.InsertRunningTripID;
import com.driver.mobility.paya.models.RequestAllData;
import com.driver.mobility.paya.models.models.user.User;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DriverService {

    @POST("drivers/listnew")
    Call<JsonObject> getDriverList();

    /**
     * The body is a RequestAllData, even though the parameter is named VehicleID.
     */
    @POST("drivers/listnewdriver")
    Call<JsonObject> getDriverListDriver(@Body RequestAllData VehicleID);

    @POST("drivers/add")
    Call<JsonObject> addDriver(@Body User user);

    @POST("drivers/hava_v_and_d")
    Call<JsonObject> haveVD(@Body User user);

    /**
     * Pairs with clearRunningTripID below. One stores the running trip id on the user record and
     * the other removes it, each taking its own body type.
     */
    @POST("Users/InsertTripid")
    Call<JsonObject> InsertRunningTripID (@Body InsertRunningTripID tripID);

    @POST("Users/RemoveTripid")
    Call<JsonObject> clearRunningTripID (@Body ClearRunningTripID tripID);
}
