/*
 * Shows a full-screen pickup reminder over the lock screen, plays a tone once and runs a
 * five-minute countdown that closes the screen when it ends. onCreate reads the trip id from the
 * "Message" extra and the driver name from the local store, then asks the trip service for the
 * trip. The trip callback fills the labels, starts a background address lookup and attaches the
 * button handlers. latLng is shared between that lookup thread and the map taps. When the
 * countdown ends or the alert button is pressed, cancelRequest stops the sound and timer, opens
 * MainActivity or HomeActivity depending on PayaApplication.isbg, and closes this screen.
 */
package com.driver.mobility.paya.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.customanalogclock.CustomAnalogClock;
import com.driver.mobility.paya.utils.GenerateAlertBox;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DriverFiveMinuteNotifyActivity extends AppCompatActivity implements GenerateAlertBox.HandleAlertBtnClick {

    /**
     * istimerfinish is set by the countdown's onFinish; onResume checks it to close the screen,
     * clear the cache directory and reset the flag.
     */
    boolean isUfx = false, istimerfinish = false;
    TextView name, countdown, countdown_sec, pick_up_loc, pick_up_time;
    Button im_on_the_way, reached;
    /**
     * intent is the trip id string from the "Message" extra, not an Intent; it is the key for the
     * trip query and is passed on to the start-trip screen.
     */
    String intent, username;
    private CountDownTimer countDownTimer;
    /**
     * Flipped on every tick in the last 30 seconds, so the countdown is shown on one tick and
     * hidden on the next.
     */
    private boolean blink;
    /**
     * Written by the geocoder thread and read by map taps on the UI thread, so it is volatile to
     * make the new value visible there.
     */
    volatile LatLng latLng;
    TripDetail tripDetailList;
    RelativeLayout imageButton;
    DB snappydb;

    /**
     * Uses the first trip in the returned list only, and expects the list to hold at least one
     * entry.
     */
    ServerCallbackListener tripListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(mJsonObject.get("data").getAsJsonObject(), TripDetail.class);

            pick_up_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
            pick_up_loc.setText(tripDetailList.getTriplist().get(0).getPickup_location().getAddress());
            // The greeting and the pickup-time text share the name label.
            String string = "Hi " + username + " !!";

            name.setText(string + "  " + getString(R.string.your_pickup_time));
            // This fills latLng on its own thread, as the lookup blocks. Until a lookup succeeds,
            // latLng stays null, and the two map taps fail inside their own try blocks.
            String pickup = tripDetailList.getTriplist().get(0).getPickup_location().getAddress();
            new Thread(() -> getLocationFromAddress(pickup)).start();

            // The click handlers are attached inside the success callback, so they exist only
            // after a trip response has arrived.
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens Google Maps navigation to the pickup location
                    try {
                        String latitude = latLng.latitude + "";
                        String longitude = latLng.longitude + "";
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Limiting the intent to the Google Maps package makes startActivity throw
                        // if that app is missing; the catch below absorbs it.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            reached.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The same trip id goes on under the same "Message" key so the start-trip
                        // screen can load the same trip; this screen is not finished here.
                        PayaApplication.isActivityAlreadyOpen = false;
                        Intent intent2 = new Intent(DriverFiveMinuteNotifyActivity.this, DriverOnTimeTripStartNotifyActivity.class);
                        intent2.putExtra("Message", intent);
                        startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            im_on_the_way.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // In the background case MainActivity is opened; otherwise finishing
                        // reveals whatever screen lies beneath.
                        if (PayaApplication.isbg) {
                            Intent intent = new Intent(DriverFiveMinuteNotifyActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            pick_up_loc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens Google Maps navigation to the pickup location
                    try {
                        String latitude = latLng.latitude + "";
                        String longitude = latLng.longitude + "";
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFailure(String mString) {
            Log.v("failure", mString);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags wake the device and let the screen appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // this is for ShowActivityOnTop
        setContentView(R.layout.booking_reminder_5min);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // this is for hide notification bar
        try {
            PayaApplication.isActivityAlreadyOpen = false;
            // If opening fails, snappydb stays null, and the get below throws inside its try, so
            // neither the name nor the trip request is loaded.
            snappydb = DBFactory.open(this);

        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        final CustomAnalogClock customAnalogClock = findViewById(R.id.analog_clock);
        customAnalogClock.setAutoUpdate(true);
        customAnalogClock.setScale(0.5f);

        // The alert routes its button presses to handleBtnClick, which cancels the reminder.
        generateAlert = new GenerateAlertBox(getActContext());
        generateAlert.setBtnClickList(DriverFiveMinuteNotifyActivity.this);
        generateAlert.setCancelable(false);

        name = (TextView) findViewById(R.id.name);
        countdown = (TextView) findViewById(R.id.countdown);
        countdown_sec = (TextView) findViewById(R.id.countdown_sec);
        pick_up_time = (TextView) findViewById(R.id.pick_up_time);
        pick_up_loc = (TextView) findViewById(R.id.pick_up_loc);
        im_on_the_way = (Button) findViewById(R.id.im_on_the_way);
        reached = (Button) findViewById(R.id.reached);
        imageButton = findViewById(R.id.add_icon);

        // Null if the extra is missing.
        intent = getIntent().getStringExtra("Message");

        try {
            username = snappydb.get("DRIVER_APP_HOLDER");
            TripServiceHandler.getInstance().getTripByPayaId(intent, tripListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The countdown and tone start whether or not the trip request succeeds.
        startTimer();
        isUfx = true;
    }

    /**
     * Runs on a background thread because the lookup blocks. It asks for up to 5 matches and keeps
     * the first; with no match or an IOException, latLng keeps its earlier value.
     */
    public void getLocationFromAddress(String pickup_location) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;
        try {
            address = coder.getFromLocationName(pickup_location, 5);
            if (address == null || address.isEmpty()) {
                return;
            }
            Address location = address.get(0);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaving the screen also wipes the app cache directory through trimCache.
        if (istimerfinish) {
            finish();
            trimCache(getActContext());
            istimerfinish = false;
        }

    }


    @Override
    protected void onDestroy() {
        // Releases the player and cancels the countdown so neither outlives the screen.
        super.onDestroy();
        removeCustoNotiSound();
    }

    @Override
    public void handleBtnClick(int i) {
        // Every button index leads to the same cancellation.
        cancelRequest();
    }

    GenerateAlertBox generateAlert;

    public void cancelRequest() {
        // Cancelling first stops further ticks and a later onFinish from calling this again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {

            removeCustoNotiSound();

            // The next screen is opened before this one finishes. Any exception in these steps is
            // swallowed silently.
            if (PayaApplication.isbg) {
                Intent intent = new Intent(DriverFiveMinuteNotifyActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(DriverFiveMinuteNotifyActivity.this, HomeActivity.class);
                startActivity(intent);
            }
            cancelCabReq();
        } catch (Exception e) {

        }
    }

    /**
     * Success and failure both end the reminder the same way.
     */
    ServerCallbackListener acceptORreject = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            cancelRequest();
        }

        @Override
        public void onFailure(String mString) {
            cancelRequest();
        }
    };

    private Ringtone ringtone;

    private MediaPlayer mp;

    /**
     * Threshold below which the countdown blinks: the last 30,000 ms.
     */
    private long timeBlinkInMilliseconds = 30000;// 30 sec blink

    private void startTimer() {

        try {
            // Raises the music stream to its maximum before playing; the volume is left there
            // afterwards.
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            // Stops any earlier player without releasing it; on first call mp is still null.
            removeSound();
            // MediaPlayer.create returns null on failure, so setLooping then throws and the catch
            // skips playback.
            mp = MediaPlayer.create(DriverFiveMinuteNotifyActivity.this, Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab));
            mp.setLooping(false);
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs for 300,000 ms (five minutes) and ticks every 500 ms. Example: at 125,400 ms left,
        // diffSeconds is 125 and diffMinutes 2, so the labels read "00:02:" and "05".
        countDownTimer = new CountDownTimer(300000, 500) {
            public void onTick(long millisUntilFinished) {
                long diffSeconds = millisUntilFinished / 1000;
                long diffMinutes = diffSeconds / 60;

                long time = millisUntilFinished;
                if (time < timeBlinkInMilliseconds) {
                    if (blink) {
                        countdown.setVisibility(View.VISIBLE);
                        countdown_sec.setVisibility(View.VISIBLE);
                    } else {
                        countdown.setVisibility(View.INVISIBLE);
                        countdown_sec.setVisibility(View.INVISIBLE);
                    }
                    blink = !blink;
                }
                // The hour part is always "00", since the countdown never exceeds five minutes.
                countdown.setText("00:" + String.format("%02d", diffMinutes) + ":");
                countdown_sec.setText(String.format("%02d", diffSeconds % 60));
            }

            public void onFinish() {
                // Visibility is restored because the last blink tick may have left the labels
                // hidden.
                istimerfinish = true;

                countdown.setVisibility(View.VISIBLE);
                countdown_sec.setVisibility(View.VISIBLE);

                cancelRequest();
            }
        }.start();
    }

    /**
     * Releases and clears the player and ringtone and cancels the countdown; the null checks let
     * it run again after an earlier call without error.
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
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Stops playback but keeps and does not release the player or ringtone.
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

    public Context getActContext() {
        return this;
    }

    /**
     * Deletes the whole cache directory, the directory itself included; errors are ignored.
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
     * Deletes depth-first: children first, then the directory. Example: for cache/a/b.txt it
     * removes b.txt, then a, then cache. The first failed deletion returns false and stops the
     * walk; a plain file is just deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }
}
