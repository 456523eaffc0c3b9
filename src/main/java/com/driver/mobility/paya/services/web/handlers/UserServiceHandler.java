/*
 * Sends user and account requests to the server through one shared instance. These cover login,
 * token and device checks, OTP validation and resend, profile and current-user fetches,
 * availability, vehicle, location and trip-step updates, PayId add and verify, bank and support
 * lookups, routes and query-based notifications. getInstance creates the UserService from the WEB
 * factory on first use and keeps it. Each request method forwards its arguments to one UserService
 * method and queues the call. The result reaches the caller's listener through the handler
 * RetrofitCallBackHandler supplies, and nothing is returned.
 */
package com.driver.mobility.paya.services.web.handlers;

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
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.UserService;

public class UserServiceHandler {

    private static UserServiceHandler instance = new UserServiceHandler();

    private UserService userService = null;

    private UserServiceHandler() {
    }

    /**
     * Fills userService only when it is null, so the factory is consulted once and the same
     * service is reused by all calls.
     */
    public static UserServiceHandler getInstance() {
        if (instance.userService == null) {
            instance.userService = PayaServiceFactory.getFactory(PayaServiceFactory.ServiceSource.WEB).createService(UserService.class);
        }
        return instance;
    }

    /**
     * login, tokenVerification and deviceIdPresent all send a LoginRequest, so which check runs
     * depends on the service method called, not on the body.
     */
    public void login(LoginRequest loginRequest, ServerCallbackListener serverCallbackListener) {
        userService.login(loginRequest).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * add and verify take the same PayId body and reach separate service methods of the same
     * names.
     */
    public void add(PayId payId, ServerCallbackListener serverCallbackListener){
        userService.add(payId).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void verify(PayId payId, ServerCallbackListener serverCallbackListener){
        userService.verify(payId).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * getTransaction, profile and several Get methods below send no body; only the listener is
     * supplied.
     */
    public void getTransaction(ServerCallbackListener serverCallbackListener){
        userService.getTransaction().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    public void tokenVerification(LoginRequest loginRequest, ServerCallbackListener serverCallbackListener) {
        userService.tokenVerification(loginRequest).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void deviceIdPresent(LoginRequest loginRequest, ServerCallbackListener serverCallbackListener) {
        userService.deviceIdPresent(loginRequest).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void profile(ServerCallbackListener serverCallbackListener) {
        userService.profile().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    /**
     * otp sends a ValidateOTP body, while resendOtp below sends only the mobile number string,
     * which is not checked here.
     */
    public void otp(ValidateOTP validateOTP, ServerCallbackListener serverCallbackListener) {
        userService.otp(validateOTP).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void resendOtp(String mobileNumberToVerify, ServerCallbackListener serverCallbackListener) {
        userService.resendOtp(mobileNumberToVerify).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    /**
     * The token string is sent through the service's sendNotificationId, whose name differs from
     * this method's.
     */
    public void sendNotificationToken(String s, ServerCallbackListener serverCallbackListener) {
        userService.sendNotificationId(s).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Delegates to setavailability. Several handlers here differ in name from the service method
     * they call; for example, GetHelpnSupport calls helpnSupport, so trace requests by the service
     * name.
     */
    public void setAvailability(DriverAvailability driverAvailability, ServerCallbackListener serverCallbackListener) {
        userService.setavailability(driverAvailability).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void Getcurrentuser(User user, ServerCallbackListener serverCallbackListener) {
        userService.getcurrentuser(user).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void GetAllMailIdS(ServerCallbackListener serverCallbackListener) {
        userService.getAllMailIdS().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void AllBanklist(ServerCallbackListener serverCallbackListener) {
        userService.allbanklist().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * The bank name string goes through unchanged, with no trimming or null check here.
     */
    public void GetStatesbyBankName(String bankName, ServerCallbackListener serverCallbackListener) {
        userService.getStatesbyBankName(bankName).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    public void GetHelpnSupport(HelpnSupportModel helpnSupportModel, ServerCallbackListener serverCallbackListener) {
        userService.helpnSupport(helpnSupportModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void UPdateVehicleID(UpdateVehicle updateVehicle, ServerCallbackListener serverCallbackListener) {
        userService.UPdateVehicleID(updateVehicle).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Sends an UpdateLatLang body built by the caller. Each call is a separate request, and
     * nothing here limits how often it is sent.
     */
    public void UpdateLatlang(UpdateLatLang updateLatlang, ServerCallbackListener serverCallbackListener) {
        userService.updateLatlang(updateLatlang).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void GetUpdatedVersionNDownTime(ServerCallbackListener serverCallbackListener) {
        userService.getUpdatedVersionNDownTime().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    /**
     * Sends only the step body; no current step is kept here.
     */
    public void Updatetripstep(Updatetripstep updatetripstep, ServerCallbackListener serverCallbackListener) {
        userService.updatetripstep(updatetripstep).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void GetGSTANDCONV(ServerCallbackListener serverCallbackListener) {
        userService.getGSTANDCONV().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void GetTrackpoint(Payaid payaid, ServerCallbackListener serverCallbackListener) {
        userService.getTrackpoint(payaid).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * from and to are passed to getallroutes in that order, so swapping the arguments swaps them
     * in the request.
     */
    public void Getallroutes(String from, String to, ServerCallbackListener serverCallbackListener) {
        userService.getallroutes(from,to).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    /**
     * Passes the query text and device type strings straight to notificationSendQueryBased, in
     * that order, with no checks here.
     */
    public void NotificationSendQueryBased(String query, String deviceType, ServerCallbackListener serverCallbackListener) {
        userService.notificationSendQueryBased(query,deviceType).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

}
