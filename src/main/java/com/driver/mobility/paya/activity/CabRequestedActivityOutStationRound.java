/*
 * Presents an incoming round-trip offer to the driver on a full-screen view that can wake the
 * device over the lock screen. It plays an alert sound at full media volume and runs a countdown
 * while the driver chooses accept or reject. Trips whose status is Scheduled are re-read from the
 * server by paya id and answered with a RideLaterSendResponse. Other trips are answered directly
 * with the shared TripAcceptRejectmodel, but only while their updated_at is at most 60 seconds
 * old. Every answer, and the timer's expiry, reports through acceptORreject, which hands over to
 * setAcceptORrejectpoint on success (navigation after an accept) or to cancelRequest on failure.
 * The trip from the launching intent, the answer flag, the loaded vehicle and the SnappyDB handle
 * are fields shared by all of these callbacks.
 */
package com.driver.mobility.paya.activity;

import android.content.Context;
import android.content.Intent;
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
import com.driver.mobility.paya.models.models.trip.getTripDetail;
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

public class CabRequestedActivityOutStationRound extends AppCompatActivity {
    private MediaPlayer mp;
    boolean istimerfinish = false;
    /**
     * Countdown length in seconds, also used as the progress bar maximum. onCreate replaces the
     * default 60 with 30 for Scheduled trips, or with 60 minus the sec extra for others.
     */
    int maxProgressValue = 60;
    private boolean blink;
    /**
     * Once fewer than these 10000 ms remain, each tick toggles the countdown text's visibility so
     * it blinks.
     */
    private long timeBlinkInMilliseconds = 10000;
    /**
     * Timer duration in milliseconds. onCreate recomputes it from maxProgressValue before the
     * timer starts, so this 60000 only holds until then.
     */
    private long totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000;
    /**
     * Starts as the TripDetail passed in the intent, and resuloftripstatus replaces it with the
     * server's copy. Only the first entry of its trip list is ever read, so that list needs at
     * least one trip.
     */
    TripDetail tripDetailList = new TripDetail();
    /**
     * Answer payload for non-Scheduled trips. Its isaccept flag is also what
     * setAcceptORrejectpoint reads to choose between navigation and cancelling.
     */
    TripAcceptRejectmodel request = new TripAcceptRejectmodel();
    public Ringtone ringtoneSound;
    private DB snappydb;
    /**
     * Seconds already elapsed for the offer, from the sec extra. A live trip with sec 15 gets a 60
     * - 15 = 45 second timer, and setAcceptORrejectpoint cancels instead of navigating when sec is
     * 3600 or more.
     */
    long sec = 0;
    /**
     * Records which button was tapped on a Scheduled trip. Both buttons share resuloftripstatus,
     * which reads this to build the matching response.
     */
    boolean isAccept = false;
    String intent;
    /**
     * Filled by vehicle_details. Until that lookup succeeds, or when it never runs, the Scheduled
     * response reads ids and model from this empty instance.
     */
    Vehicle vehicle = new Vehicle();
    Long id;
    private CountDownTimer countDownTimer;
    /**
     * Handles the fresh trip returned by getTripByPayaId. If the server still reports Scheduled,
     * it disables both buttons against a second tap and sends a RideLaterSendResponse built from
     * the server copy plus the driver and vehicle ids. Otherwise it sends nothing and goes
     * straight to setAcceptORrejectpoint with whatever flag request already holds.
     */
    ServerCallbackListener resuloftripstatus = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);
            if (((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status().equals("Scheduled")) {
                if (isAccept) {
                    // The flag is stored in request as well, because setAcceptORrejectpoint
                    // decides from request and not from isAccept.
                    request.setIsaccept(true);
                    findViewById(R.id.accept).setEnabled(false);
                    findViewById(R.id.reject).setEnabled(false);
                    RideLaterSendResponse sendResponse = new RideLaterSendResponse();
                    sendResponse.setPaya_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id());
                    sendResponse.setOwner_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id());
                    sendResponse.setIsaccept(true);
                    try {
                        // USER_ID and D_OWNERID come from SnappyDB. If a read throws, the trace is
                        // printed, those fields stay unset and the send still goes ahead.
                        sendResponse.setSelf_id(snappydb.get("USER_ID"));
                        sendResponse.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    sendResponse.setTtype("RoundTripResponse");
                    try {
                        sendResponse.setVehicle_id(vehicle.get_id());
                        sendResponse.setDriver_id(snappydb.get("USER_ID"));
                        sendResponse.setVehc_owner_id(vehicle.getOwnerId());
                        sendResponse.setVehicle_model(vehicle.getVehicleModel());
                        // On accept, source carries the vehicle id. The reject branch puts the
                        // literal Scheduled there instead.
                        sendResponse.setSource(vehicle.get_id());

                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    sendResponse.setDrop_location(((getTripDetail) tripDetailList.getTriplist().get(0)).getDrop_location().getAddress());
                    sendResponse.setPickup_location(((getTripDetail) tripDetailList.getTriplist().get(0)).getPickup_location().getAddress());
                    sendResponse.setFrom_city(((getTripDetail) tripDetailList.getTriplist().get(0)).getFrom_city());
                    sendResponse.setTo_city(((getTripDetail) tripDetailList.getTriplist().get(0)).getTo_city());
                    sendResponse.setPlatitude(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlatitude());
                    sendResponse.setPlongitude(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlongitude());
                    sendResponse.setPackage_rate(((getTripDetail) tripDetailList.getTriplist().get(0)).getPackage_rate());
                    sendResponse.setDeparture(((getTripDetail) tripDetailList.getTriplist().get(0)).getDeparture());
                    sendResponse.setReturnd(((getTripDetail) tripDetailList.getTriplist().get(0)).getReturn_date());
                    sendResponse.setDtime(((getTripDetail) tripDetailList.getTriplist().get(0)).getPickup_time());
                    // Accept sends the trip's vehicle_model as modelname, whereas reject sends
                    // vehicle_type.
                    sendResponse.setModelname(((getTripDetail) tripDetailList.getTriplist().get(0)).getVehicle_model());
                    sendResponse.setTrip_status(((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status());
                    // The answer completes through acceptORreject, like every other response sent
                    // from this screen.
                    TripServiceHandler.getInstance().RideLaterTripAcceptedorRejected(sendResponse, acceptORreject);
                } else {
                    request.setIsaccept(false);
                    findViewById(R.id.accept).setEnabled(false);
                    findViewById(R.id.reject).setEnabled(false);
                    RideLaterSendResponse sendResponse = new RideLaterSendResponse();
                    sendResponse.setPaya_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id());
                    sendResponse.setOwner_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id());
                    sendResponse.setIsaccept(false);
                    try {
                        sendResponse.setSelf_id(snappydb.get("USER_ID"));
                        sendResponse.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    sendResponse.setTtype("RoundTripResponse");
                    try {
                        sendResponse.setVehicle_id(vehicle.get_id());
                        sendResponse.setDriver_id(snappydb.get("USER_ID"));
                        sendResponse.setVehc_owner_id(vehicle.getOwnerId());
                        sendResponse.setVehicle_model(vehicle.getVehicleModel());
                        sendResponse.setSource("Scheduled");
                        sendResponse.setModelname(((getTripDetail) tripDetailList.getTriplist().get(0)).getVehicle_type());
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    sendResponse.setDrop_location(((getTripDetail) tripDetailList.getTriplist().get(0)).getDrop_location().getAddress());
                    sendResponse.setPickup_location(((getTripDetail) tripDetailList.getTriplist().get(0)).getPickup_location().getAddress());
                    sendResponse.setFrom_city(((getTripDetail) tripDetailList.getTriplist().get(0)).getFrom_city());
                    sendResponse.setTo_city(((getTripDetail) tripDetailList.getTriplist().get(0)).getTo_city());
                    sendResponse.setPlatitude(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlatitude());
                    sendResponse.setPlongitude(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlongitude());
                    sendResponse.setPackage_rate(((getTripDetail) tripDetailList.getTriplist().get(0)).getPackage_rate());
                    sendResponse.setDeparture(((getTripDetail) tripDetailList.getTriplist().get(0)).getDeparture());
                    sendResponse.setReturnd(((getTripDetail) tripDetailList.getTriplist().get(0)).getReturn_date());
                    sendResponse.setDtime(((getTripDetail) tripDetailList.getTriplist().get(0)).getPickup_time());
                    sendResponse.setTrip_status(((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status());
                    TripServiceHandler.getInstance().RideLaterTripAcceptedorRejected(sendResponse, acceptORreject);

                }
            } else {
                // No answer is sent here. The outcome depends on the isaccept value request
                // already holds and on sec.
                setAcceptORrejectpoint();
            }

        }

        // A failed lookup does nothing. The buttons were not disabled before the call, so they and
        // the timer stay live.
        @Override
        public void onFailure(String s) {

        }
    };
    /**
     * Shared completion handler for the two button paths, resuloftripstatus and the timer expiry.
     * Success defers to setAcceptORrejectpoint, and failure leaves the screen through
     * cancelRequest without retrying.
     */
    ServerCallbackListener acceptORreject = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            setAcceptORrejectpoint();
        }

        @Override
        public void onFailure(String s) {
            cancelRequest();

        }
    };
    /**
     * Sets the title text from the trip owner's profile, fetched in onCreate.
     */
    ServerCallbackListener getProvider = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            try {
                User user = new Gson().fromJson(jsonObject.get("data"), User.class);
                // A positive rating is shown after a white Round Trip label, in the new_app_code
                // colour, as the value from Permission.round with 1 as its second argument
                // followed by /5. A rating of 0 or less shows only the round_trip string. A null
                // rating throws on unboxing; the catch below takes it and the title keeps its
                // layout text.
                if (user.getProvider_rating() > 0.0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    SpannableString str1 = new SpannableString("Round Trip  ");
                    str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_white)), 0, str1.length(), 0);
                    builder.append(str1);
                    SpannableString str2 = new SpannableString(Permission.round(user.getProvider_rating().doubleValue(), 1) + "/5");
                    str2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_app_code)), 0, str2.length(), 0);
                    builder.append(str2);
                    ((TextView) findViewById(R.id.name)).setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    ((TextView) findViewById(R.id.name)).setText(getString(R.string.round_trip));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String s) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the offer show over the lock screen, dismiss the keyguard and turn the
        // screen on, so it can appear while the phone is asleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // Marks the offer screen as open. Button taps, timer end, the accept path, cancelRequest
        // and closeOfferScreen all clear it again.
        PayaApplication.isActivityAlreadyOpen = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extra = getIntent().getExtras();
        try {
            // Every send reads USER_ID and D_OWNERID through this handle. A failure to open it is
            // only printed.
            snappydb = DBFactory.open(CabRequestedActivityOutStationRound.this); //create or open an existing database using the default name
        } catch (SnappydbException e1) {
            e1.printStackTrace();
        }
        // Message must hold a TripDetail, since get(0) of its trip list is read throughout this
        // screen.
        tripDetailList = (TripDetail) extra.getSerializable("Message");
        sec = extra.getLong("sec");
        // Scheduled offers get a fixed 30 seconds. Live offers get what remains of 60 seconds
        // after sec, so sec 50 leaves 10.
        if (((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status().equals("Scheduled")) {
            maxProgressValue = 30;
        } else {
            maxProgressValue = 60 - (int) sec;
        }
        // The layout is set only after the timer length is known and before any findViewById call.
        setContentView(R.layout.trip_offer_one_multi_city);

        // A 30 second timer gives 30000 ms. The label starts as 30:00, while later ticks show only
        // the seconds.
        totalTimeCountInMilliseconds = 1 * maxProgressValue * 1000;
        ((TextView) findViewById(R.id.countdown)).setText(maxProgressValue + ":00");
        ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(maxProgressValue);
        ((ProgressBar) findViewById(R.id.simpleProgressBar)).setMax(maxProgressValue);
        // Sound and timer start before the trip fields are filled in.
        startTimerNew();

        ((TextView) findViewById(R.id.from)).setText(((getTripDetail) tripDetailList.getTriplist().get(0)).getFrom_city());
        ((TextView) findViewById(R.id.to)).setText(((getTripDetail) tripDetailList.getTriplist().get(0)).getTo_city());
        ((TextView) findViewById(R.id.travel_date)).setText(((getTripDetail) tripDetailList.getTriplist().get(0)).getDeparture());
        ((TextView) findViewById(R.id.travel_time)).setText(((getTripDetail) tripDetailList.getTriplist().get(0)).getPickup_time());
        ((TextView) findViewById(R.id.return_date)).setText(((getTripDetail) tripDetailList.getTriplist().get(0)).getReturn_date());
        ((TextView) findViewById(R.id.return_time)).setText(((getTripDetail) tripDetailList.getTriplist().get(0)).getReturn_time());
        Provider provider = new Provider();
        provider.id = ((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id();
        // The owner's profile arrives asynchronously, and getProvider sets the title when it does.
        TripServiceHandler.getInstance().GetProviderById(provider, getProvider);

        Vehiclesid vehiclesid = new Vehiclesid();

        // Offline, no vehicle is loaded and vehicle keeps its empty default.
        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityOutStationRound.this)) {
            CommonUtils.showToast(CabRequestedActivityOutStationRound.this, getResources().getString(R.string.no_internet));
        } else {
            if (((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status().equals("Scheduled")) {
                try {
                    // A Scheduled trip loads the vehicle id stored under Vehicle_Aligned, and only
                    // when that value is longer than one character. A live trip uses the trip's
                    // source field as the vehicle id.
                    if (snappydb.exists("Vehicle_Aligned") && snappydb.get("Vehicle_Aligned").length() > 1) {
                        vehiclesid.Vehicles_id = snappydb.get("Vehicle_Aligned");
                        vehicle_details(vehiclesid);
                    }
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            } else {
                vehiclesid.Vehicles_id = ((getTripDetail) tripDetailList.getTriplist().get(0)).getSource();
                vehicle_details(vehiclesid);

            }
        }

        ((TextView) findViewById(R.id.picup_loc)).setText(getString(R.string.pickup_location1) + " " + ((getTripDetail) tripDetailList.getTriplist().get(0)).getPickup_location().getAddress());

        ((Button) findViewById(R.id.reject)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAccept = false;
                PayaApplication.isActivityAlreadyOpen = false;
                // Scheduled trips are checked on the server first. resuloftripstatus then sends
                // the answer, using the isAccept value set above.
                if (((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status().equals("Scheduled")) {
                    String payaid = ((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id();
                    TripServiceHandler.getInstance().getTripByPayaId(payaid, resuloftripstatus);
                } else {
                    // For a live offer the answer is sent only when
                    // DateTimeDiff.getStandardTimeinSec of updated_at is at most 60. Otherwise the
                    // screen closes through closeOfferScreen and no request is made.
                    if (DateTimeDiff.getStandardTimeinSec(((getTripDetail) tripDetailList.getTriplist().get(0)).getUpdated_at()) <= 60) {
                        // Both buttons are disabled while the request is in flight, so a second
                        // tap cannot send another answer.
                        findViewById(R.id.accept).setEnabled(false);
                        findViewById(R.id.reject).setEnabled(false);
                        request.setPayaid(((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id());
                        request.setOwner_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id());
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setIsaccept(false);
                        request.setTtype("RoundTripResponse");
                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityOutStationRound.this)) {
                            CommonUtils.showToast(CabRequestedActivityOutStationRound.this, getResources().getString(R.string.no_internet));
                            // Offline, the buttons are enabled again so the driver can retry, and
                            // the timer keeps running.
                            findViewById(R.id.accept).setEnabled(true);
                            findViewById(R.id.reject).setEnabled(true);
                        } else {

                            // Sent with isaccept false, so a success reaches
                            // setAcceptORrejectpoint, which then takes the cancelRequest path.
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORreject);
                        }
                    } else {
                        closeOfferScreen();
                    }
                }
            }
        });

        ((Button) findViewById(R.id.accept)).

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAccept = true;
                        PayaApplication.isActivityAlreadyOpen = false;
                        // Same Scheduled re-check as the reject button, with isAccept now true.
                        if (((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status().equals("Scheduled")) {
                            TripServiceHandler.getInstance().getTripByPayaId(((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id(), resuloftripstatus);
                        } else {
                            // Same 60 second freshness check on updated_at as the reject path; an
                            // older offer closes through closeOfferScreen without sending.
                            if (DateTimeDiff.getStandardTimeinSec(((getTripDetail) tripDetailList.getTriplist().get(0)).getUpdated_at()) <= 60) {
                                findViewById(R.id.accept).setEnabled(false);
                                findViewById(R.id.reject).setEnabled(false);
                                request.setPayaid(((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id());
                                request.setOwner_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id());
                                try {
                                    request.setSelf_id(snappydb.get("USER_ID"));
                                    request.setD_ownerid(snappydb.get("D_OWNERID"));
                                } catch (SnappydbException e) {
                                    e.printStackTrace();
                                }
                                request.setIsaccept(true);
                                request.setTtype("RoundTripResponse");
                                if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityOutStationRound.this)) {
                                    CommonUtils.showToast(CabRequestedActivityOutStationRound.this, getResources().getString(R.string.no_internet));
                                    findViewById(R.id.accept).setEnabled(true);
                                    findViewById(R.id.reject).setEnabled(true);
                                } else {

                                    // The timer is cancelled before sending, so its onFinish
                                    // cannot send a reject while the accept is outstanding.
                                    countDownTimer.cancel();
                                    TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORreject);
                                }
                            } else {
                                closeOfferScreen();
                            }
                        }
                    }
                });

    }

    /**
     * Looks up a vehicle by id and shows its model and picture. Only the first element of the
     * response's data array is used. A success replaces the vehicle field that the Scheduled
     * response reads later.
     */
    public void vehicle_details(Vehiclesid vehiclesid) {
        VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                vehicle = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                // The picture is loaded with Glide only when an image id is present. The URL is
                // FULL_IMAGE_URL joined to the image url, and dontAnimate shows it without an
                // animation.
                if (vehicle.getImage().getImageId() != null) {
                    Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL + vehicle.getImage().getImageUrl()).dontAnimate().into((CircleImageView) findViewById(R.id.vehicle_image));
                }
                ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /**
     * Final step after a successful answer. It navigates only when sec is under 3600 and request
     * holds an accept. A reject, or sec of 3600 or more, goes to cancelRequest.
     */
    public void setAcceptORrejectpoint() {
        if (sec < 3600) {
            if (request.getIsaccept()) {

                try {
                    PayaApplication.isActivityAlreadyOpen = false;
                    removeSound();
                    // In the background case the map is started for a result with code 100 and
                    // this screen stays alive, so onActivityResult can bring up MainActivity when
                    // the map comes back cancelled. The bubble service receives status bg.
                    if (PayaApplication.isbg) {

                        // Pickup coordinates are strings. A value that Double.parseDouble rejects
                        // ends in the catch below, after the sound and timer have already been
                        // stopped.
                        LatLng latLng = new LatLng(Double.parseDouble(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlatitude()), Double.parseDouble(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlongitude()));
                        // google.navigation:q=lat,lng asks Google Maps for turn-by-turn navigation
                        // to the pickup point; 12.5 and 77.25 give google.navigation:q=12.5,77.25.
                        // setPackage limits the intent to that app.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivityForResult(mapIntent, 100);

                        Intent i = new Intent(CabRequestedActivityOutStationRound.this, FloatingFaceBubbleService.class);
                        i.putExtra("status", "bg");
                        startService(i);
                    } else {

                        // In the foreground case this screen finishes first. The map and the
                        // bubble service then start, with no status extra.
                        finish();
                        LatLng latLng = new LatLng(Double.parseDouble(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlatitude()), Double.parseDouble(((getTripDetail) tripDetailList.getTriplist().get(0)).getPlongitude()));
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                        startService(new Intent(CabRequestedActivityOutStationRound.this, FloatingFaceBubbleService.class));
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
        // Only the map launched with code 100 in the background path returns here. A cancelled
        // result opens MainActivity and closes this screen.
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            startActivity(new Intent(CabRequestedActivityOutStationRound.this, MainActivity.class));
            onBackPressed();
            finish();
        }
    }

    /**
     * Raises the music stream to its maximum volume with no volume UI (flags 0) and plays
     * R.raw.sleep. If anything in that throws, it plays the default ringtone instead. It then
     * starts the countdown with one tick per second and keeps it in countDownTimer so removeSound
     * and the accept path can cancel it.
     */
    private void startTimerNew() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int amStreamMusicMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    amStreamMusicMaxVol, 0);
            mp = new MediaPlayer();

            mp.reset();
            mp.release();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.sleep);
            mp.start();

        } catch (Exception e) {
            // getRingtone can return null, hence the check before play.
            ringtoneSound = RingtoneManager.getRingtone(CabRequestedActivityOutStationRound.this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtoneSound != null)
                ringtoneSound.play();
            e.printStackTrace();
        }
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Whole seconds left, truncated, so 9500 ms gives 9.
                long seconds = leftTimeInMilliseconds / 1000;

                // Blinking covers only the last 10 seconds. blink starts false, so the first tick
                // under 10000 ms hides the text and the next tick shows it again.
                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    if (blink) {
                        ((TextView) findViewById(R.id.countdown)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) findViewById(R.id.countdown)).setVisibility(View.INVISIBLE);
                    }
                    blink = !blink; // toggle
                }


                ((TextView) findViewById(R.id.countdown)).setText(String.format("%02d", seconds % 60));
                ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(Long.valueOf(seconds % 60).intValue());


            }

            // On expiry the countdown is made visible in case blinking left it hidden, and the
            // sound stops. An answer then goes out through acceptORreject. For Scheduled trips
            // this is a trip_response notification to the owner via NotificationSendQueryBased;
            // for live trips it is a reject carried in request.
            @Override
            public void onFinish() {
                // this function will be called when the timecount is finished
                istimerfinish = true;
                ((TextView) findViewById(R.id.countdown)).setVisibility(View.VISIBLE);
                PayaApplication.isActivityAlreadyOpen = false;

                removeSound();
                if (((getTripDetail) tripDetailList.getTriplist().get(0)).getTrip_status().equals("Scheduled")) {
                    UserServiceHandler.getInstance().NotificationSendQueryBased(((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id(), "trip_response", acceptORreject);
                } else {

                    // This is the same reject payload the reject button builds, but it is sent
                    // without the freshness or network checks.
                    request.setPayaid(((getTripDetail) tripDetailList.getTriplist().get(0)).getPaya_id());
                    request.setOwner_id(((getTripDetail) tripDetailList.getTriplist().get(0)).getOwner_id());
                    try {
                        request.setSelf_id(snappydb.get("USER_ID"));
                        request.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    request.setIsaccept(false);
                    request.setTtype("RoundTripResponse");
                    TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORreject);
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the sound and the timer whenever the screen is destroyed, by any route.
        removeSound();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back does nothing, so the driver must answer or let the timer run out. The onBackPressed
     * calls in cancelCabReq and closeOfferScreen therefore have no effect, and finish does the
     * closing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Leaves the offer after a reject, a late answer or a failed send. It stops sound and timer,
     * opens MainActivity when PayaApplication.isbg is set or HomeActivity otherwise, and then
     * finishes through cancelCabReq.
     */
    public void cancelRequest() {
        PayaApplication.isActivityAlreadyOpen = false;
        try {
            removeSound();

            if (PayaApplication.isbg) {
                startActivity(new Intent(CabRequestedActivityOutStationRound.this, MainActivity.class));
                cancelCabReq();
            } else {
                startActivity(new Intent(CabRequestedActivityOutStationRound.this, HomeActivity.class));
                cancelCabReq();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops every alert this screen started. mp is set to null after release, so a later call
     * skips it. Called from onDestroy as well as from every exit path.
     */
    public void removeSound() {

        if (mp != null) {
            mp.reset();
            mp.release();
            mp = null;
        }
        if (ringtoneSound != null) {
            ringtoneSound.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void cancelCabReq() {
        onBackPressed();
        finish();
    }

    /**
     * Used when a live offer's updated_at is older than 60 seconds. Nothing is sent; it picks the
     * same next screen as cancelRequest and finishes.
     */
    public void closeOfferScreen() {
        removeSound();

        PayaApplication.isActivityAlreadyOpen = false;
        if (PayaApplication.isbg) {

            startActivity(new Intent(CabRequestedActivityOutStationRound.this, MainActivity.class));
            onBackPressed();
            finish();
        } else {
            startActivity(new Intent(CabRequestedActivityOutStationRound.this, HomeActivity.class));
            onBackPressed();
            finish();
        }


    }
}
