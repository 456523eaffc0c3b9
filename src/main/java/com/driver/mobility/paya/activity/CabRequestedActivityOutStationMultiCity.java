/*
 * Shows a full-screen multi-city trip offer with a countdown, an alert sound, the offering
 * provider's rating and the vehicle, then sends the driver's accept or reject choice to the trip
 * service. onCreate reads the TripDetail and the elapsed seconds from the intent, starts the
 * timer, and starts the provider and vehicle lookups. The two buttons and the timer's end pick one
 * of two paths. A Scheduled trip is first fetched again and answered through
 * RideLaterTripAcceptedorRejected (or, on timeout, a notification). Any other trip is answered
 * directly through AcceptedornotLocalRental, but only within 60 seconds of its update time. Those
 * calls report to acceptORreject, which either opens navigation to the pickup point through
 * setAcceptORrejectpoint or leaves through cancelRequest; the request, tripDetailList, vehicle and
 * isAccept fields carry state between these asynchronous callbacks.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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

import java.util.ArrayList;
import java.util.List;

public class CabRequestedActivityOutStationMultiCity  extends AppCompatActivity {

    Button reject, accept;


    TextView name, booking_amt, travel_date, return_date, return_time;
    TextView pickup_time, km, commission, pay_by;
    TextView to_view_city, from_view_city, from_view;
    TextView duration_day;
    private TextView textViewShowTime;

    String username;
    Long id;

    String intent;
    String pick_up_location;
    List<String> destination = new ArrayList<>();
    public Ringtone ringtoneSound;
    RadioButton radio1;


    String payaID = null;
    /**
     * Local key-value store opened in onCreate and read for USER_ID, D_OWNERID and
     * Vehicle_Aligned. If opening throws, it stays null, and the later get calls only catch
     * SnappydbException.
     */
    private DB snappydb;
    TextView provider_rating_bar;

    String trip_id;
    /**
     * Starts as the intent's copy of the trip and is replaced by the server copy in
     * resuloftripstatus; every read in this class uses element 0 of its trip list.
     */
    TripDetail tripDetailList = new TripDetail();
    /**
     * One request object reused by the buttons and the timer; setAcceptORrejectpoint reads its
     * accept flag to choose between navigation and cancelRequest.
     */
    TripAcceptRejectmodel request = new TripAcceptRejectmodel();
    ImageView vehicle_image;
    TextView vehicle_model;

    /**
     * Seconds passed from the intent; for non-Scheduled trips it shortens the countdown, and
     * setAcceptORrejectpoint needs it under 3600 before it redirects.
     */
    long sec = 0;
    TextView to_all;
    /**
     * Records which button was tapped, so that resuloftripstatus, which runs later, knows which
     * answer to send for a Scheduled trip.
     */
    boolean isAccept = false;
    /**
     * Replaced by vehicle_details when the lookup succeeds; resuloftripstatus copies its id, owner
     * and model into the ride-later response.
     */
    Vehicle vehicle = new Vehicle();

    /**
     * Builds the offer screen. The order matters: maxProgressValue must be set before
     * totalTimeCountInMilliseconds is derived from it, and both before startTimerNew reads the
     * total.
     */
    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        this.getWindow().addFlags(0x00680081);
        // Set to true while the offer is on screen. Accept, reject, timer end, cancelRequest and
        // closeOfferScreen each set it back to false.
        PayaApplication.isActivityAlreadyOpen = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as the countdown runs.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        // The intent must carry a TripDetail under Message and a long under sec; a missing sec
        // reads as 0.
        tripDetailList = (TripDetail) extras.getSerializable("Message");
        sec = extras.getLong("sec");
        // Scheduled trips always get 30 seconds. Other trips get what is left of 60 after sec, for
        // example sec 15 gives maxProgressValue 45, which gives 45000 ms.
        if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {

            maxProgressValue = 30;

        } else {
            maxProgressValue = 60 - (int)sec;
        }

        setContentView(R.layout.trip_offer_one_multi_city);
        totalTimeCountInMilliseconds = maxProgressValue* 1 * 1000;
        TextView textMessage = (TextView) findViewById(R.id.countdown);
        // The initial text shows the whole seconds followed by :00, for example 45:00; the first
        // tick then switches to the two-digit seconds format.
        textMessage.setText(maxProgressValue + ":00");

        ProgressBar simpleProgressBar = (ProgressBar) findViewById(R.id.simpleProgressBar); // initiate the progress bar
        simpleProgressBar.setProgress(maxProgressValue);
        simpleProgressBar.setMax(maxProgressValue);

        // The sound and the countdown start before the trip texts are filled in.
        startTimerNew();
        ((TextView) findViewById(R.id.from)).setText(tripDetailList.getTriplist().get(0).getFrom_city());
        ((TextView) findViewById(R.id.to)).setText(tripDetailList.getTriplist().get(0).getTo_city());

        ((TextView) findViewById(R.id.travel_date)).setText(tripDetailList.getTriplist().get(0).getDeparture());
        ((TextView) findViewById(R.id.travel_time)).setText(tripDetailList.getTriplist().get(0).getPickup_time());
        ((TextView) findViewById(R.id.return_date)).setText(tripDetailList.getTriplist().get(0).getReturn_date());
        ((TextView) findViewById(R.id.return_time)).setText(tripDetailList.getTriplist().get(0).getReturn_time());

        Provider provider = new Provider();
        provider.id = (tripDetailList.getTriplist().get(0).getOwner_id());
        // Asynchronous; getProvider fills the name view with the provider's rating when the reply
        // arrives.
        TripServiceHandler.getInstance().GetProviderById(provider, getProvider);

        Vehiclesid vehiclesid = new Vehiclesid();
        // Default vehicle id is the trip's source field; the Scheduled branch below replaces it
        // with the stored aligned vehicle.
        vehiclesid.Vehicles_id = (tripDetailList.getTriplist().get(0).getSource());

        // Without a network connection no vehicle lookup is made, so vehicle stays the empty
        // Vehicle created with the field.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, getResources().getString(R.string.no_internet));
        } else {
            if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                try {
                    // The lookup runs only when Vehicle_Aligned exists and holds more than one
                    // character; otherwise no vehicle is fetched for a Scheduled trip.
                    if (snappydb.exists("Vehicle_Aligned") && snappydb.get("Vehicle_Aligned").length() > 1) {
                        vehiclesid.Vehicles_id = snappydb.get("Vehicle_Aligned");
                        vehicle_details(vehiclesid);
                    }
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            } else {
                vehiclesid.Vehicles_id = (tripDetailList.getTriplist().get(0).getSource());
                vehicle_details(vehiclesid);
            }
        }
        ((TextView) findViewById(R.id.picup_loc)).setText(getString(R.string.pickup_location1) + " " + tripDetailList.getTriplist().get(0).getPickup_location().getAddress());

        ((Button) findViewById(R.id.reject)).setOnClickListener(new View.OnClickListener() {
            // Reject: a Scheduled trip is checked again on the server first, while any other trip
            // is rejected directly if its offer is still fresh.
            @Override
            public void onClick(View v) {
                isAccept = false;
                PayaApplication.isActivityAlreadyOpen = false;

                if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                    // The reply goes to resuloftripstatus, which sends the rejection only if the
                    // trip is still Scheduled.
                    TripServiceHandler.getInstance().getTripByPayaId(tripDetailList.getTriplist().get(0).getPaya_id(), resuloftripstatus);
                } else {
                    // This local sec shadows the field: it is the age of the trip's updated_at,
                    // not the intent value.
                    long sec = DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at());
                    // Sixty seconds is the answer window. An update 45 seconds old sends the
                    // response, while one 61 seconds old only closes the screen.
                    if (sec <= 60) {

                        request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                        request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                        request.setIsaccept(false);
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setTtype("MultiCityResponse");


                        // When offline, only a toast is shown and the buttons stay enabled, so the
                        // driver can tap again.
                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityOutStationMultiCity.this)) {
                            CommonUtils.showToast(CabRequestedActivityOutStationMultiCity.this, getResources().getString(R.string.no_internet));
                        } else {
                            ((Button) findViewById(R.id.accept)).setEnabled(false);
                            ((Button) findViewById(R.id.reject)).setEnabled(false);
                            // The buttons are disabled first so a second tap cannot send another
                            // response. The countdown is not cancelled here; the callback's
                            // cancelRequest stops it through removeSound.
                            TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORreject);
                        }
                    } else {
                        // The offer has expired, so nothing is sent and the screen closes.
                        closeOfferScreen();
                    }
                }
            }
        });

        ((Button) findViewById(R.id.accept)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accept follows the same checks as reject, but sends true and also stops the
                // countdown.
                isAccept = true;
                PayaApplication.isActivityAlreadyOpen = false;
                if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                    TripServiceHandler.getInstance().getTripByPayaId(tripDetailList.getTriplist().get(0).getPaya_id(), resuloftripstatus);
                } else {
                    long sec = DateTimeDiff.getStandardTimeinSec(tripDetailList.getTriplist().get(0).getUpdated_at());
                    if (sec <= 60) {

                        request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                        request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                        try {
                            request.setSelf_id(snappydb.get("USER_ID"));
                            request.setD_ownerid(snappydb.get("D_OWNERID"));
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        request.setIsaccept(true);
                        request.setTtype("MultiCityResponse");


                        if (!NetworkUtil.isNetworkAvailable(CabRequestedActivityOutStationMultiCity.this)) {
                            CommonUtils.showToast(CabRequestedActivityOutStationMultiCity.this, getResources().getString(R.string.no_internet));
                        } else {
                            ((Button) findViewById(R.id.accept)).setEnabled(false);
                            ((Button) findViewById(R.id.reject)).setEnabled(false);
                            // Cancelling before the request is sent stops onFinish from sending an
                            // automatic rejection while the accept is still in flight.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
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
     * Shared by accept, reject, the ride-later responses and the timer's end. On success the next
     * step depends on request's accept flag; on failure the screen is left through cancelRequest.
     */
    ServerCallbackListener acceptORreject = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            setAcceptORrejectpoint();
        }

        @Override
        public void onFailure(String errorMessage) {
            cancelRequest();
        }
    };
    /**
     * Handles the fresh copy of a Scheduled trip. If it is still Scheduled, the driver's choice is
     * sent as a ride-later response built from the new copy and the fetched vehicle; if not, the
     * ride-later response is skipped and setAcceptORrejectpoint runs at once.
     */
    ServerCallbackListener resuloftripstatus = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            // The server copy replaces tripDetailList, so every later read, including navigation
            // coordinates, uses the updated trip.
            tripDetailList = CommonFunction.getObjectFromJSON(data.get("data").getAsJsonObject(), TripDetail.class);
            if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                if (isAccept == true) {
                    // request carries no other data on this path; its flag is set so that
                    // setAcceptORrejectpoint, run by acceptORreject, sees the driver's choice.
                    request.setIsaccept(true);

                    ((Button) findViewById(R.id.accept)).setEnabled(false);
                    ((Button) findViewById(R.id.reject)).setEnabled(false);
                    RideLaterSendResponse rideLaterSendResponse = new RideLaterSendResponse();
                    rideLaterSendResponse.setPaya_id(tripDetailList.getTriplist().get(0).getPaya_id());
                    rideLaterSendResponse.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    rideLaterSendResponse.setIsaccept(true);
                    try {
                        rideLaterSendResponse.setSelf_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    rideLaterSendResponse.setTtype("MultiCityResponse");
                    // Only snappydb.get can throw SnappydbException here; if it does, driver_id
                    // and the vehicle fields after it are not set.
                    try {
                        rideLaterSendResponse.setVehicle_id(vehicle.get_id());
                        rideLaterSendResponse.setDriver_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setVehc_owner_id(vehicle.getOwnerId());
                        rideLaterSendResponse.setVehicle_model(vehicle.getVehicleModel());
                        // On accept, source carries the vehicle id and modelname the trip's
                        // vehicle_model; the reject branch sends Scheduled and the vehicle_type
                        // instead.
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
                    rideLaterSendResponse.setModelname(tripDetailList.getTriplist().get(0).getVehicle_model());
                    rideLaterSendResponse.setTrip_status(tripDetailList.getTriplist().get(0).getTrip_status());
                    TripServiceHandler.getInstance().RideLaterTripAcceptedorRejected(rideLaterSendResponse, acceptORreject);
                } else {
                    // Rejection mirrors the accept branch; only the accept flag, source and
                    // modelname differ.
                    request.setIsaccept(false);

                    ((Button) findViewById(R.id.accept)).setEnabled(false);
                    ((Button) findViewById(R.id.reject)).setEnabled(false);
                    RideLaterSendResponse rideLaterSendResponse = new RideLaterSendResponse();
                    rideLaterSendResponse.setPaya_id(tripDetailList.getTriplist().get(0).getPaya_id());
                    rideLaterSendResponse.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    rideLaterSendResponse.setIsaccept(false);
                    try {
                        rideLaterSendResponse.setSelf_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    rideLaterSendResponse.setTtype("MultiCityResponse");
                    try {
                        rideLaterSendResponse.setVehicle_id(vehicle.get_id());
                        rideLaterSendResponse.setDriver_id(snappydb.get("USER_ID"));
                        rideLaterSendResponse.setVehc_owner_id(vehicle.getOwnerId());
                        rideLaterSendResponse.setVehicle_model(vehicle.getVehicleModel());
                        rideLaterSendResponse.setSource("Scheduled");
                        rideLaterSendResponse.setModelname(tripDetailList.getTriplist().get(0).getVehicle_type());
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
                    TripServiceHandler.getInstance().RideLaterTripAcceptedorRejected(rideLaterSendResponse, acceptORreject);
                }
            } else {
                setAcceptORrejectpoint();
            }
        }

        // On failure nothing is sent. The buttons are still enabled, because they are disabled
        // only on success, and the countdown keeps running.
        @Override
        public void onFailure(String errorMessage) {

        }
    };


    /**
     * Leaves the offer after a rejection, a failed response or a late answer. It stops the sound
     * and the timer, then opens MainActivity when PayaApplication.isbg is set and HomeActivity
     * otherwise. Any exception is only printed.
     */
    public void cancelRequest() {
        try {
            PayaApplication.isActivityAlreadyOpen = false;
            removeSound();
            if (PayaApplication.isbg) {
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
     * onBackPressed is overridden to do nothing, so finish is what actually closes the screen.
     */
    public void cancelCabReq() {
        onBackPressed();
        finish();
    }

    /**
     * During the last 10000 ms the countdown text blinks on each tick.
     */
    private long timeBlinkInMilliseconds = 10000; // start time blink
    private boolean blink;
    boolean istimerfinish = false;
    private CountDownTimer countDownTimer;
    /**
     * Default only; onCreate always sets it to 30 or to 60 minus sec before the timer is built.
     */
    int maxProgressValue = 60;
    /**
     * Evaluated at construction with the default 60, giving 60000; onCreate recomputes it.
     */
    private long totalTimeCountInMilliseconds = maxProgressValue * 1 * 1000;
    /**
     * Alert player; removeSound releases it and sets it to null, so repeated calls do not release
     * it twice.
     */
    private MediaPlayer mp;

    /**
     * Same exit as cancelRequest without the exception guard; used when the 60-second window has
     * passed, so no response is sent.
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

    public Context getActContext() {
        return CabRequestedActivityOutStationMultiCity.this;
    }

    /**
     * Plays the alert and starts the countdown whose end sends the automatic answer.
     */
    private void startTimerNew() {
        try {
            // Sets the music stream to its maximum volume so the alert is audible; the volume is
            // not restored here.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int amStreamMusicMaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, amStreamMusicMaxVol, 0);
            mp = new MediaPlayer();
            mp.reset();
            mp.release();
            // The placeholder player is released and replaced by one built from R.raw.sleep. If
            // create returns null, start throws, and the catch plays the ringtone instead.
            mp = MediaPlayer.create(getApplicationContext(), R.raw.sleep);
            mp.start();
        } catch (Exception e) {

            // Fallback sound: the default ringtone, played only when one is found.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            this.ringtoneSound = RingtoneManager.getRingtone(this, uri);
            if (this.ringtoneSound != null) {
                this.ringtoneSound.play();
            }
            e.printStackTrace();
        }

        // Ticks once per second for totalTimeCountInMilliseconds.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Whole seconds left, shown modulo 60. For example 44987 ms left gives 44, shown
                // as 44, and progress 44.
                long seconds = leftTimeInMilliseconds / 1000;

                // Below the blink threshold the view alternates between visible and invisible on
                // each tick.
                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    if (blink == true) {
                        ((TextView) findViewById(R.id.countdown)).setVisibility((View.VISIBLE));
                    } else {
                        ((TextView) findViewById(R.id.countdown)).setVisibility((View.INVISIBLE));
                    }
                    blink = !blink; // toggle the value for next execution

                }

                ((TextView) findViewById(R.id.countdown)).setText(String.format("%02d", seconds % 60));
                ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(Long.valueOf(seconds % 60).intValue());
            }

            @Override
            public void onFinish() {
                // Runs only if no answer cancelled the timer. The countdown is made visible again
                // because the blink may have left it hidden.
                istimerfinish = true;
                ((TextView) findViewById(R.id.countdown)).setVisibility((View.VISIBLE));


                PayaApplication.isActivityAlreadyOpen = false;
                removeSound();

                // For a Scheduled trip no rejection is sent; only a trip_response notification to
                // the owner, whose success also passes through acceptORreject.
                if (tripDetailList.getTriplist().get(0).getTrip_status().equals("Scheduled")) {
                    UserServiceHandler.getInstance().NotificationSendQueryBased(tripDetailList.getTriplist().get(0).getOwner_id(), "trip_response", acceptORreject);
                } else {
                    // For other trips, the timeout is sent as a rejection, with the same fields
                    // the reject button uses.
                    request.setPayaid(tripDetailList.getTriplist().get(0).getPaya_id());
                    request.setOwner_id(tripDetailList.getTriplist().get(0).getOwner_id());
                    request.setIsaccept(false);
                    try {
                        request.setSelf_id(snappydb.get("USER_ID"));
                        request.setD_ownerid(snappydb.get("D_OWNERID"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    request.setTtype("MultiCityResponse");
                    TripServiceHandler.getInstance().AcceptedornotLocalRental(request, acceptORreject);
                }
            }
        };
        countDownTimer.start();

    }

    /**
     * Stops all alert output and the countdown. It is called from every exit path and from
     * onDestroy, so it must be safe to call more than once.
     */
    public void removeSound() {
        if (this.mp != null) {
            mp.reset();
            mp.release();
            this.mp = null;
        }
        if (this.ringtoneSound != null) {
            // The ringtone reference is kept after stop, so a later call simply stops it again.
            this.ringtoneSound.stop();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * Fetches one vehicle by id, stores the first element of the reply's data array in vehicle,
     * and shows its image and model. An empty array would make get(0) throw inside the callback.
     */
    public void vehicle_details(Vehiclesid vehiclesid) {
        VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {
                vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);

                // The image is loaded only when an image id is present; the URL is FULL_IMAGE_URL
                // followed by the image's relative url.
                if (vehicle.getImage().getImageId() != null) {
                    Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL + vehicle.getImage().getImageUrl()).dontAnimate().into((CircleImageView) findViewById(R.id.vehicle_image));

                }

                ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());

            }

            // On failure the screen keeps its layout defaults and vehicle is left unchanged.
            @Override
            public void onFailure(String errorMessage) {

            }
        });


    }


    /**
     * Fills the name view from the provider reply. A rating above 0 shows Multi City in white
     * followed by the rounded rating over 5 in the app colour; otherwise only the plain multi_city
     * string is shown.
     */
    ServerCallbackListener getProvider = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject res) {
            try {
                User u = new Gson().fromJson(res.get("data"), User.class);

                if (u.getProvider_rating() > 0d) {

                    SpannableStringBuilder str = new SpannableStringBuilder();
                    SpannableString sp = new SpannableString("Multi City  ");
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_white)), 0, sp.length(), 0);
                    str.append(sp);
                    // Permission.round is called with 1 as its second argument, followed by the /5
                    // suffix.
                    SpannableString sp1 = new SpannableString(Permission.round(u.getProvider_rating(), 1) +
                            "/5");
                    sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_app_code)), 0, sp1.length(), 0);
                    str.append(sp1);
                    ((TextView) findViewById(R.id.name)).setText(str, TextView.BufferType.SPANNABLE);

                } else {
                    ((TextView) findViewById(R.id.name)).setText(getString(R.string.multi_city));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };


    /**
     * Empty override: the hardware back key does nothing, so the offer can only be left through a
     * button, the timer or a callback. The onBackPressed calls in this class also do nothing.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Runs after a response succeeds. It opens navigation only when the intent's sec is under 3600
     * and the request's flag is accepted; sec 3600 or any rejection goes to cancelRequest.
     */
    public void setAcceptORrejectpoint() {
        //  if already accepted trip is less than 60 min of created then only it redirects

        if (sec < 3600) {
            if (request.getIsaccept()) {

                try {
                    PayaApplication.isActivityAlreadyOpen = false;
                    removeSound();
                    // In the background case the activity stays open and waits for the navigation
                    // result with request code 100. It also starts the floating bubble service
                    // with status bg.
                    if (PayaApplication.isbg) {
                        String geoUriString = null;


                        // Builds latitude,longitude from the trip's pickup strings. For example
                        // 12.97 and 77.59 give google.navigation:q=12.97,77.59. An unparsable or
                        // null value throws, which the catch only prints, leaving the screen open.
                        geoUriString = new LatLng(Double.parseDouble(tripDetailList.getTriplist().get(0).getPlatitude()),
                                Double.parseDouble(tripDetailList.getTriplist().get(0).getPlongitude())).latitude + "," + new LatLng(Double.parseDouble(tripDetailList.getTriplist().get(0).getPlatitude()), Double.parseDouble(tripDetailList.getTriplist().get(0).getPlongitude())).longitude;

                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + geoUriString);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        // Request code 100 is matched in onActivityResult.
                        startActivityForResult(mapIntent, 100);

                        Intent intent = new Intent(this, FloatingFaceBubbleService.class);
                        intent.putExtra("status", "bg");
                        startService(intent);
                    } else {
                        // In the foreground case the screen finishes before navigation starts, and
                        // the bubble service gets no status extra.
                        finish();
                        String geoUriString = null;
                        geoUriString = new LatLng(Double.parseDouble(tripDetailList.getTriplist().get(0).getPlatitude()),
                                Double.parseDouble(tripDetailList.getTriplist().get(0).getPlongitude())).latitude + "," + new LatLng(Double.parseDouble(tripDetailList.getTriplist().get(0).getPlatitude()), Double.parseDouble(tripDetailList.getTriplist().get(0).getPlongitude())).longitude;
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + geoUriString);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                        startService(new Intent(this, FloatingFaceBubbleService.class));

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


    /**
     * When navigation started from the background returns with result code 0, the driver is sent
     * to MainActivity and this screen closes; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 0) {
                startActivity(new Intent(this, MainActivity.class));
                onBackPressed();
                finish();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Stops the sound and the timer whenever the activity is destroyed, including after finish.
     */
    @Override
    protected void onDestroy() {
        removeSound();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


}
