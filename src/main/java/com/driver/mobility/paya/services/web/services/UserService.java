/*
 * Declares the Retrofit calls for the account side of the app. They cover login by device id,
 * token or OTP, the profile, location and trip-step updates, help requests, notifications, bank,
 * tax and route lookups, version checks, and two payment calls. Each method only describes an HTTP
 * request that returns a raw JsonObject; callers decide when to run it.
 */
package com.driver.mobility.paya.services.web.services;

import com.driver.mobility.paya.models.HelpnSupportModel;
import com.driver.mobility.paya.models.PayId;
import com.driver.mobility.paya.models.Payaid;
import com.driver.mobility.paya.models.UpdateLatLang;
import com.driver.mobility.paya.models.UpdateVehicle;
import com.driver.mobility.paya.models.Updatetripstep;
import com.driver.mobility.paya.models.models.common.DriverAvailability;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.request.LoginRequest;
import com.driver.mobility.paya.models.request.ValidateOTP;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserService {

    /**
     * Pairs with verify at the end of the interface: both send the same PayId body, one to the add
     * path and one to the capture path.
     */
    @POST("Razorpayadd")
    Call<JsonObject> add(@Body PayId payId);


    /**
     * Three login steps share LoginRequest as their body, and each posts to its own path.
     */
    @POST("login/deviceid")
    Call<JsonObject> deviceIdPresent(@Body LoginRequest forDeviceId);

    @POST("login/token/verification")
    Call<JsonObject> tokenVerification(@Body LoginRequest loginRequest);

    @POST("logindriver")
    Call<JsonObject> login(@Body LoginRequest loginRequest);

    /**
     * Both city values are placed in the path, in the order From_City then To_City.
     */
    @GET("getallroutes/{From_City}/{To_City}")
    Call<JsonObject> getallroutes(@Path("From_City") String From_City,@Path("To_City") String To_City);

    @POST("validateOTP")
    Call<JsonObject> otp(@Body ValidateOTP validateOTP);

    @POST("getcurrentuser")
    Call<JsonObject> getcurrentuser(@Body User user);

    /**
     * The mobile number goes into the URL path, so no body is sent.
     */
    @POST("resendOtp/{mobile_number}")
    Call<JsonObject> resendOtp(@Path("mobile_number") String mobileNumber);

    /**
     * A GET with no parameters, so any user identity must come from what the factory adds to each
     * request.
     */
    @GET("secure/me")
    Call<JsonObject> profile();

    /**
     * Posts to the same availability/add path as VehicleService.futurebooking, with a
     * DriverAvailability body.
     */
    @POST("availability/add")
    Call<JsonObject> setavailability(@Body DriverAvailability driverAvailability);

    @POST("Users/UpdateLatlang")
    Call<JsonObject> updateLatlang(@Body UpdateLatLang updateLatLang);

    @POST("Users/Updatetripstep")
    Call<JsonObject> updatetripstep(@Body Updatetripstep updatetripstep);
    /**
     * Fetches track points by posting a Payaid body. The parameter name is reused from
     * updatetripstep.
     */
    @POST("Users/GetTrackpoint")
    Call<JsonObject> getTrackpoint(@Body Payaid updatetripstep);

    @POST("Users/UPdateVehicleID")
    Call<JsonObject> UPdateVehicleID(@Body UpdateVehicle updatetripstep);

    @POST("user/addhelp")
    Call<JsonObject> helpnSupport(@Body HelpnSupportModel helpnSupportModel);

    @POST("user/notification/id/{notification_id}")
    Call<JsonObject> sendNotificationId(@Path("notification_id") String notificationId);

    @GET("push/banks")
    Call<JsonObject> allbanklist();

    @POST("push/states")
    Call<JsonObject> getStatesbyBankName(String notificationId);

    @GET("api/taxes")
    Call<JsonObject> getGSTANDCONV();

    /**
     * Both values are inserted into path segments and URL-encoded by Retrofit.
     */
    @GET("notificationSendQueryBased/{userId}/{query}")
    Call<JsonObject> notificationSendQueryBased(@Path("userId") String userId, @Path("query") String query);

    @POST("app/versioncheckdriver")
    Call<JsonObject> getUpdatedVersionNDownTime();

    @POST("GetTransactionByOID")
    Call<JsonObject> getTransaction();

    @POST("Razorpaycapture")
    Call<JsonObject> verify(@Body PayId payId);
    
    @POST("drivers/allemails")
    Call<JsonObject> getAllMailIdS();
}
