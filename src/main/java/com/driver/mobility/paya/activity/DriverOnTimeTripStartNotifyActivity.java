/*
 * Shows a full-screen screen over the lock screen where the driver enters the opening odometer
 * reading and starts a trip. onCreate reads the trip id from the "Message" extra, shows it, and
 * requests the trip; tripListener then fills the vehicle image and route labels. The OTP view's
 * completion callback stores the entered value in total_opening_km, and the OK button sends it
 * with the current date and time through tripStart. The start listener leaves the screen on
 * success and shows the error on failure. A tone plays once on open and is released when the
 * screen goes away.
 */
package com.driver.mobility.paya.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.RequestForStart;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.payaotpview.OnOtpCompletionListener;
import com.driver.mobility.paya.utilities.ui.payaotpview.OtpView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DriverOnTimeTripStartNotifyActivity extends AppCompatActivity implements OnOtpCompletionListener {

    ImageView vehicle_image;
    TextView paya_id, from_view, to_view;
    String intent;
    Button buttonOk, cancel;
    TripDetail tripDetailList;
    /**
     * Both fields are bound to the same view id, so they refer to one view; the completion
     * listener is set through otp_vieww.
     */
    OtpView otp_view,otp_vieww;

    /**
     * Stays empty until the OTP view reports completion; while empty, OK shows a prompt instead of
     * sending.
     */
    String total_opening_km = "";
    RootData rootData = new RootData();

    ServerCallbackListener tripListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(mJsonObject.get("data").getAsJsonObject(), TripDetail.class);
            try {

                // If no type matches the model name, the resulting exception skips every label
                // below; paya_id then keeps the raw trip id set in onCreate.
                TypeEntity mTypeEntity = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                Glide.with(DriverOnTimeTripStartNotifyActivity.this).load(PayaConstants.MODEL_URL + mTypeEntity.getImage_url()).dontAnimate().into(vehicle_image);
                paya_id.setText(tripDetailList.getTriplist().get(0).getPaya_id());
                // Local rentals show the city and package name. Other trips show the last
                // destination, or to_city when the list is empty. Example: with destinations [A,
                // B, C], m is 3 and "C " is shown.
                if(tripDetailList.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")){

                    from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                    to_view.setText(tripDetailList.getTriplist().get(0).getPackage_name());

                }else {
                    if (tripDetailList.getTriplist().get(0).getDestinationList().size() > 0) {
                        int m = tripDetailList.getTriplist().get(0).getDestinationList().size();
                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetailList.getTriplist().get(0).getDestinationList().get(m - 1) + " ");
                    } else {
                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetailList.getTriplist().get(0).getTo_city() + " ");

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String mString) {
            Log.v("failure", mString);
        }
    };

    /**
     * Success leaves the screen and is only logged; failure keeps the screen open and shows the error.
     */
    ServerCallbackListener start = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.v("DriverOnTimeTripStartNotifyActivity", mJsonObject.toString());
            cancelRequest();
        }

        @Override
        public void onFailure(String mString) {
            showMessageBar(mString, SnackBarUtility.MessageType.INFO);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // this is for ShowActivityOnTop
        setContentView(R.layout.start_trip_on_time);
        // Cleared on opening and again when OK is pressed.
        PayaApplication.isActivityAlreadyOpen = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // this is for hide notification bar

        rootData = PayaApplication.getApp().getCurrent_status();

        from_view = findViewById(R.id.from_view);
        to_view = findViewById(R.id.to_view);
        vehicle_image = findViewById(R.id.vehicle_image);
        paya_id = findViewById(R.id.paya_id);
        otp_view = findViewById(R.id.otp_view);
        buttonOk = findViewById(R.id.buttonOk);
        cancel = findViewById(R.id.cancel);

        intent = getIntent().getStringExtra("Message");
        otp_vieww = findViewById(R.id.otp_view);
        otp_vieww.setOtpCompletionListener(this);

        try {
            paya_id.setText(intent);
            // The raw trip id is shown until the trip details replace it.
            TripServiceHandler.getInstance().getTripByPayaId(intent, tripListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancel only finishes; onDestroy then releases the tone.
        cancel.setOnClickListener( v -> finish());
        // The request is built only when an odometer value has been entered; the trip id is the
        // one from the "Message" extra.
        buttonOk.setOnClickListener( v -> {

            try {
                PayaApplication.isActivityAlreadyOpen = false;
                Calendar mCalendar = Calendar.getInstance();
                SimpleDateFormat dt = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                RequestForStart startRequest = new RequestForStart();
                if (total_opening_km.length() <= 0) {
                    showMessageBar(getString(R.string.please_enter_opening_km), SnackBarUtility.MessageType.INFO);
                } else {
                    startRequest.setPayaid(intent);
                    startRequest.setStarting_km(total_opening_km);
                    // Start time is "d-MMM-yyyy" and "hh:mm a" joined by a comma, in English: the
                    // day has no leading zero, the hour is 12-hour with a leading zero, plus AM or
                    // PM.
                    startRequest.setStarting_dt(dt.format(mCalendar.getTime()) + "," + displayFormat.format(mCalendar.getTime()));
                    TripServiceHandler.getInstance().tripStart(startRequest, start);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Only plays the alert tone once; no countdown runs on this screen.
        startTimer();
    }

    /**
     * Both branches set the same primary color, so every message type looks alike.
     */
    public void showMessageBar(String message, SnackBarUtility.MessageType infoo) {
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        switch (infoo) {
            case INFO:
                sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            default:
                sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
        }
        snackbar.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCustoNotiSound();
    }


    /**
     * Opens MainActivity in the background case, otherwise HomeActivity, before closing this
     * screen; exceptions here are swallowed.
     */
    public void cancelRequest() {
        try {

            removeCustoNotiSound();

            if (PayaApplication.isbg) {
                Intent intent = new Intent(DriverOnTimeTripStartNotifyActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(DriverOnTimeTripStartNotifyActivity.this, HomeActivity.class);
                startActivity(intent);
            }
            cancelCabReq();
        } catch (Exception e) {
        }
    }

    private Ringtone ringtone;

    private MediaPlayer mp;

    private void startTimer() {

        try {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Raises the music stream to its maximum before playing and leaves it there.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            removeSound();
            // A null result from MediaPlayer.create makes the next call throw, and the catch skips
            // playback.
            mp = MediaPlayer.create(DriverOnTimeTripStartNotifyActivity.this, Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab));
            mp.setLooping(false);
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stops the tone, releases the player and drops the references. It runs from onDestroy and from cancelRequest.
     */
    private void removeCustoNotiSound() {

        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * Stops playback without releasing or clearing the references.
     */
    public void removeSound() {

        if (mp != null) {
            mp.stop();
        }
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /**
     * onBackPressed and finish both close this activity.
     */
    public void cancelCabReq() {
        onBackPressed();
        finish();
    }

    @Override
    public void onOtpCompleted(String otp) {
        total_opening_km=otp;
    }
}
