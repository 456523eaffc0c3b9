/*
 * Shows an incoming local-rental trip offer to the driver on a full-screen view that wakes the
 * device and appears over the lock screen, plays an alert and counts down until the driver
 * accepts, rejects or lets the offer run out. onCreate reads the trip from the launching intent
 * and picks one of three layout and handler sets by the trip's source and user type. It then fills
 * in the pickup distance, vehicle and provider details and starts the timer. Each button, and the
 * timer's end, builds a reply (the shared request, or for Scheduled trips a ride-later reply) and
 * sends it through a service handler with the acceptORrejectpoint callback. That callback's
 * success leads to setAcceptORrejectpoint, which opens navigation to the pickup point for an
 * acceptance and otherwise leaves through cancelRequest. The static
 * PayaApplication.isActivityAlreadyOpen flag is set while the screen is up and cleared by the
 * handlers and exit methods, and removeSound stops the alert and timer before the screen goes.
 */
package com.driver.mobility.paya.activity;

import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.TripAcceptRejectmodel;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.models.RideLaterSendResponse;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.FloatingFaceBubbleService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.driver.mobility.paya.utils.CommonUtils;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.driver.mobility.paya.utils.Permission;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

/**
 * Keeps the offer state shared by onCreate, the click handlers, the countdown and the server
 * callbacks; all of them read the trip from the first entry of tripDetailList's trip list and
 * write the reply into the shared request object.
 */
public class CabRequestedActivityLocalRental extends AppCompatActivity {

    String intent;
    /**
     * Created in startTimerNew; the accept handlers cancel it before sending, and removeSound
     * cancels it on every close.
     */
    private CountDownTimer countDownTimer;
    /**
     * Player for the alert sound started in startTimerNew; removeSound releases it and sets it
     * back to null.
     */
    private MediaPlayer mp;
    /**
     * Fallback alert, set only when the media player code throws.
     */
    Ringtone ringtoneSound;
    /**
     * Local key-value store opened in onCreate; supplies the driver's stored position, USER_ID,
     * D_OWNERID and, for Scheduled trips, the stored vehicle.
     */
    private DB snappydb;
    /**
     * Set to true once the countdown reaches its end.
     */
    boolean istimerfinish = false;
    /**
     * Countdown length in seconds, also used as the progress bar maximum and the first countdown
     * text; onCreate overwrites it in each branch before the timer starts.
     */
    int maxProgressValue = 60;
    // Countdown text starts blinking below this remaining time
    private long timeBlinkInMilliseconds = 10000; // 10000=10 Seconds

    // Total Time in Milli Seconds
    private long totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000; // 60000ms = 1 mins

    /**
     * Trip being offered, read from the "Message" extra in onCreate and replaced by the fresh copy
     * fetched in resuloftripstatus; only index 0 of its trip list is ever read, so the list must
     * hold at least one trip.
     */
    TripDetail tripDetailList = new TripDetail();
    /**
     * Reply sent to AcceptedornotLocalRental; filled in by the click handlers and onFinish, and
     * its isaccept flag decides in setAcceptORrejectpoint whether navigation opens or the screen
     * closes.
     */
    TripAcceptRejectmodel request = new TripAcceptRejectmodel();
    /**
     * Visibility toggle for the last seconds; it starts false, so the first tick under the blink
     * limit hides the text and the next tick shows it again.
     */
    private boolean blink;
    /**
     * Seconds passed in by the launching intent (0 when the extra is absent, the Bundle default);
     * it shortens non-Scheduled countdowns, and a value of 3600 or more makes
     * setAcceptORrejectpoint close the screen even after an acceptance.
     */
    long sec = 0;
    /**
     * Vehicle read from the local store under "vehicle_list" for Scheduled trips; its id, owner id
     * and model go into the ride-later reply, and if nothing is stored it stays a fresh Vehicle.
     */
    Vehicle vehicle=new Vehicle();

    /**
     * Remembers which button was pressed on a Scheduled offer, because that reply is only built
     * later in resuloftripstatus, after the trip status is fetched again.
     */
    boolean isAccept = false;







