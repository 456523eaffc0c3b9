/*
 * Declares the Retrofit calls behind VehicleServiceHandler. They list vehicles in several filtered
 * forms, fetch or add a vehicle, switch a vehicle on or off for its driver and by trip mode,
 * manage availability, and send on/off notifications. Every call is a POST returning the raw
 * server reply as a JsonObject.
 */
package com.driver.mobility.paya.services.web.services;

import com.driver.mobility.paya.models.VehiclOnOffNotifyModel;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.vehicle.FutureBookingModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VehicleService {

    /**
     * The four list calls take no body and differ only in their path.
     */
    @POST("Vehicles/list")
    Call<JsonObject> getVehiclesList();

    @POST("Vehicles/listnotalign")
    Call<JsonObject> getVehiclesListNotAlign();

    @POST("Vehicles/listWD")
    Call<JsonObject> getVehiclesListWD();

    @POST("Vehicles/listWDVARIFIED")
    Call<JsonObject> GetVehicleslistWDVERIFIED();

    @POST("Vehicles/Id")
    Call<JsonObject> getVehiclesByID(@Body Vehiclesid vehiclesId);

    /**
     * The only switch call with no body. The driver variants below each send a RootData.
     */
    @POST("Vehicles/setOnVehc")
    Call<JsonObject> setOnVehc();

    @POST("Vehicles/setOnVehcdriver")
    Call<JsonObject> setOnVehcdriver(@Body RootData vehicleId);
    @POST("Vehicles/setoffVehcdriver")
    Call<JsonObject> setOffVehcdriver(@Body RootData vehicleId);

    /**
     * The local-or-out pair mirrors setOnVehcdriver and setoffVehcdriver, but hits separate
     * endpoints.
     */
    @POST("Vehicles/setLocalorOutOnVehcdriver")
    Call<JsonObject> setOnLocalOutVehcdriver(@Body RootData vehicleId);

    @POST("Vehicles/setLocalorOutoffVehcdriver")
    Call<JsonObject> setOffLocalOutVehcdriver(@Body RootData vehicleId);

    @POST("Vehicles/setOnewayoffVehcdriver")
    Call<JsonObject> setOnewayoffVehcdriver(@Body RootData vehicleId);

    /**
     * These two calls use a lowercase vehicles prefix and put the payaid in the path.
     */
    @POST("vehicles/listBasedOnPayaID/{payaid}")
    Call<JsonObject> listBasedOnPayaID(@Path("payaid") String payaID);

    @POST("vehicles/vdoBasedOnPayaID/{payaid}")
    Call<JsonObject> vdoBasedOnPayaID(@Path("payaid") String payaID);

    /**
     * Shares availability/add with UserService.setavailability, but sends a FutureBookingModel
     * body.
     */
    @POST("availability/add")
    Call<JsonObject> futurebooking(@Body FutureBookingModel vehicleID);

    @POST("availability/getalistbyvehicle/{vehicle_id}")
    Call<JsonObject> availabilitygetalistbyvehicle( @Path("vehicle_id") String vehicleID);
    /**
     * The full Vehicle object is the body, the same body type used by vehilcePointoffdriver below.
     */
    @POST("vehicles/add")
    Call<JsonObject> addvehicle(@Body Vehicle vehicle);

    @POST("Vehicles/onoffnotification")
    Call<JsonObject> onOffNotifyDriver(@Body VehiclOnOffNotifyModel vehicle);

    @POST("Vehicles/setVehilcePointoffdriver")
    Call<JsonObject> vehilcePointoffdriver(@Body Vehicle vehicle);

}
