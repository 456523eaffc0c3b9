/*
 * Foreground IntentService that uploads the device's Firebase registration token to the server.
 * onCreate makes it a foreground service with a low-priority notification, and on Android O and
 * later it first creates a notification channel. Each intent then runs onHandleIntent on the
 * worker thread, which reads the token and hands it to UserServiceHandler with a listener that
 * only logs success.
 */
package com.driver.mobility.paya.services.notification;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.main.PayaPreferences;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

/**
 * Foreground service that registers the device notification token with the server
 */
public class RegistrationIntentService extends IntentService {
    Handler mHandler;
    DatabaseReference ref;
    String latitude1="0.00",longitude1="0.00";

    public RegistrationIntentService() {

        super("RegistrationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
        // Stays empty below Android O, where channels don't exist and the builder's channel ID has
        // no effect.
        String CHANNEL_ID = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = createChannel();
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("snap map fake location")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        Notification notification = builder.build();
        // Notification id 2 identifies this foreground notification; the service stays in the
        // foreground until IntentService stops itself after the queued intents are handled.
        startForeground(2, notification);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PayaPreferences.getInstance(PayaApplication.getInstance());


        // Get the Firebase registration token
        String deviceToken = FirebaseInstanceId.getInstance().getToken();

        // Register the token to the server
        registerDeviceProcess(deviceToken);
    }



    /**
     * Shared by every upload from this service; success logs the reply under the
     * registerDeviceProcess tag and failures are dropped.
     */
    ServerCallbackListener serverCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.v("registerDeviceProcess", jsonObject.toString());
        }

        @Override
        public void onFailure(String errorMessage) {

        }
    };
    /**
     * Send device information to the server for register our application.
     *
     * @param deviceToken device unique token
     */
    private void registerDeviceProcess(String deviceToken) {
        // Register a device to the server
        UserServiceHandler.getInstance().sendNotificationToken(deviceToken, serverCallbackListener);
    }

    //for oreo notifications

    @TargetApi(26)
    @NonNull
    private synchronized String createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "snap map fake location ";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        // The channel id passed here must equal the string returned below, since onCreate builds
        // the notification with the returned id.
        NotificationChannel mChannel = new NotificationChannel("snap map channel", name, importance);




        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }  else {
            // Without a NotificationManager the channel can't be registered, so the service asks
            // to stop, but the id is still returned and used by onCreate.
            stopSelf();
        }
        String notifChannelId = "snap map channel";
        return notifChannelId;
    }
}
