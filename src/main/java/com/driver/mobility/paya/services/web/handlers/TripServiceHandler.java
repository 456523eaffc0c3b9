/*
 * Sends trip requests to the server through one shared instance. These cover creating and
 * re-requesting trips, accepting or rejecting them, starting and ending them (including
 * point-to-point variants), ratings after completion, cancellations, disputes, duty slips, trip
 * counts and trip lookups. getInstance creates the TripService from the WEB factory on first use
 * and keeps it. The request methods forward their argument to a TripService method and queue the
 * call. Nothing is returned; results reach the caller's ServerCallbackListener through the handler
 * RetrofitCallBackHandler supplies.
 */
package com.driver.mobility.paya.services.web.handlers;

import com.driver.mobility.paya.fragment.DriverMyTripFragment;
import com.driver.mobility.paya.models.CancelTripModel;
import com.driver.mobility.paya.models.CancelTripPointToPoint;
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
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.services.TripService;

public class TripServiceHandler {

    private static TripServiceHandler instance = new TripServiceHandler();

    private TripService tripService = null;

    private TripServiceHandler() {
    }

    /**
     * Builds the service only while the field is null; after that, every caller gets the same
     * instance and service.
     */
    public static TripServiceHandler getInstance() {
        if (instance.tripService == null) {
            instance.tripService = PayaServiceFactory.getFactory(PayaServiceFactory.ServiceSource.WEB).createService(TripService.class);
        }
        return instance;
    }

