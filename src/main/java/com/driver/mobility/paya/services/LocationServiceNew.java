/*
 * Runs as a sticky service, and on API 26 and later as a foreground service, that receives
 * high-accuracy fused location fixes about every five seconds. Each fix is written to shared
 * preferences, the SnappyDB store and a per-user Firebase Realtime Database node, and it replaces
 * the field locationn. A handler loop sends that field to the app's server at the TRACK_INTERVAL
 * pace, adding a trip step while a trip runs. A second loop broadcasts the saved position inside
 * the app every five seconds. onDestroy cancels the loops and the location updates.
 */
package com.driver.mobility.paya.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.UpdateLatLang;
import com.driver.mobility.paya.models.Updatetripstep;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationServiceNew extends Service {
    private static final String TAG = LocationServiceNew.class.getSimpleName();
    /**
     * All three handlers are created when the service is constructed on the main thread, so every
     * runnable posted to them runs on the main looper, alongside the location callback.
     */
    private final Handler handler = new Handler();
    private final Handler trackingHandler = new Handler();
    private final Handler upDateNotiID = new Handler();
    /**
     * This is the action of the position broadcast that onCreate builds and DisplayLoggingInfo
     * sends.
     */
    public static final String  BROADCAST_ACTION = "com.driver.mobility.paya.latlang";
    SharedPreferences.Editor editor;
    Intent intent;
    Context context;
    /**
     * Holds a copy of the newest fix and stays null until the first one arrives. While it is null,
     * uodateLoc sends nothing.
     */
    Location locationn;

    DatabaseReference ref;

    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    /**
     * The store is opened once in onCreate. If opening fails, it stays null, and later reads throw
     * inside the callers' catch blocks.
     */
    private DB snappydb;

    User user = new User();
    UpdateLatLang updateLatLang = new UpdateLatLang();
    SharedPreferences sp;

    /**
     * This pattern uses a 12-hour clock and appears only in the log line written for each fix.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("hh:mm:ss");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        try {
            // Removing each task before posting it keeps repeated start commands from stacking
            // extra copies of the same loop.
            handler.removeCallbacks(sendUpdatesToUI);
            handler.postDelayed(sendUpdatesToUI, 1000); // 1 second


            handler.removeCallbacks(updateuserLocationAPi);
            // The first run is posted on handler but later runs repost on trackingHandler, so both
            // queues must be cleared.
            trackingHandler.removeCallbacks(updateuserLocationAPi);
            handler.postDelayed(updateuserLocationAPi, 1000); // 1 second

            handler.removeCallbacks(updateNotiID);
            upDateNotiID.removeCallbacks(updateNotiID);
            handler.postDelayed(updateNotiID, 1000); // 1 second

        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which restarts the loops.
        return START_STICKY;
    }

    private Runnable sendUpdatesToUI = new Runnable() {
        @Override
        public void run() {
            DisplayLoggingInfo();
            // The task reposts itself, so the broadcast repeats every five seconds until onDestroy
            // removes it.
            handler.postDelayed(this, 5000); // 5 seconds
        }
    };
    private Runnable updateNotiID = new Runnable() {
        @Override
        public void run() {
            // The task only reposts itself once a minute and does no other work.
            upDateNotiID.postDelayed(this, 60000); // 1 min
        }
    };

    private Runnable updateuserLocationAPi = new Runnable() {
        @Override
        public void run() {
            try {
                // When TRACK_INTERVAL is absent, the task neither sends nor reposts, so server
                // updates stay stopped until the next start command.
                if (snappydb.exists("TRACK_INTERVAL")) {
                    // An empty interval value falls back to sending every five seconds.
                    if (snappydb.get("TRACK_INTERVAL").length() <= 0) {
                        uodateLoc();
                        trackingHandler.postDelayed(this, 5000); // 5 seconds
                    }
                    else {
                        // The update is sent first and the delay is computed afterwards. For
                        // example, a stored "30" reposts after 30000 ms, while a value parseLong
                        // rejects throws after the send; that exception is caught and the loop
                        // ends.
                        uodateLoc();
                        // TRACK_INTERVAL is stored in seconds
                        trackingHandler.postDelayed(this, (Long.parseLong(snappydb.get("TRACK_INTERVAL")) * 1000));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };
    /**
     * Sends the current Firebase instance token to the server, logs the reply on success and
     * ignores failures.
     */
    public void updateNotifcationId()
    {
        Log.v("updateNotifcationId","updateNotifcationId");
        String notifcationId = FirebaseInstanceId.getInstance().getToken();
        UserServiceHandler.getInstance().sendNotificationToken(notifcationId, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {
                Log.v("Successr",result.toString());
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Builds a position update from the latest fix and posts it to the server, and while a trip is
     * running it also posts a trip step. Server replies are ignored, apart from logging the
     * trip-step result.
     */
    private void uodateLoc() {
        Log.v(TAG, "entered uodateLoc");
        try
        {
            if (locationn != null) {
                user = (PayaApplication.getApp().getCurrentUser());
                updateLatLang.last_lat = locationn.getLatitude();
                updateLatLang.last_long = locationn.getLongitude();
                updateLatLang.UserID = snappydb.get("USER_ID");
                // Coordinates are ordered longitude, latitude, bearing. For example, lat 12.9,
                // long 77.6 and bearing 90 give [77.6, 12.9, 90.0].
                List<Double> doubleList = new ArrayList<>();
                doubleList.add(updateLatLang.last_long);
                doubleList.add(updateLatLang.last_lat);
                // A bearing of 0 is sent as 0.0 in the list.
                if(locationn.getBearing()>0)
                {
                    doubleList.add(Double.valueOf(locationn.getBearing()));
                }
                else
                {
                    doubleList.add(0.0);
                }

                updateLatLang.location = doubleList;
                String notifcationid = FirebaseInstanceId.getInstance().getToken();
                updateLatLang.notification_id = notifcationid;
                UserServiceHandler.getInstance().UpdateLatlang(updateLatLang, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {

                    }

                    @Override
                    public void onFailure(String errorMessage) {

                    }
                });

                // A trip step is sent only when TRIP_ID_RUNNING holds a non-empty value, and the
                // assigned id is attached only when that key is stored.
                if (snappydb.exists("TRIP_ID_RUNNING")) {
                    if (snappydb.get("TRIP_ID_RUNNING").length() > 0) {
                        Updatetripstep updatetripstep = new Updatetripstep();
                        updatetripstep.latitute = locationn.getLatitude();
                        updatetripstep.longitute = locationn.getLongitude();
                        updatetripstep.bearing = locationn.getBearing();
                        if (snappydb.exists("PAYAID_ASSIGN")) {
                            updatetripstep.payaid = (snappydb.get("PAYAID_ASSIGN"));
                        }
                        UserServiceHandler.getInstance().Updatetripstep(updatetripstep, new ServerCallbackListener() {
                            @Override
                            public void onSuccess(JsonObject result) {
                                Log.v("Updatetripstep", result.toString());
                            }

                            @Override
                            public void onFailure(String errorMessage) {

                            }
                        });
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a failing store read or a null store, is printed and reported
            // to Firebase Crash. Because nothing is rethrown, the tracking task still reposts
            // afterwards.
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

    }

    /**
     * Reads the last saved position from preferences, using "0.0" for each value before any fix
     * has arrived, and broadcasts it with the current local time. It reuses the single intent
     * built in onCreate and overwrites its extras each time.
     */
    private void DisplayLoggingInfo() {
        Log.v(TAG, "entered DisplayLoggingInfo");
        sp = getSharedPreferences("my_current_loc", MODE_PRIVATE);
        intent.putExtra("time", new Date().toLocaleString());
        intent.putExtra("lat", sp.getString("lat_Key", "0.0"));
        intent.putExtra("long", sp.getString("log_Key", "0.0"));
        intent.putExtra("bearing", sp.getString("bearing_Key", "0.0"));
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        try {
            context = this;
            // On Android 8 and later, a service started with startForegroundService must call
            // startForeground soon afterwards, so a notification is posted at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "channel_location";

                NotificationChannel notificationChannel = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "MyChannel",
                            NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                        .setAutoCancel(true);
                Notification notification = notificationBuilder.build();
                // The id must be non-zero for startForeground, and 1 identifies this ongoing
                // notification.
                startForeground(1, notification);
            }

            // The store is opened only once per service instance, and a failed open is printed and
            // leaves it null.
            if (snappydb == null) {
                try {
                    snappydb = DBFactory.open(context);
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
            sp = getSharedPreferences("my_current_loc", MODE_PRIVATE);
            intent = new Intent(BROADCAST_ACTION);
            // Setting the package limits delivery of the broadcast to receivers inside this app.
            intent.setPackage(getPackageName());

            user = PayaApplication.getApp().getCurrentUser();

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A null result is ignored, and the previous fix stays in use.
                    if (locationResult == null) {
                        return;
                    }
                    Location location = locationResult.getLastLocation();
                    // The fix is copied into a fresh object held by the service. set() overwrites
                    // every field, the provider included.
                    locationn = new Location(LocationManager.GPS_PROVIDER);
                    locationn.set(location);
                    // Values are stored as strings under the keys DisplayLoggingInfo reads back.
                    editor = sp.edit();
                    editor.putString("lat_Key", String.valueOf(location.getLatitude()));
                    editor.putString("log_Key", String.valueOf(location.getLongitude()));
                    editor.putString("bearing_Key", String.valueOf(location.getBearing()));
                    editor.apply();
                    try {
                        // Latitude and longitude are also kept in the local store as strings, but
                        // bearing is not.
                        snappydb.put("LATTITUDE", String.valueOf(location.getLatitude()));
                        snappydb.put("LONGITUDE", String.valueOf(location.getLongitude()));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }

                    try {
                        Log.v("LocationChanged", location.getLatitude() + "@@" + location.getLongitude() + "&&&" + location.getBearing() + "^^^^" + location.getAccuracy() + "<<<<<" + ">>>>>>>>" + DATE_FORMAT.format(new Date()));
                        // Only fixes with a positive bearing reach the realtime database, so a fix
                        // with bearing 0 leaves the node holding the previous values.
                        if(location.getBearing()>0) {
                            // Each user's fix goes under locations/ followed by the stored
                            // USER_ID. Every field is saved as a string through its own setValue
                            // call.
                            ref = FirebaseDatabase.getInstance().getReference("locations/" + snappydb.get("USER_ID"));
                            ref.child("latitude").setValue(String.valueOf(location.getLatitude()));
                            ref.child("longitude").setValue(String.valueOf(location.getLongitude()));
                            ref.child("bearing").setValue(String.valueOf(location.getBearing()));
                            ref.child("accuracy").setValue(String.valueOf(location.getAccuracy()));
                            ref.child("altitude").setValue(String.valueOf(location.getAltitude()));
                            // Bearing accuracy and vertical accuracy exist only from API 26, so
                            // older devices write 0.0 and the node keeps the same set of fields.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ref.child("bearingaccuracydegrees").setValue(String.valueOf(location.getBearingAccuracyDegrees()));
                                ref.child("vericalaccuracymeter").setValue(String.valueOf(location.getVerticalAccuracyMeters()));
                            } else {
                                ref.child("bearingaccuracydegrees").setValue(String.valueOf(0.0));
                                ref.child("vericalaccuracymeter").setValue(String.valueOf(0.0));
                            }
                            ref.child("elapsedrealtimenanos").setValue(String.valueOf(location.getElapsedRealtimeNanos()));
                            ref.child("provider").setValue(String.valueOf(location.getProvider()));
                            ref.child("speed").setValue(String.valueOf(location.getSpeed()));
                            ref.child("time").setValue(String.valueOf(location.getTime()));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }
                }
            };

            // This call runs last so that the callback it registers is already built.
            startLocationUpdates();

        } catch (SecurityException e) {
            // Only security and argument errors are caught here. Either one leaves the service
            // running without location updates.
            Log.e(TAG, "fail to request location update, ignore", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "gps provider does not exist " + e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroyLocation");
        // Clears every queued task from each handler it may sit on, so no loop keeps running after
        // the service is gone.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.removeCallbacks(updateuserLocationAPi);
        trackingHandler.removeCallbacks(updateuserLocationAPi);
        handler.removeCallbacks(updateNotiID);
        upDateNotiID.removeCallbacks(updateNotiID);
        stopLocationUpdates();
        sendBroadcast(new Intent("com.driver.mobility.paya.services.AlarmReceiver"));// sending broadcast
    }

    private void startLocationUpdates(){
        try {
            // Either fine or coarse permission is enough. With neither, no updates are requested,
            // locationn stays null and nothing is sent.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A null looper delivers callbacks on the calling thread's looper, which here is the
            // main thread.
            mFusedLocationClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void stopLocationUpdates(){
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Asks for high-accuracy fixes every five seconds and no faster, which sets the pace of
     * everything the location callback writes.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(5 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }
}