    /**
     * Builds the whole offer screen. The window flags come first so the offer can wake the device
     * and sit above the keyguard. Each of the three branches sets its layout, countdown length and
     * button listeners on its own, so a change to one branch's rules does not reach the others.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show-when-locked, turn-screen-on and dismiss-keyguard let the offer appear on a locked,
        // dark phone; keep-screen-on stops the display sleeping during the countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // Marks the offer screen as open, so a second offer does not open on top of it.
        PayaApplication.isActivityAlreadyOpen = true;

        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The trip arrives as a serialized TripDetail; the extras must be present and hold it,
        // since every later step reads its first trip.
        tripDetailList = (TripDetail) bundle.getSerializable("Message");

        // Read before the branches because it shortens the countdown length each branch computes.
        sec = bundle.getLong("sec");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // One-element array because Location.distanceBetween writes its result, in metres, into
        // results[0]; if the store read throws, dist[0] stays 0 and the screen shows 0 km.
        float[] dist = new float[1];
        try {
            snappydb = DBFactory.open(this);
            // The stored LATTITUDE and LONGITUDE strings and the trip's pickup coordinates are
            // parsed to doubles; the straight-line distance between them is shown as the pickup
            // distance.
            Location.distanceBetween(Double.valueOf(snappydb.get("LATTITUDE")),
                    Double.valueOf(snappydb.get("LONGITUDE")),
                    Double.valueOf(tripDetailList.getTriplist().get(0).getPlatitude()),
                    Double.valueOf(tripDetailList.getTriplist().get(0).getPlongitude()), dist);

        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        // Point-to-point trips get their own layout and a 30-second window; other trips split on
        // user type, with HOTEL_CORP and OPER_TAXIOWN users falling to the final else.
        if (tripDetailList.getTriplist().get(0).getSource().equals("point_to_point")) {

            setContentView(R.layout.trip_offer_point_to_point);
            // Example: sec 12 gives 30 − 12 = 18 seconds, so the timer runs 18000 ms and the text
            // starts at "18:00".
            maxProgressValue = 30 - (int) sec;
            totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000;
            ((TextView) findViewById(R.id.countdown)).setText(maxProgressValue + ":00");
            // Starts the alert and the countdown; countDownTimer has to exist before the accept
            // handler can call cancel on it. The distance text below is dist[0] metres over 1000,
            // e.g. 2345 m becomes 2.345 before Permission.round with 2 and the km suffix.
            startTimerNew();
            ((TextView) findViewById(R.id.pick_distance)).setText(Permission.round((dist[0]) / 1000.0, 2) + getString(R.string.km));
            ((TextView) findViewById(R.id.in_reaching_time)).setText(tripDetailList.getTriplist().get(0).getPointtoPointTripRequest().getETA() + " min");
            ((TextView) findViewById(R.id.drop_loc)).setText(tripDetailList.getTriplist().get(0).getDrop_location().getAddress());
            ((TextView) findViewById(R.id.picup_loc)).setText(tripDetailList.getTriplist().get(0).getPickup_location().getAddress());
            // The vehicle is fetched from the server by the trip's vehicle id; offline only a
            // toast appears and the vehicle image and model stay as laid out.
            Vehiclesid vehiclesid = new Vehiclesid();
            vehiclesid.Vehicles_id = tripDetailList.getTriplist().get(0).getVehicle_id();
            if (!NetworkUtil.isNetworkAvailable(this)) {
                CommonUtils.showToast(this, getResources().getString(R.string.no_internet));
            } else {
                VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // Takes the first element of the response's "data" array as the vehicle;
                        // the photo is loaded only when its image has an id, from FULL_IMAGE_URL
                        // followed by the image's relative url.
                        Vehicle vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                        if (vehicle.getImage().getImageId() != null) {
                            Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL+vehicle.getImage().getImageUrl()).dontAnimate()
                                    .into(((CircleImageView) findViewById(R.id.vehicle_image)));
                        }
                        ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
            }

            ((Button) findViewById(R.id.reject)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared before the reply is sent, so the flag no longer marks this screen as
                    // open while it is closing.
                    PayaApplication.isActivityAlreadyOpen = false;
                    ((Button) findViewById(R.id.accept)).setEnabled(false);
                    ((Button) findViewById(R.id.reject)).setEnabled(false);
                    // Same reply fields in every handler: trip id and owner from the offer, driver
                    // and owner ids from the local store; a store error is only logged and leaves
                    // those two fields unset.
                    request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                    request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    try {
                        request.setSelf_id(snappydb.get("USER_ID"));
                        request.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    request.setIsaccept(false);
                    request.setTtype("LocalRentalResponse");
                    // Age check on the trip's updated_at through
                    // DateTimeDiff.getStandardTimeinSec: above 30 the rejection is sent and the
                    // screen closes whichever way the server answers; at 30 or below it goes
                    // through acceptORrejectpoint, whose success path ends in cancelRequest
                    // because isaccept is false.
                    if (DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at()) > 30) {
                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                            CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                            // Nothing was sent, so both buttons are enabled again to let the
                            // driver retry once connectivity returns.
                            findViewById(R.id.accept).setEnabled(true);
                            findViewById(R.id.reject).setEnabled(true);
                        } else {
                            // Both callbacks close the screen, so a late rejection never waits on
                            // the server's answer.
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, new ServerCallbackListener() {
                                @Override
                                public void onSuccess(JsonObject result) {
                                    closeOfferScreen();
                                }

                                @Override
                                public void onFailure(String message) {
                                    closeOfferScreen();
                                }
                            });
                        }
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                            CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                            findViewById(R.id.accept).setEnabled(true);
                            findViewById(R.id.reject).setEnabled(true);
                        } else {
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);
                        }
                    }
                }
            });

            ((Button) findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayaApplication.isActivityAlreadyOpen = false;
                    ((Button) findViewById(R.id.accept)).setEnabled(false);
                    ((Button) findViewById(R.id.reject)).setEnabled(false);
                    request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                    request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    try {
                        request.setSelf_id(snappydb.get("USER_ID"));
                        request.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    request.setTtype("LocalRentalResponse");
                    // Acceptance only counts at 30 or below; e.g. a value of 25 sends isaccept
                    // true, while 31 turns the tap into a rejection and the screen closes after
                    // the server replies or fails.
                    if (DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at()) <= 30) {
                        request.setIsaccept(true);
                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                            CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                            findViewById(R.id.accept).setEnabled(true);
                            findViewById(R.id.reject).setEnabled(true);
                        } else {
                            // Cancelled before sending so onFinish cannot fire mid-request and
                            // send a rejection for the same trip; the offline branch above leaves
                            // the timer running.
                            countDownTimer.cancel();
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);
                        }
                    } else {
                        request.setIsaccept(false);
                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                            CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                            findViewById(R.id.accept).setEnabled(true);
                            findViewById(R.id.reject).setEnabled(true);
                        } else {
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, new ServerCallbackListener() {
                                @Override
                                public void onSuccess(JsonObject result) {
                                    closeOfferScreen();
                                }

                                @Override
                                public void onFailure(String message) {
                                    closeOfferScreen();
                                }
                            });
                        }
                    }

                }
            });
        } else if (!tripDetailList.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.HOTEL_CORP.toString()) &&
                !tripDetailList.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.OPER_TAXIOWN.toString())) {
            // Offers from user types other than HOTEL_CORP and OPER_TAXIOWN; they reuse the
            // one-to-one layout with the from/to row hidden and the package name shown instead.
            setContentView(R.layout.trip_offer_one_to_one);
            if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                // Scheduled offers always get a flat 30 seconds, without subtracting sec.
                maxProgressValue = 30;
            } else {
                // Example: sec 20 gives 60 − 20 = 40 seconds of countdown and a progress bar
                // maximum of 40.
                maxProgressValue = 60 - (int) sec;
            }
            totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000;

            ((ProgressBar) findViewById(R.id.simpleProgressBar)).setMax(maxProgressValue);
            ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(maxProgressValue);
            ((TextView) findViewById(R.id.countdown)).setText(maxProgressValue + ":00");
            startTimerNew();
            ((LinearLayout) findViewById(R.id.from_to_lay)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.package_local)).setVisibility(View.VISIBLE)  ;
            Provider provider = new Provider();
            provider.id = tripDetailList.getTriplist().get(0).getOwner_id();
            // Runs asynchronously; getProvider fills the name view with the provider's rating when
            // the answer arrives.
            TripServiceHandler.getInstance().GetProviderById(provider, getProvider);
            ((TextView) findViewById(R.id.package_local)).setText(tripDetailList.getTriplist().get(0).getPackage_name());
            ((TextView) findViewById(R.id.travel_date)).setText(tripDetailList.getTriplist().get(0).getDeparture());
            ((TextView) findViewById(R.id.travel_time)).setText(tripDetailList.getTriplist().get(0).getPickup_time());
            Vehiclesid vehiclesid = new Vehiclesid();
            // Both vehicle paths sit behind this connectivity check, so offline neither the stored
            // vehicle nor the fetched one is shown.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                CommonUtils.showToast(this, getResources().getString(R.string.no_internet));
            } else {
                // Scheduled trips use the vehicle kept in the local store, which becomes the
                // vehicle field later read by resuloftripstatus; other trips fetch the trip's own
                // vehicle into a local variable and leave the field untouched.
                if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                    try {
                        if(snappydb.exists("vehicle_list")){
                            // Only read when the key exists; otherwise the field keeps its fresh
                            // Vehicle and the ride-later reply carries its empty values.
                            vehicle = snappydb.get("vehicle_list",Vehicle.class);
                            if(vehicle.getImage().getImageId()!=null) {
                                Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL+vehicle.getImage().getImageUrl()).dontAnimate()
                                        .into((CircleImageView) findViewById(R.id.vehicle_image));
                            }
                            ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
                        }
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }


                }else{
                    vehiclesid.Vehicles_id = tripDetailList.getTriplist().get(0).getVehicle_id();
                    VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            Vehicle vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                            if (vehicle.getImage().getImageId() != null) {
                                Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL+vehicle.getImage().getImageUrl()).dontAnimate()
                                        .into((CircleImageView) findViewById(R.id.vehicle_image));
                            }
                            ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                }


            }
            ((TextView) findViewById(R.id.picup_loc)).setText(getString(R.string.pickup_location1) + tripDetailList.getTriplist().get(0).getPickup_location().getAddress());

            ((Button) findViewById(R.id.reject)).setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View view) {
                    // Stored before the asynchronous status check so resuloftripstatus knows this
                    // tap was a rejection.
                    isAccept = false;
                    PayaApplication.isActivityAlreadyOpen = false;
                    if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                        // Scheduled offers are fetched again by paya id before any reply; the
                        // buttons stay enabled here and are disabled in resuloftripstatus once the
                        // trip is still Scheduled.
                        TripServiceHandler.getInstance().getTripByPayaId(tripDetailList.getTriplist().get(0).getPaya_id(),resuloftripstatus);


                    }else{
                        ((Button) findViewById(R.id.accept)).setEnabled(false);
                        ((Button) findViewById(R.id.reject)).setEnabled(false);
                        request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                        request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setIsaccept(false);
                        request.setTtype("LocalRentalResponse");
                        // This branch allows 60 by getStandardTimeinSec, matching the 60-second
                        // countdown of this layout; within it the rejection goes through
                        // acceptORrejectpoint, beyond it the screen closes on either answer.
                        if (DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at()) <= 60) {
                            if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                                CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                                findViewById(R.id.accept).setEnabled(true);
                                findViewById(R.id.reject).setEnabled(true);
                            } else {
                                TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);
                            }
                        } else {
                            if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                                CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                                findViewById(R.id.accept).setEnabled(true);
                                findViewById(R.id.reject).setEnabled(true);
                            } else {
                                TripServiceHandler.getInstance().AcceptedornotLocalRental(request, new ServerCallbackListener() {
                                    @Override
                                    public void onSuccess(JsonObject result) {
                                        closeOfferScreen();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        closeOfferScreen();
                                    }
                                });
                            }
                        }
                    }


                }
            });
            ((Button) findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before the asynchronous status check so resuloftripstatus sends an
                    // acceptance.
                    isAccept = true;
                    PayaApplication.isActivityAlreadyOpen = false;
                    if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                        TripServiceHandler.getInstance().getTripByPayaId(tripDetailList.getTriplist().get(0).getPaya_id(),resuloftripstatus);


                    }else{
                        ((Button) findViewById(R.id.accept)).setEnabled(false);
                        ((Button) findViewById(R.id.reject)).setEnabled(false);
                        request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                        request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setTtype("LocalRentalResponse");
                        // Example: a value of 45 sends isaccept true; 61 turns the tap into a
                        // rejection that closes the screen whatever the server answers.
                        if (DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at()) <= 60) {
                            request.setIsaccept(true);
                            if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                                CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                                findViewById(R.id.accept).setEnabled(true);
                                findViewById(R.id.reject).setEnabled(true);
                            } else {
                                // Cancelled before sending so the timer's own rejection cannot
                                // overlap this acceptance.
                                countDownTimer.cancel();
                                TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);
                            }
                        } else {
                            request.setIsaccept(false);
                            if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                                CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                                findViewById(R.id.accept).setEnabled(true);
                                findViewById(R.id.reject).setEnabled(true);
                            } else {
                                TripServiceHandler.getInstance().AcceptedornotLocalRental(request, new ServerCallbackListener() {
                                    @Override
                                    public void onSuccess(JsonObject result) {
                                        closeOfferScreen();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        closeOfferScreen();
                                    }
                                });
                            }
                        }
                    }

                }
            });
        } else {
            // HOTEL_CORP and OPER_TAXIOWN offers use the same layout and timing rules as the
            // branch above, with the provider lookup started before the views are filled.
            setContentView(R.layout.trip_offer_one_to_one);
            if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                maxProgressValue = 30;
            } else {
                maxProgressValue = 60 - (int) sec;
            }
            totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000;

            ((ProgressBar) findViewById(R.id.simpleProgressBar)).setMax(maxProgressValue);
            ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(maxProgressValue);
            ((TextView) findViewById(R.id.countdown)).setText(maxProgressValue + ":00");
            startTimerNew();
            Provider provider = new Provider();
            provider.id = tripDetailList.getTriplist().get(0).getOwner_id();
            TripServiceHandler.getInstance().GetProviderById(provider, getProvider);
            ((LinearLayout) findViewById(R.id.from_to_lay)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.package_local)).setVisibility(View.VISIBLE)  ;
            ((TextView) findViewById(R.id.package_local)).setText(tripDetailList.getTriplist().get(0).getPackage_name());
            ((TextView) findViewById(R.id.travel_date)).setText(tripDetailList.getTriplist().get(0).getDeparture());
            ((TextView) findViewById(R.id.travel_time)).setText(tripDetailList.getTriplist().get(0).getPickup_time());
            Vehiclesid vehiclesid = new Vehiclesid();
            if (!NetworkUtil.isNetworkAvailable(this)) {
                CommonUtils.showToast(this, getResources().getString(R.string.no_internet));
            } else {
                if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                    try {
                        if(snappydb.exists("vehicle_list")){
                            vehicle = snappydb.get("vehicle_list",Vehicle.class);
                            if(vehicle.getImage().getImageId()!=null) {
                                Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL+vehicle.getImage().getImageUrl()).dontAnimate()
                                        .into((CircleImageView) findViewById(R.id.vehicle_image));
                            }
                            ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
                        }
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }


                }else{
                    vehiclesid.Vehicles_id = tripDetailList.getTriplist().get(0).getVehicle_id();
                    VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            Vehicle vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                            if (vehicle.getImage().getImageId() != null) {
                                Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL+vehicle.getImage().getImageUrl()).dontAnimate()
                                        .into((CircleImageView) findViewById(R.id.vehicle_image));
                            }
                            ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    });
                }


            }
            ((TextView) findViewById(R.id.picup_loc)).setText(getString(R.string.pickup_location1) + " " + tripDetailList.getTriplist().get(0).getPickup_location().getAddress());

            ((Button) findViewById(R.id.reject)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAccept = false;
                    PayaApplication.isActivityAlreadyOpen = false;
                    if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                        // Same Scheduled flow as the other branch: the reply is built in
                        // resuloftripstatus after the status check.
                        TripServiceHandler.getInstance().getTripByPayaId(tripDetailList.getTriplist().get(0).getPaya_id(),resuloftripstatus);


                    }else{
                        ((Button) findViewById(R.id.accept)).setEnabled(false);
                        ((Button) findViewById(R.id.reject)).setEnabled(false);
                        request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                        request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setIsaccept(false);
                        request.setTtype("LocalRentalResponse");
                        // In this handler the rejection is sent without a connectivity check, in
                        // both time windows.
                        if (DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at()) <= 60) {
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);
                        } else {
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, new ServerCallbackListener() {
                                @Override
                                public void onSuccess(JsonObject result) {
                                    closeOfferScreen();
                                }

                                @Override
                                public void onFailure(String message) {
                                    closeOfferScreen();
                                }
                            });
                        }
                    }


                }
            });
            ((Button) findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAccept = true;
                    PayaApplication.isActivityAlreadyOpen = false;
                    if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                        // isAccept, set just above, is what resuloftripstatus reads to build an
                        // acceptance.
                        TripServiceHandler.getInstance().getTripByPayaId(tripDetailList.getTriplist().get(0).getPaya_id(),resuloftripstatus);


                    }else{
                        ((Button) findViewById(R.id.accept)).setEnabled(false);
                        ((Button) findViewById(R.id.reject)).setEnabled(false);
                        request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                        request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setTtype("LocalRentalResponse");
                        // Within 60 the tap is sent as an acceptance after cancelling the timer;
                        // beyond 60 it becomes a rejection and the screen closes on either answer.
                        if (DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at()) <= 60) {
                            request.setIsaccept(true);
                            if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                                CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                                findViewById(R.id.accept).setEnabled(true);
                                findViewById(R.id.reject).setEnabled(true);
                            } else {
                                countDownTimer.cancel();
                                TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);
                            }
                        } else {
                            request.setIsaccept(false);
                            if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityLocalRental.this)) {
                                CommonUtils.showToast(CabRequestedActivityLocalRental.this, getResources().getString(R.string.no_internet));
                                findViewById(R.id.accept).setEnabled(true);
                                findViewById(R.id.reject).setEnabled(true);
                            } else {
                                TripServiceHandler.getInstance().AcceptedornotLocalRental(request, new ServerCallbackListener() {
                                    @Override
                                    public void onSuccess(JsonObject result) {
                                        closeOfferScreen();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        closeOfferScreen();
                                    }
                                });
                            }
                        }
                    }


                }
            });
        }

    }
    /**
     * Fills the name view once the provider lookup answers; a failed lookup leaves the view as
     * laid out.
     */
    ServerCallbackListener getProvider=new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                // Reads the provider from "data"; any parsing or view error is caught and only
                // logged.
                User user= new Gson().fromJson(result.get("data"),User.class);
                // A positive rating shows "Local Rental " in app_white followed by the rating over
                // 5 in new_app_code colour, e.g. 4.36 passed through Permission.round with 1 then
                // "/5"; a rating of 0 or less shows only the local_rental string.
                if(user.getProvider_rating()>0){
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString("Local Rental ");
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_white)), 0, spannableString.length(), 0);
                    builder.append(spannableString);
                    spannableString = new SpannableString(Permission.round(user.getProvider_rating(),1)+"/5");
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_app_code)), 0, spannableString.length(), 0);
                    builder.append(spannableString);
                    ((TextView) findViewById(R.id.name)).setText(builder, TextView.BufferType.SPANNABLE);
                }else{
                    ((TextView) findViewById(R.id.name)).setText(getString(R.string.local_rental));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String message) {

        }
    };
    /**
     * Starts the alert sound and then the countdown; the sound code sits in its own try so a
     * failure there never stops the timer from being created.
     */
    private void startTimerNew() {
        try {

            // Raises the music stream to its maximum volume with no UI flag so the alert on that
            // stream is loud; nothing here restores the old volume when the screen closes.
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            // A throwaway player is created, reset and released before the real one is created
            // from the bundled sleep sound.
            mp = new MediaPlayer();
            mp.reset();
            mp.release();


            mp = MediaPlayer.create(getApplicationContext(), R.raw.sleep);
            mp.start();

        } catch (Exception e) {
            // Reached on any exception, e.g. MediaPlayer.create returning null so start throws;
            // the default ringtone is played instead when the device has one.
            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtoneSound = RingtoneManager.getRingtone(this, ringtoneUri);
            if (ringtoneSound != null) {
                ringtoneSound.play();
            }
            e.printStackTrace();
        }


        // Ticks once a second for totalTimeCountInMilliseconds, which each branch of onCreate sets
        // before calling this method.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 9500 ms gives 9.
                long seconds = millisUntilFinished / 1000;
                // Blink the countdown text when time is below the blink limit
                if (millisUntilFinished < timeBlinkInMilliseconds) {
                    // Runs once per tick under the limit, so in the last ten seconds the text
                    // alternates between hidden and shown each second.
                    if (blink) {
                        ((TextView) findViewById(R.id.countdown)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) findViewById(R.id.countdown)).setVisibility(View.INVISIBLE);

                    }
                    blink = !blink; // Toggle

                }
                // Show the remaining seconds as two digits
                ((TextView) findViewById(R.id.countdown)).setText(String.format("%02d", seconds % 60));
                // Progress follows the seconds shown, e.g. 45 seconds left sets 45 out of the
                // maximum of maxProgressValue.
                int timer = (int) (seconds % 60);
                ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(timer); //update progress
            }

            // When time runs out the offer is answered without a tap. Scheduled trips send a
            // "trip_response" notification to the trip owner; other trips send a rejection reply.
            // Both report to acceptORrejectpoint.
            public void onFinish() {
                // Visibility is forced back on in case the countdown ended on a hidden blink.
                istimerfinish = true;
                ((TextView) findViewById(R.id.countdown)).setVisibility(View.VISIBLE);

                // Stops the alert and ringtone before the reply is sent.
                removeSound();

                if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                    try {
                        UserServiceHandler.getInstance().NotificationSendQueryBased(tripDetailList.getTriplist().get(0).getOwner_id(),"trip_response",acceptORrejectpoint);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }else {
                    // Same reply fields as the click handlers, with isaccept false since no one
                    // answered in time.
                    request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                    request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    try {
                        request.setSelf_id(snappydb.get("USER_ID"));
                        request.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    request.setIsaccept(false);
                    request.setTtype("LocalRentalResponse");
                    TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORrejectpoint);

                }

            }
        }.start();

    }

    /**
     * Shared callback for accept and reject replies: success goes on to setAcceptORrejectpoint,
     * failure closes the screen through cancelRequest.
     */
    ServerCallbackListener acceptORrejectpoint = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            setAcceptORrejectpoint();
        }

        @Override
        public void onFailure(String message) {
            cancelRequest();

        }
    };

    /**
     * Handles the fetched Scheduled trip. The fresh trip replaces tripDetailList; if it is still
     * Scheduled, a RideLaterSendResponse carrying isAccept is sent through
     * RideLaterTripAcceptedorRejected to acceptORrejectpoint. If its status changed, no reply is
     * sent and setAcceptORrejectpoint decides from request as it stands. A failed fetch does
     * nothing, so the screen and timer keep running.
     */
    ServerCallbackListener resuloftripstatus=new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            // The "data" object becomes the new trip, so every later read, including onFinish and
            // setAcceptORrejectpoint, sees the fetched version.
            tripDetailList = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);

            if(tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                if(isAccept){
                    // Set on request as well, because setAcceptORrejectpoint reads request, not
                    // the ride-later reply, to decide whether to open navigation.
                    request.setIsaccept(true);
                    findViewById(R.id.accept).setEnabled(false);
                    findViewById(R.id.reject).setEnabled(false);
                    RideLaterSendResponse rideLaterSendResponse=new RideLaterSendResponse();
                    rideLaterSendResponse.setPaya_id(tripDetailList.getTriplist().get(0).getPaya_id());
                    rideLaterSendResponse.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    rideLaterSendResponse.setIsaccept(true);
                    try {
                        rideLaterSendResponse.setSelf_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    rideLaterSendResponse.setTtype("LocalRentalResponse");
                    // The try only guards snappydb.get("USER_ID"); the other values come from the
                    // vehicle field, filled in onCreate from the local store.
                    try {
                        rideLaterSendResponse.setVehicle_id(vehicle.get_id());
                        rideLaterSendResponse.setDriver_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setVehc_owner_id(vehicle.getOwnerId());
                        rideLaterSendResponse.setVehicle_model(vehicle.getVehicleModel());
                        // For an acceptance the source field carries the vehicle id; the rejection
                        // branch below sends "Scheduled" there instead.
                        rideLaterSendResponse.setSource(vehicle.get_id());
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    rideLaterSendResponse.setDrop_location(tripDetailList.getTriplist().get(0).getDrop_location().getAddress());
                    rideLaterSendResponse.setPickup_location(tripDetailList.getTriplist().get(0).getPickup_location().getAddress());
                    rideLaterSendResponse.setFrom_city(tripDetailList.getTriplist().get(0).getFrom_city());
                    rideLaterSendResponse.setTo_city(tripDetailList.getTriplist().get(0).getTo_city());
                    rideLaterSendResponse.setPlatitude(tripDetailList.getTriplist().get(0).getPlatitude());
                    rideLaterSendResponse.setPlongitude(tripDetailList.getTriplist().get(0).getPlongitude());
                    rideLaterSendResponse.setPackage_rate(tripDetailList.getTriplist().get(0).getPackage_rate());
                    rideLaterSendResponse.setDeparture(tripDetailList.getTriplist().get(0).getDeparture());
                    rideLaterSendResponse.setReturnd(tripDetailList.getTriplist().get(0).getReturn_date());
                    rideLaterSendResponse.setDtime(tripDetailList.getTriplist().get(0).getPickup_time());
                    // An acceptance sends the trip's vehicle_model as model name; the rejection
                    // below sends vehicle_type.
                    rideLaterSendResponse.setModelname(tripDetailList.getTriplist().get(0).getVehicle_model());
                    rideLaterSendResponse.setTrip_status(tripDetailList.getTriplist().get(0).getTrip_status());
                    // Its success leads to setAcceptORrejectpoint, which opens navigation because
                    // request's isaccept is true.
                    TripServiceHandler.getInstance().RideLaterTripAcceptedorRejected(rideLaterSendResponse,acceptORrejectpoint);
                }else{
                    request.setIsaccept(false);
                    findViewById(R.id.accept).setEnabled(false);
                    findViewById(R.id.reject).setEnabled(false);
                    RideLaterSendResponse rideLaterSendResponse=new RideLaterSendResponse();
                    rideLaterSendResponse.setPaya_id(tripDetailList.getTriplist().get(0).getPaya_id());
                    rideLaterSendResponse.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    rideLaterSendResponse.setIsaccept(false);
                    try {
                        rideLaterSendResponse.setSelf_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    rideLaterSendResponse.setTtype("LocalRentalResponse");
                    try {
                        rideLaterSendResponse.setVehicle_id(vehicle.get_id());
                        rideLaterSendResponse.setDriver_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setVehc_owner_id(vehicle.getOwnerId());
                        rideLaterSendResponse.setVehicle_model(vehicle.getVehicleModel());
                        // Rejection replies carry "Scheduled" as source instead of a vehicle id.
                        rideLaterSendResponse.setSource("Scheduled");
                        rideLaterSendResponse.setModelname( tripDetailList.getTriplist().get(0).getVehicle_type());
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    rideLaterSendResponse.setDrop_location(tripDetailList.getTriplist().get(0).getDrop_location().getAddress());
                    rideLaterSendResponse.setPickup_location(tripDetailList.getTriplist().get(0).getPickup_location().getAddress());
                    rideLaterSendResponse.setFrom_city(tripDetailList.getTriplist().get(0).getFrom_city());
                    rideLaterSendResponse.setTo_city(tripDetailList.getTriplist().get(0).getTo_city());
                    rideLaterSendResponse.setPlatitude(tripDetailList.getTriplist().get(0).getPlatitude());
                    rideLaterSendResponse.setPlongitude(tripDetailList.getTriplist().get(0).getPlongitude());
                    rideLaterSendResponse.setPackage_rate(tripDetailList.getTriplist().get(0).getPackage_rate());
                    rideLaterSendResponse.setDeparture(tripDetailList.getTriplist().get(0).getDeparture());
                    rideLaterSendResponse.setReturnd(tripDetailList.getTriplist().get(0).getReturn_date());
                    rideLaterSendResponse.setDtime(tripDetailList.getTriplist().get(0).getPickup_time());
                    rideLaterSendResponse.setTrip_status(tripDetailList.getTriplist().get(0).getTrip_status());
                    // Its success ends in cancelRequest, since request's isaccept is false.
                    TripServiceHandler.getInstance().RideLaterTripAcceptedorRejected(rideLaterSendResponse,acceptORrejectpoint);
                }

            }else{
                // The trip is no longer Scheduled, so no reply is sent from here.
                setAcceptORrejectpoint();
            }

        }

        @Override
        public void onFailure(String message) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Left empty so the back button cannot dismiss an offer; the onBackPressed calls in the close
     * methods therefore do nothing, and finish() is what ends the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops the alert, ringtone and countdown whenever the activity is destroyed, so onFinish
        // cannot send a rejection after the screen is gone.
        removeSound();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the open flag, stops the sound, opens MainActivity when PayaApplication.isbg is true
     * or HomeActivity otherwise, then finishes this screen; any exception is only logged.
     */
    public void cancelRequest() {
        try {
            PayaApplication.isActivityAlreadyOpen = false;
            removeSound();
            if (PayaApplication.isbg)
            {
                startActivity(new Intent(this, MainActivity.class));
                cancelCabReq();
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                cancelCabReq();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Each part is checked for null, so it can run more than once; mp is set to null after release
     * so a second call does not touch a released player.
     */
    public void removeSound() {
         if (mp != null) {
             mp.reset();
             mp.release();
             mp = null;
         }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (ringtoneSound != null) {
            ringtoneSound.stop();
        }
    }

    /**
     * Ends the screen through finish(), since the onBackPressed override here is empty.
     */
    public void cancelCabReq() {
        onBackPressed();
        finish();
    }

    /**
     * Same exit as cancelRequest without the try block; used where the reply is past its time
     * window and the screen closes whatever the server answered.
     */
    public void closeOfferScreen() {
        removeSound();
        PayaApplication.isActivityAlreadyOpen = false;
        if (PayaApplication.isbg) {
            startActivity(new Intent(this, MainActivity.class));
            onBackPressed();
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            onBackPressed();
            finish();

        }

    }

    /**
     * Ends the offer after a reply succeeds. An acceptance clears the flag, stops the sound, opens
     * Google Maps navigation to the pickup point and starts the floating bubble service; a
     * rejection, or a sec of 3600 or more, closes the screen through cancelRequest.
     */
    public void setAcceptORrejectpoint() {
        // Example: sec 4000 sends the driver back to the main screens even after an acceptance.
        if (sec < 3600) {
            if (request.getIsaccept()) {
                try {
                    PayaApplication.isActivityAlreadyOpen = false;
                    removeSound();
                    // With PayaApplication.isbg true, maps is started for a result with request
                    // code 100 and the bubble service gets status "bg", so this screen stays until
                    // onActivityResult; otherwise the screen finishes first, then maps and the
                    // bubble service start without extras.
                    if (PayaApplication.isbg) {
                        LatLng currentLocation = new LatLng(Double.parseDouble(tripDetailList.getTriplist().get(0).getPlatitude()), Double.parseDouble(tripDetailList.getTriplist().get(0).getPlongitude()));
                        // The URI is google.navigation:q=lat,lng from the trip's pickup, e.g.
                        // 12.97 and 77.59 give google.navigation:q=12.97,77.59; setPackage limits
                        // it to Google Maps, so without that app startActivity throws and the
                        // exception is only logged.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + currentLocation.latitude + "," + currentLocation.longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivityForResult(mapIntent, 100);
                        Intent intent = new Intent(this, FloatingFaceBubbleService.class);
                        intent.putExtra("status", "bg");
                        startService(intent);

                    } else {
                        finish();
                        LatLng currentLocation = new LatLng(Double.parseDouble(tripDetailList.getTriplist().get(0).getPlatitude()), Double.parseDouble(tripDetailList.getTriplist().get(0).getPlongitude()));
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + currentLocation.latitude + "," + currentLocation.longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                        startService(new Intent(CabRequestedActivityLocalRental.this, FloatingFaceBubbleService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cancelRequest();
            }
        } else {
            cancelRequest();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED; when maps returns it for request 100, the
        // driver is sent to MainActivity and this screen finishes, while other results leave it
        // open.
        if (requestCode == 100 && resultCode == 0) {
            startActivity(new Intent(this, MainActivity.class));
            onBackPressed();
            finish();

        }
    }


}
