/*
 * Declares the Retrofit calls that cover a trip's life. They list trips by status, create, accept
 * or reject, start, complete, rate, cancel and dispute trips, upload a duty slip, and count
 * completed trips. Every call is a POST returning a raw JsonObject. The server tells the trip
 * kinds apart by endpoint, so each kind (point-to-point, local rental, personal, ride later, hotel
 * and corporate) has its own path and body type. Callers must pick the variant that matches the
 * trip.
 */
package com.driver.mobility.paya.services.web.services;

import com.driver.mobility.paya.fragment.DriverMyTripFragment;
import com.driver.mobility.paya.models.CancelTripModel;
import com.driver.mobility.paya.models.CancelTripPointToPoint;
import com.driver.mobility.paya.models.ConfirmShareTrip;
import com.driver.mobility.paya.models.DisputeRequestModel;
import com.driver.mobility.paya.models.EndTripPointtoPoint;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.RatingModel;
import com.driver.mobility.paya.models.RequestEndsModel;
import com.driver.mobility.paya.models.RequestForEnds;
import com.driver.mobility.paya.models.RequestForEndsCustomer;
import com.driver.mobility.paya.models.RequestForStart;
import com.driver.mobility.paya.models.RequestPersonal;
import com.driver.mobility.paya.models.TripAcceptRejectmodel;
import com.driver.mobility.paya.models.UploadDutySlipModel;
import com.driver.mobility.paya.models.models.RideLaterSendResponse;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.request.Request;
import com.driver.mobility.paya.models.request.TripRequest;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TripService {

    /**
     * The four list calls differ only in their path prefix. The status string is placed into the
     * URL path, not sent as a body.
     */
    @POST("get/trip/listdriver/{status}")
    Call<JsonObject> getTripDetailUpcomingDriverApp(@Path("status") String status);

    @POST("get/trip/listpastdriver/{status}")
    Call<JsonObject> getTripDetailPastDriverApp(@Path("status") String status);

    @POST("get/trip/listpast/{status}")
    Call<JsonObject> getTripDetailPast(@Path("status") String status);

    @POST("get/trip/list/{status}")
    Call<JsonObject> getTripDetail(@Path("status") String status);

    /**
     * Looks up a trip by posting a Provider object as the body, not by putting an id in the path.
     */
    @POST("trip/ID")
    Call<JsonObject> getProviderById(@Body Provider request);

    @POST("trip/requestTrip")
    Call<JsonObject> TripsRequestOwnerAgain(@Body getTripDetail request);

    @POST("trip/aftercompletedcustomer")
    Call<JsonObject> tripupdateaftercompletecustomer(@Body RatingModel provider);

    @POST("trip/aftercompleted")
    Call<JsonObject> tripaftercompleted(@Body RatingModel provider);

    /**
     * Start uses RequestForStart as its body, while completion uses RequestForEnds or one of the
     * type-specific end bodies below.
     */
    @POST("trip/started")
    Call<JsonObject> tripStart(@Body RequestForStart request);

    @POST("trip/completed")
    Call<JsonObject> tripEnds(@Body RequestForEnds request);

    /**
     * The point-to-point completion path, with its own EndTripPointtoPoint body.
     */
    @POST("trip/completedptop")
    Call<JsonObject> tripEndsptop(@Body EndTripPointtoPoint request);

    /**
     * The customer-side completions share the RequestForEndsCustomer body type. They differ only
     * in path, with a ptop suffix for point-to-point trips.
     */
    @POST("trip/completedcustomerrating")
    Call<JsonObject> completedcustomerrating(@Body RequestForEndsCustomer request);

    @POST("trip/completedcustomerratingptop")
    Call<JsonObject> Completedcustomerratingptop(@Body RequestForEndsCustomer request);

    @POST("trip/completedcustomer")
    Call<JsonObject> tripEndsCustomer(@Body RequestForEndsCustomer request);


    /**
     * Both counting calls reuse the RequestForEnds body that trip completion uses. The second one
     * posts to the by-date path.
     */
    @POST("trip/getcompletetrips")
    Call<JsonObject> getcompletetripsCount(@Body RequestForEnds request);

    @POST("trip/getcompletetripsbydate")
    Call<JsonObject> getcompletetripsCountByDate(@Body RequestForEnds request);

    /**
     * add and addown take the same TripRequest body and differ only in endpoint.
     */
    @POST("trip/add")
    Call<JsonObject> TripsRequest(@Body TripRequest request);

    @POST("trip/addown")
    Call<JsonObject> TripsAddOwn(@Body TripRequest request);

    /**
     * Posts with no body and sends the payaid in the URL path.
     */
    @POST("trip/list/{payaid}")
    Call<JsonObject> getTripByPayaId(@Path("payaid") String payaId);

    /**
     * Accept or reject comes in four variants, each with its own body type: generic Request, ride
     * later, local rental and personal.
     */
    @POST("trip/accrptedornot")
    Call<JsonObject> accrptedornot(@Body Request request);

    @POST("trip/rideLaterTripAcceptedorRejected")
    Call<JsonObject> rideLaterTripAcceptedorRejected(@Body RideLaterSendResponse request);

    @POST("trip/accrptedornotLocalrental")
    Call<JsonObject> accrptedornotLocalRental(@Body TripAcceptRejectmodel request);

    @POST("trip/accrptedornotpersonal")
    Call<JsonObject> accrptedornotpersonal(@Body RequestPersonal request);

    @POST("trip/tripshareconfirm")
    Call<JsonObject> tripshareconfirm(@Body ConfirmShareTrip request);

    /**
     * Point-to-point cancellation has its own body type and path, separate from the v2 cancel call
     * further down.
     */
    @POST("trip/tripcancelptop")
    Call<JsonObject> cancelTripptop(@Body CancelTripPointToPoint request);
    @POST("trip/completedhotelcorptourop")
    Call<JsonObject> completedhotelcorptourop(@Body RequestEndsModel request);

    /**
     * The body type is a nested class of DriverMyTripFragment, so this interface depends on that
     * UI class.
     */
    @POST("trip/tripcompletedbydriver")
    Call<JsonObject> gettripcompletedbydriver(@Body DriverMyTripFragment.TripCount request);

    /**
     * The only path here with a v2 prefix. It takes a CancelTripModel.
     */
    @POST("v2/trip/tripcancel")
    Call<JsonObject> cancelTripofCust(@Body CancelTripModel request);

    /**
     * Posts with no body to a drivers path, even though it is declared in the trip interface.
     */
    @POST("drivers/allmobileno")
    Call<JsonObject> getdriversallmobileno();


    @POST("trip/uploaddutyslip")
    Call<JsonObject> tripUploadDutySlip(@Body UploadDutySlipModel request);

    /**
     * Sends a DisputeRequestModel to record a dispute against a trip.
     */
    @POST("trip/adddispute")
    Call<JsonObject> requestDispute(@Body DisputeRequestModel request);
}