    /**
     * TripsRequest and TripsAddOwn send the same TripRequest type to different service methods, so
     * the method chosen, not the body, picks the server action.
     */
    public void TripsRequest(TripRequest tripRequest, ServerCallbackListener serverCallbackListener) {
        tripService.TripsRequest(tripRequest).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void test(ServerCallbackListener serverCallbackListener) {
    }

    public void TripsAddOwn(TripRequest tripRequest, ServerCallbackListener serverCallbackListener) {
        tripService.TripsAddOwn(tripRequest).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Re-sends a trip using a getTripDetail object, the lowercase-named model type, not the
     * getTripDetail method below.
     */
    public void TripsRequestOwnerAgain(getTripDetail getTripDetail, ServerCallbackListener serverCallbackListener) {
        tripService.TripsRequestOwnerAgain(getTripDetail).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * The string s is passed straight through as the lookup key, with no check for null or empty
     * here.
     */
    public void getTripDetail(String s, ServerCallbackListener serverCallbackListener) {
        tripService.getTripDetail(s).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Forwards to the service's accrptedornot, spelled as in TripService. AcceptedornotLocalRental
     * and Accrptedornotpersonal send other body types to their own service methods.
     */
    public void accrptedornot(Request request, ServerCallbackListener serverCallbackListener) {
        tripService.accrptedornot(request).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    /**
     * This class keeps no trip state, so tripStart and tripEnds are independent requests, and any
     * order between them is the caller's to keep.
     */
    public void tripStart(RequestForStart requestForStart, ServerCallbackListener serverCallbackListener) {
        tripService.tripStart(requestForStart).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void tripEnds(RequestForEnds requestForEnds, ServerCallbackListener serverCallbackListener) {
        tripService.tripEnds(requestForEnds).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Both count methods take the same RequestForEnds body as tripEnds; the ByDate variant differs
     * only in the service method it calls.
     */
    public void getcompletetripsCount(RequestForEnds requestForEnds, ServerCallbackListener serverCallbackListener) {
        tripService.getcompletetripsCount(requestForEnds).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void getcompletetripsCountByDate(RequestForEnds requestForEnds, ServerCallbackListener serverCallbackListener) {
        tripService.getcompletetripsCountByDate(requestForEnds).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * RatingModel is shared with Tripupdateaftercompletecustomer: this method calls
     * tripaftercompleted, while that one calls tripupdateaftercompletecustomer.
     */
    public void tripaftercompleted(RatingModel ratingModel, ServerCallbackListener serverCallbackListener) {
        tripService.tripaftercompleted(ratingModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * The past and upcoming lookups here take the same string key and differ only in which service
     * method handles it.
     */
    public void getTripDetailPast(String s, ServerCallbackListener serverCallbackListener) {
        tripService.getTripDetailPast(s).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void getTripDetailPastDriverApp(String s, ServerCallbackListener serverCallbackListener) {
        tripService.getTripDetailPastDriverApp(s).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void getTripDetailUpcomingDriverApp(String s, ServerCallbackListener serverCallbackListener) {
        tripService.getTripDetailUpcomingDriverApp(s).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Passes s to getTripByPayaId unchanged; like the other string lookups, it is not checked
     * here.
     */
    public void getTripByPayaId(String s, ServerCallbackListener serverCallbackListener) {
        tripService.getTripByPayaId(s).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * Several handler names are capitalised while the TripService methods they call are not; for
     * example, GetProviderById calls getProviderById. Search by the service name when tracing a
     * request.
     */
    public void GetProviderById(Provider provider, ServerCallbackListener serverCallbackListener) {
        tripService.getProviderById(provider).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void Getdriversallmobileno(ServerCallbackListener serverCallbackListener) {
        tripService.getdriversallmobileno().enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * The UploadDutySlipModel body goes as the caller built it; nothing is added or checked here.
     */
    public void TripUploadDutySlip(UploadDutySlipModel uploadDutySlipModel, ServerCallbackListener serverCallbackListener) {
        tripService.tripUploadDutySlip(uploadDutySlipModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void RequestDispute(DisputeRequestModel disputeRequestModel, ServerCallbackListener serverCallbackListener) {
        tripService.requestDispute(disputeRequestModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    /**
     * RequestForEndsCustomer is the body for three calls: this one, Completedcustomerrating and
     * Completedcustomerratingptop, each reaching a different service method.
     */
    public void TripEndsCustomer(RequestForEndsCustomer requestForEndsCustomer, ServerCallbackListener serverCallbackListener) {
        tripService.tripEndsCustomer(requestForEndsCustomer).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void Tripupdateaftercompletecustomer(RatingModel ratingModel, ServerCallbackListener serverCallbackListener) {
        tripService.tripupdateaftercompletecustomer(ratingModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    public void AcceptedornotLocalRental(TripAcceptRejectmodel tripAcceptRejectmodel,ServerCallbackListener serverCallbackListener) {
        tripService.accrptedornotLocalRental(tripAcceptRejectmodel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void Completedcustomerrating(RequestForEndsCustomer requestForEndsCustomer,ServerCallbackListener serverCallbackListener) {
        tripService.completedcustomerrating(requestForEndsCustomer).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    /**
     * Point-to-point trips have their own end and cancel calls, tripEndsptop and cancelTripptop,
     * separate from tripEnds and cancelTripofCust.
     */
    public void TripEndsptop(EndTripPointtoPoint endTripPointtoPoint,ServerCallbackListener serverCallbackListener) {
        tripService.tripEndsptop(endTripPointtoPoint).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void Completedcustomerratingptop(RequestForEndsCustomer requestForEndsCustomer,ServerCallbackListener serverCallbackListener) {
        tripService.Completedcustomerratingptop(requestForEndsCustomer).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void Accrptedornotpersonal(RequestPersonal requestPersonal,ServerCallbackListener serverCallbackListener) {
        tripService.accrptedornotpersonal(requestPersonal).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }
    public void cancelTripPtoP(CancelTripPointToPoint cancelTripPointToPoint,ServerCallbackListener serverCallbackListener) {
        tripService.cancelTripptop(cancelTripPointToPoint).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }

    /**
     * The body type is TripCount nested in DriverMyTripFragment, so this handler depends on that
     * fragment class through the import.
     */
    public void Gettripcompletedbydriver(DriverMyTripFragment.TripCount tripCount,ServerCallbackListener serverCallbackListener) {
        tripService.gettripcompletedbydriver(tripCount).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    public void Completedhotelcorptourop(RequestEndsModel requestEndsModel,ServerCallbackListener serverCallbackListener) {
        tripService.completedhotelcorptourop(requestEndsModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    public void cancelTripofCust(CancelTripModel cancelTripModel,ServerCallbackListener serverCallbackListener) {
        tripService.cancelTripofCust(cancelTripModel).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


    /**
     * Sends a RideLaterSendResponse to rideLaterTripAcceptedorRejected; as elsewhere, the outcome
     * arrives only through the listener.
     */
    public void RideLaterTripAcceptedorRejected(RideLaterSendResponse rideLaterSendResponse,ServerCallbackListener serverCallbackListener) {
        tripService.rideLaterTripAcceptedorRejected(rideLaterSendResponse).enqueue(RetrofitCallBackHandler.getHandler(serverCallbackListener));
    }


}
