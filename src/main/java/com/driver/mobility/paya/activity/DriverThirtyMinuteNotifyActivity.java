/*
 * Shows a full-screen reminder for one trip that wakes the screen and appears over the lock
 * screen. onCreate reads the trip id from the "Message" extra, requests the trip, and starts a
 * one-shot alert sound plus a 20-minute countdown. When the trip arrives, tripListener fills in
 * the pickup time and address and greets the driver by the name HomeActivity stored under
 * "DRIVER_APP_HOLDER". It also fetches the owner's profile into asCustomer for the call button,
 * and geocodes the address on a worker thread into latLng for the navigation taps. When the
 * countdown ends it takes the same cancelRequest path as an alert button: sound and timer stop,
 * the screen closes and MainActivity opens.
 */
package com.driver.mobility.paya.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.customanalogclock.CustomAnalogClock;
import com.driver.mobility.paya.utils.GenerateAlertBox;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DriverThirtyMinuteNotifyActivity extends AppCompatActivity implements GenerateAlertBox.HandleAlertBtnClick {

    GenerateAlertBox generateAlert;

    boolean isUfx = false;
    /**
     * Set by the countdown's onFinish; onResume checks it to finish the screen and clear the app
     * cache.
     */
    boolean istimerfinish = false;

    RootData rootData = new RootData();
    User asCustomer = new User();
    Provider provider_id = new Provider();
    /**
     * Filled by tripListener; only the first entry of its trip list is ever read.
     */
    TripDetail tripDetailList;

    TextView pick_up_time, pick_up_loc, name, countdown_sec, countdown;
    RelativeLayout add_icon;
    Button call_customer, remind_later;
    /**
     * Written by the geocoding thread and read by the click handlers on the UI thread, hence
     * volatile; it stays null until geocoding finds a match.
     */
    volatile LatLng latLng;
    String username;
    private boolean blink;

    /**
     * Once fewer than this many milliseconds remain, the seconds field blinks.
     */
    private long timeBlinkInMilliseconds = 20000; // 20 sec..
    /**
     * Countdown length: 1000 × 60 × 20 = 1,200,000 ms.
     */
    private long totalTimeCountInMilliseconds = 1000 * 60 * 20; // 20 min..
    private MediaPlayer mp;
    private Ringtone ringtone;
    private CountDownTimer countDownTimer;
    private DB snappydb;

    /**
     * Receives the owner profile requested in tripListener; the parsed User supplies the call
     * button's phone number. A parse error leaves asCustomer as the empty User created with the
     * field.
     */
    ServerCallbackListener driverDetail = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            try {

                asCustomer = new Gson().fromJson(result.get("data"), User.class);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String message) {

            android.util.Log.v("message", message);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the reminder wake the device, show over the lock screen and keep the
        // screen on while it counts down.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        setContentView(R.layout.booking_reminder_30min);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The call and remind-later buttons clear this shared flag again when tapped.
        PayaApplication.isActivityAlreadyOpen = false;

        rootData = PayaApplication.getApp().getCurrent_status();
        CustomAnalogClock gmtClock = findViewById(R.id.analog_clock);
        gmtClock.setAutoUpdate(true);
        gmtClock.setScale(0.5f);

        generateAlert = new GenerateAlertBox(getActContext());
        generateAlert.setBtnClickList(this);
        generateAlert.setCancelable(false);

        name = findViewById(R.id.name);
        countdown = findViewById(R.id.countdown);
        countdown_sec = findViewById(R.id.countdown_sec);
        pick_up_time = findViewById(R.id.pick_up_time);
        pick_up_loc = findViewById(R.id.pick_up_loc);
        add_icon = findViewById(R.id.add_icon);
        call_customer = findViewById(R.id.call_customer);
        remind_later = findViewById(R.id.remind_later);
         // The "Message" extra is the trip id passed to getTripByPayaId; the field holding it is
         // declared below onCreate.
         intent = getIntent().getStringExtra("Message");

        try {
            // If opening the store or reading the name throws, the trip request is skipped too,
            // and the screen shows only its countdown.
            snappydb = DBFactory.open(this);
            username = snappydb.get("DRIVER_APP_HOLDER");
            TripServiceHandler.getInstance().getTripByPayaId(intent, tripListener);

        } catch (Exception e) {
            e.printStackTrace();
        }




        // Sound and countdown start whether or not the trip request was sent.
        startTimer();
        isUfx = true;


    }

    String intent;
    ServerCallbackListener tripListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            // Runs when the trip request returns; only index 0 of the trip list is read here and
            // below.
            tripDetailList = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);
            pick_up_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
            pick_up_loc.setText(tripDetailList.getTriplist().get(0).getPickup_location().getAddress());


            // username is the name HomeActivity wrote under the same "DRIVER_APP_HOLDER" key.
            String s1 = "Hi " + username + " !!";
            name.setText(s1 + "  " + getString(R.string.your_pickup_time));
            provider_id.id = tripDetailList.getTriplist().get(0).getOwner_id();

            // The owner id travels in provider_id; the reply lands in driverDetail.
            TripServiceHandler.getInstance().GetProviderById(provider_id, driverDetail);

            // Geocoding blocks, so it runs on its own thread. latLng is left unchanged when the
            // geocoder finds nothing or throws.
            String pickup = tripDetailList.getTriplist().get(0).getPickup_location().getAddress();
            new Thread(() -> getLocationFromAddress(pickup)).start();


            add_icon.setOnClickListener(view -> {

                try {
                    // If geocoding has not yet set latLng, this access throws and the catch drops
                    // the tap; binding the intent to the Google Maps package starts navigation to
                    // the coordinates there.
                    Uri navigation = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
                    Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigation);
                    navigationIntent.setPackage("com.google.android.apps.maps");
                    startActivity(navigationIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            pick_up_loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Same navigation intent as the icon tap, with the same behaviour before
                        // latLng is set.
                        Uri navigation = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
                        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigation);
                        navigationIntent.setPackage("com.google.android.apps.maps");
                        startActivity(navigationIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            call_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        PayaApplication.isActivityAlreadyOpen = false;
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + asCustomer.getMobileNumber()));
                        // Without CALL_PHONE permission the tap returns silently; with it,
                        // ACTION_CALL places the call directly instead of opening the dialer.
                        if (ActivityCompat.checkSelfPermission(DriverThirtyMinuteNotifyActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            return;
                        }
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            remind_later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PayaApplication.isActivityAlreadyOpen = false;
                        // isbg is false after HomeActivity.onCreate and true after its onDestroy,
                        // so this opens MainActivity once the home screen has been destroyed. The
                        // reminder itself stays open with its countdown running.
                        if (PayaApplication.isbg) {
                            Intent in = new Intent(DriverThirtyMinuteNotifyActivity.this, MainActivity.class);
                            startActivity(in);
                        } else {
                            Intent in = new Intent(DriverThirtyMinuteNotifyActivity.this, HomeActivity.class);
                            startActivity(in);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        }

        @Override
        public void onFailure(String message) {
            android.util.Log.v("failure", message);

        }
    };
    /**
     * Deletes the app cache directory recursively; any exception is ignored.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, children before their parent, and returns false at the first child that
     * fails. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }


    /**
     * Runs on the worker thread started by tripListener; asks for up to five matches and keeps the
     * first.
     */
    public void getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return;
            }

            Address location = address.get(0);

            latLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the countdown has ended, returning to this screen finishes it and clears the cache.
        if (istimerfinish) {

            finish();
            trimCache(getActContext());
            istimerfinish = false;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and stops the timer however the screen closes.
        removeCustoNotiSound();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Every alert button, whatever its id, cancels the reminder.
     */
    @Override
    public void handleBtnClick(int btnId) {
        cancelRequest();
    }

    /**
     * Shared exit for the alert button and the end of the countdown. It cancels the timer,
     * releases the sound, finishes, opens MainActivity, then calls cancelCabReq, which goes back
     * and finishes again. Any exception along the way is discarded.
     */
    public void cancelRequest() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            removeCustoNotiSound();
            finish();
            Intent in = new Intent(this, MainActivity.class);
            startActivity(in);
            cancelCabReq();
        } catch (Exception e) {
        }


    }

    private void startTimer() {

        try {

            // Raises the music stream to its maximum so the alert is heard; the flags argument 0
            // shows no volume UI.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, //Stream type.
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), //Index amount. 0 = lowest, getStreamMaxVolume = highest
                    0);

            // Stops any earlier player; on the first call from onCreate, mp is still null.
            removeSound();

            // Plays the raw cab sound once, loaded through a resource URI built from the package
            // name.
            mp = MediaPlayer.create(this, Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab));
            mp.setLooping(false);

            mp.start();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Ticks every 500 ms across the 20-minute span.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

                // Example: 754,300 ms left gives totalsecs 754, shown as "00:12:" and "34"; the
                // hour part is always the literal 00.
                long totalsecs = millisUntilFinished / 1000;
                // In the last 20 seconds each tick flips visibility, so the seconds field toggles
                // every half second.
                if (millisUntilFinished < timeBlinkInMilliseconds) {
                    // blink the counter
                    if (blink) {
                        countdown_sec.setVisibility(View.VISIBLE);
                    } else {
                        countdown_sec.setVisibility(View.INVISIBLE);
                    }
                    blink = !blink;
                }
                countdown.setText("00:" + String.format("%02d", totalsecs / 60) + ":");
                countdown_sec.setText(String.format("%02d",totalsecs % 60));

            }

            public void onFinish() {


                // Forces the seconds field visible in case the blink left it hidden.
                istimerfinish = true;
                countdown_sec.setVisibility(View.VISIBLE);
                cancelRequest();

            }
        }.start();


    }

    /**
     * Full teardown: stops and releases the player, stops the ringtone and cancels the timer. The
     * nulled fields make a repeat call skip them.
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
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
    }

    /**
     * Stops playback only; unlike removeCustoNotiSound it neither releases nor nulls the player.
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
     * Runs the back action and then finishes this activity.
     */
    public void cancelCabReq() {
        onBackPressed();
        finish();
    }

    public Context getActContext() {
        return this;
    }
}
