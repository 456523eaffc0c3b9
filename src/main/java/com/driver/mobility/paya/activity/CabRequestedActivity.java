package com.driver.mobility.paya.activity;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.RequestPersonal;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.FloatingFaceBubbleService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

/**
 * Offer of a one-way trip (extras "Message" = TripDetail, "sec" = seconds already elapsed on the
 * offer). Like its siblings it wakes the screen, rings and counts down; accept, reject and timeout
 * are answered through trip/accrptedornotpersonal (a Scheduled offer's timeout only notifies its
 * owner), and an accepted trip opens navigation to the pickup point.
 */
public class CabRequestedActivity extends AppCompatActivity {

    private MediaPlayer mp;
    private Ringtone ringtoneSound;
    private CountDownTimer countDownTimer;
    private boolean blink;
    private DB snappydb;
    private getTripDetail trip;
    private long sec;
    private final RequestPersonal request = new RequestPersonal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PayaApplication.isActivityAlreadyOpen = true;
        trip = ((TripDetail) getIntent().getSerializableExtra("Message")).getTriplist().get(0);
        sec = getIntent().getLongExtra("sec", 0);
        try {
            snappydb = DBFactory.open(this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.trip_offer_one_to_one);
        // A live offer gets what is left of its 60 seconds, a Scheduled one a fixed 30.
        int maxProgressValue = trip.getTrip_status().equals("Scheduled") ? 30 : 60 - (int) sec;
        ((ProgressBar) findViewById(R.id.simpleProgressBar)).setMax(maxProgressValue);
        ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress(maxProgressValue);
        ((TextView) findViewById(R.id.countdown)).setText(maxProgressValue + ":00");
        startTimer(maxProgressValue * 1000L);

        ((TextView) findViewById(R.id.name)).setText(R.string.one_way_trip);
        // The layout's From/To labels carry no values; the route goes in the package line.
        findViewById(R.id.from_to_lay).setVisibility(View.GONE);
        findViewById(R.id.package_local).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.package_local)).setText(trip.getFrom_city() + " - " + trip.getTo_city());
        ((TextView) findViewById(R.id.travel_date)).setText(trip.getDeparture());
        ((TextView) findViewById(R.id.travel_time)).setText(trip.getPickup_time());
        ((TextView) findViewById(R.id.picup_loc)).setText(getString(R.string.pickup_location1) + " " + trip.getPickup_location().getAddress());

        Vehiclesid vehiclesid = new Vehiclesid();
        vehiclesid.Vehicles_id = trip.getVehicle_id();
        try {
            // A Scheduled offer carries no vehicle; the driver's stored aligned vehicle is shown.
            if (snappydb != null && trip.getTrip_status().equals("Scheduled") && snappydb.exists("Vehicle_Aligned")) {
                vehiclesid.Vehicles_id = snappydb.get("Vehicle_Aligned");
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {
                Vehicle vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0), Vehicle.class);
                if (vehicle.getImage().getImageId() != null) {
                    Glide.with(getApplicationContext()).load(PayaConstants.FULL_IMAGE_URL + vehicle.getImage().getImageUrl())
                            .dontAnimate().into((ImageView) findViewById(R.id.vehicle_image));
                }
                ((TextView) findViewById(R.id.model_name)).setText(vehicle.getVehicleModel());
            }

            @Override
            public void onFailure(String message) {

            }
        });

        // A live offer accepted more than 60 seconds after it was made is sent as a refusal.
        findViewById(R.id.accept).setOnClickListener(view -> answer(trip.getTrip_status().equals("Scheduled")
                || DateTimeDiff.getStandardTimeinSec(trip.getUpdated_at()) <= 60));
        findViewById(R.id.reject).setOnClickListener(view -> answer(false));
    }

    /**
     * Sends the driver's answer once (the sound and timer stop first, so the timeout cannot answer
     * again). An accept confirmed by the server opens navigation; anything else closes the screen.
     */
    private void answer(final boolean accept) {
        PayaApplication.isActivityAlreadyOpen = false;
        removeSound();
        findViewById(R.id.accept).setEnabled(false);
        findViewById(R.id.reject).setEnabled(false);
        request.setPayaid(trip.getPaya_id());
        request.setOwner_id(trip.getOwner_id());
        request.setIsaccept(accept);
        request.setTtype("OneWayTripResponse");
        try {
            if (snappydb != null) {
                request.setSelf_id(snappydb.get("USER_ID"));
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        TripServiceHandler.getInstance().Accrptedornotpersonal(request, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {
                if (accept && sec < 3600) {
                    navigateToPickup();
                } else {
                    cancelRequest();
                }
            }

            @Override
            public void onFailure(String message) {
                cancelRequest();
            }
        });
    }

    /**
     * In the background the screen stays open until navigation returns (request 100), then goes to
     * MainActivity; in the foreground it closes at once over HomeActivity.
     */
    private void navigateToPickup() {
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="
                + Double.parseDouble(trip.getPlatitude()) + "," + Double.parseDouble(trip.getPlongitude())));
        mapIntent.setPackage("com.google.android.apps.maps");
        Intent bubble = new Intent(this, FloatingFaceBubbleService.class);
        if (PayaApplication.isbg) {
            startActivityForResult(mapIntent, 100);
            bubble.putExtra("status", "bg");
        } else {
            finish();
            startActivity(mapIntent);
        }
        startService(bubble);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void cancelRequest() {
        startActivity(new Intent(this, PayaApplication.isbg ? MainActivity.class : HomeActivity.class));
        finish();
    }

    private void startTimer(long millis) {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.sleep);
            mp.start();
        } catch (Exception e) {
            ringtoneSound = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtoneSound != null) {
                ringtoneSound.play();
            }
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                TextView countdown = (TextView) findViewById(R.id.countdown);
                // The last 10 seconds blink.
                if (millisUntilFinished < 10000) {
                    countdown.setVisibility(blink ? View.VISIBLE : View.INVISIBLE);
                    blink = !blink;
                }
                countdown.setText(String.format("%02d", seconds));
                ((ProgressBar) findViewById(R.id.simpleProgressBar)).setProgress((int) seconds);
            }

            @Override
            public void onFinish() {
                findViewById(R.id.countdown).setVisibility(View.VISIBLE);
                if (!trip.getTrip_status().equals("Scheduled")) {
                    answer(false);
                    return;
                }
                // A Scheduled offer left to time out only tells its owner, then closes.
                PayaApplication.isActivityAlreadyOpen = false;
                removeSound();
                UserServiceHandler.getInstance().NotificationSendQueryBased(trip.getOwner_id(), "trip_response", new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        cancelRequest();
                    }

                    @Override
                    public void onFailure(String message) {
                        cancelRequest();
                    }
                });
            }
        };
        // Assigned before start: a budget of 0 or less finishes inside start().
        countDownTimer.start();
    }

    private void removeSound() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (ringtoneSound != null) {
            ringtoneSound.stop();
        }
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        removeSound();
        super.onDestroy();
    }

    /**
     * Back is ignored: the offer must be answered or left to time out.
     */
    @Override
    public void onBackPressed() {
    }
}
