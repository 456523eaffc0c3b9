/*
 * Sends driver requests to the server from one shared instance: list drivers with or without a
 * RequestAllData body, add a driver, run the have_v_d check for a User, and clear or insert a
 * running trip id. getInstance creates the DriverService from the WEB factory on first use. Each
 * request method queues one call whose result reaches the given listener instead of being
 * returned.
 */
package com.driver.mobility.paya.services.web.handlers;

import com.driver.mobility.paya.models.ClearRunningTripID;
import com.driver.mobility.paya.models.InsertRunningTripID;
import com.driver.mobility.paya.models.RequestAllData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.DriverService;

public class DriverServiceHandler {

    private static DriverServiceHandler instance = new DriverServiceHandler();

    private DriverService driverService = null;

    private DriverServiceHandler() {
    }

    /**
     * The service is created once and kept in the static instance, so all handler methods share
     * it.
     */
    public static DriverServiceHandler getInstance() {
        if (instance.driverService == null) {
            instance.driverService = PayaServiceFactory.getFactory(PayaServiceFactory.ServiceSource.WEB).createService(DriverService.class);
        }
        return instance;
    }

    public void getDriverList(ServerCallbackListener serverCallbackListener){
        driverService.getDriverList().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    public void getDriverListDriver(RequestAllData requestAllData, ServerCallbackListener serverCallbackListener){
        driverService.getDriverListDriver(requestAllData).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void addDriver(User user, ServerCallbackListener serverCallbackListener){
        driverService.addDriver(user).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Calls the service's haveVD, while the handler keeps the underscored name, so search for both
     * when tracing callers.
     */
    public void have_v_d(User user, ServerCallbackListener serverCallbackListener){
        driverService.haveVD(user).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    public void clearRunningTripID(ClearRunningTripID clear, ServerCallbackListener serverCallbackListener) {
            driverService.clearRunningTripID(clear).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * This class keeps no trip state, so clearing and inserting a running trip id are independent
     * requests whose order is up to the caller.
     */
    public void InsertRunningTripID(InsertRunningTripID insert, ServerCallbackListener serverCallbackListener) {
        driverService.InsertRunningTripID(insert).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

}
