/*
 * Wraps the vehicle endpoints of the backend so that callers never touch Retrofit directly. One
 * shared object holds a VehicleService that is built on the first getInstance call from the WEB
 * source of PayaServiceFactory. Each public method asks that service for a fresh Call, enqueues it
 * and passes the caller's ServerCallbackListener through getHandler. So every method returns at
 * once, and the outcome reaches the listener later. Callers must get the object through
 * getInstance, which is what attaches the service before any request method can run.
 */
package com.driver.mobility.paya.services.web.handlers;

import static com.driver.mobility.paya.services.web.common.PayaServiceFactory.ServiceSource.WEB;
import static com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler.getHandler;

import com.driver.mobility.paya.models.VehiclOnOffNotifyModel;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.vehicle.FutureBookingModel;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.VehicleService;

public class VehicleServiceHandler {

    /**
     * Stays null until the first getInstance call. Every request method dereferences it, and only
     * getInstance hands out the object, so that call is what makes the methods usable.
     */
    private VehicleService vehicleService = null;
    /**
     * Created eagerly when the class loads, but without its service. The service is attached
     * lazily in getInstance, so loading the class alone never touches the factory.
     */
    private static VehicleServiceHandler instance = new VehicleServiceHandler();

    private VehicleServiceHandler() {
    }

    /**
     * The first call builds the Retrofit service through the factory and stores it on the shared
     * object. Every later call finds the field set and returns the same object without asking the
     * factory again.
     */
    public static VehicleServiceHandler getInstance() {
        if (instance.vehicleService != null)
            return instance;

        instance.vehicleService = PayaServiceFactory.getFactory(WEB)
                .createService(VehicleService.class);

        return instance;
    }

    /**
     * Like every method below, this one maps one-to-one onto a VehicleService method. A new Call
     * is created on each invocation, so repeating a request never reuses an already executed Call.
     * enqueue runs it asynchronously, and getHandler turns the Retrofit callback into calls on the
     * given listener.
     */
    public void vehicleListNotAlign(ServerCallbackListener serverCallbackListener){
        vehicleService.getVehiclesListNotAlign().enqueue(getHandler(serverCallbackListener));
    }

    public void vehicleList(ServerCallbackListener serverCallbackListener) {
        vehicleService.getVehiclesList().enqueue(getHandler(serverCallbackListener));
    }
    public void addVehicle(Vehicle vehicle, ServerCallbackListener serverCallbackListener) {
        vehicleService.addvehicle(vehicle).enqueue(getHandler(serverCallbackListener));
    }
    public void vehicleListWD(ServerCallbackListener serverCallbackListener) {
        vehicleService.getVehiclesListWD().enqueue(getHandler(serverCallbackListener));
    }
    public void GetVehicleslistWDVERIFIED(ServerCallbackListener serverCallbackListener) {
        vehicleService.GetVehicleslistWDVERIFIED().enqueue(getHandler(serverCallbackListener));
    }
    /**
     * The Vehiclesid object is sent as the JSON body of the request, not as a path or query value.
     */
    public void getVehiclebyID(Vehiclesid vehiclesid, ServerCallbackListener serverCallbackListener) {
        vehicleService.getVehiclesByID(vehiclesid).enqueue(getHandler(serverCallbackListener));
    }
    public void setOnVehc( ServerCallbackListener serverCallbackListener) {
        vehicleService.setOnVehc().enqueue(getHandler(serverCallbackListener));
    }
    /**
     * The four RootData methods here and the one-way variant below differ only in the endpoint
     * they hit. Each sends the given RootData unchanged as the body.
     */
    public void setOnVehcdriver(RootData status, ServerCallbackListener serverCallbackListener) {
        vehicleService.setOnVehcdriver(status).enqueue(getHandler(serverCallbackListener));
    }
    public void setOffVehcdriver(RootData status, ServerCallbackListener serverCallbackListener) {
        vehicleService.setOffVehcdriver(status).enqueue(getHandler(serverCallbackListener));
    }
    public void setOnLocalOutVehcdriver(RootData status, ServerCallbackListener serverCallbackListener) {
        vehicleService.setOnLocalOutVehcdriver(status).enqueue(getHandler(serverCallbackListener));
    }
    public void setOffLocalOutVehcdriver(RootData status, ServerCallbackListener serverCallbackListener) {
        vehicleService.setOffLocalOutVehcdriver(status).enqueue(getHandler(serverCallbackListener));
    }
    public void setOnewayoffVehcdriver(RootData status, ServerCallbackListener serverCallbackListener) {
        vehicleService.setOnewayoffVehcdriver(status).enqueue(getHandler(serverCallbackListener));
    }
    /**
     * payaID is placed into the URL path of the request, so the listener receives whatever the
     * server returns for that id.
     */
    public void listBasedOnPayaID(String payaID, ServerCallbackListener serverCallbackListener) {
        vehicleService.listBasedOnPayaID(payaID).enqueue(getHandler(serverCallbackListener));
    }

    public void vdoBasedOnPayaID(String payaID, ServerCallbackListener serverCallbackListener){
        vehicleService.vdoBasedOnPayaID(payaID).enqueue(getHandler(serverCallbackListener));
    }

    /**
     * Posts the booking to the same availability/add endpoint that UserService.setavailability
     * uses, but with a FutureBookingModel body.
     */
    public void FutureBooing(FutureBookingModel booking, ServerCallbackListener serverCallbackListener) {
        vehicleService.futurebooking(booking).enqueue(getHandler(serverCallbackListener));
    }
    /**
     * vehicleId becomes a path segment of availability/getalistbyvehicle.
     */
    public void Availabilitygetalistbyvehicle(String vehicleId, ServerCallbackListener serverCallbackListener) {
        vehicleService.availabilitygetalistbyvehicle(vehicleId).enqueue(getHandler(serverCallbackListener));
    }
    public void VehcOnOffNotifyDriver(VehiclOnOffNotifyModel notifyModel, ServerCallbackListener serverCallbackListener) {
        vehicleService.onOffNotifyDriver(notifyModel).enqueue(getHandler(serverCallbackListener));
    }

    /**
     * Sends the whole Vehicle object as the body, just as addVehicle does, but to the point-off
     * endpoint.
     */
    public void VehilcePointoffdriver(Vehicle vehicle, ServerCallbackListener serverCallbackListener) {
        vehicleService.vehilcePointoffdriver(vehicle).enqueue(getHandler(serverCallbackListener));
    }
}
