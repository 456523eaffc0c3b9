/*
 * Receives Firebase push messages for the driver app and routes each one by the value of its
 * "message" data key. Trip-tracking messages write the SnappyDB keys PAYAID_ASSIGN and
 * TRIP_ID_RUNNING. Insurance and fitness messages post a system notification. The remaining types
 * either start an activity or call a static listener on BaseActivity, depending on
 * PayaApplication.isbg. Trip-offer and thirty-minute messages first fetch the trip through
 * TripServiceHandler, and the matching ServerCallbackListener field decides from the trip's status
 * and a seconds value whether to show it. Data reaches MainActivity through static PayaApplication
 * fields that are set just before it is started.
 */
package com.driver.mobility.paya.services.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.activity.CabRequestedActivity;
import com.driver.mobility.paya.activity.CabRequestedActivityLocalRental;
import com.driver.mobility.paya.activity.CabRequestedActivityOutStationMultiCity;
import com.driver.mobility.paya.activity.CabRequestedActivityOutStationRound;
import com.driver.mobility.paya.activity.DriverFiveMinuteNotifyActivity;
import com.driver.mobility.paya.activity.DriverOnTimeTripStartNotifyActivity;
import com.driver.mobility.paya.activity.DriverThirtyMinuteNotifyActivity;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.activity.NotificationSendToTripProviderAfterCompletion;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class PayaFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "PayaFirebaseMessagingService";
    /**
     * Created lazily by the first notice on Android O and above, then reused by both notice
     * methods; the pre-O branches look up their own manager instead.
     */
    private NotificationManager notifManager;
    private static final String CHANNEL_NAME = "PAYA";
    private static final String CHANNEL_DESC = "PAYA Messaging";
    /**
     * Holds the channel with id "0" once it exists, so within one service instance the channel is
     * registered at most once, and both notice methods post to that id.
     */
    private NotificationChannel mChannel;
    /**
     * Reopened at the start of every onMessageReceived call; if opening throws, the field keeps
     * its previous value, which is null until the first successful open.
     */
    DB snappydb;

    /**
     * Every branch compares getData().get("message") against fixed strings, so the payload needs a
     * "message" key. The other keys read (Tripid, payaid, vno, userType, InsuranceExpiry,
     * FitnessExpiry) depend on the message type. A type that matches no branch is ignored.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.v("remote",remoteMessage.getData().toString());

        // The database is opened before the isActivityAlreadyOpen check because both paths below
        // write to it.
        try {
            snappydb = DBFactory.open(PayaFirebaseMessagingService.this);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        // While isActivityAlreadyOpen is true, only the two trip-tracking updates run; every other
        // type, including notices and trip offers, is ignored apart from the log line.
        if (PayaApplication.isActivityAlreadyOpen) {
            Log.v("remote",""+PayaApplication.isActivityAlreadyOpen);

            // Clears both the assigned paya id and the running trip id by storing empty strings
            // under the keys rather than deleting them.
            if (remoteMessage.getData().get("message").equals("tripremovefrom")){

                try {
                    snappydb.put("PAYAID_ASSIGN", "");
                    snappydb.put("TRIP_ID_RUNNING", "");
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }else if(remoteMessage.getData().get("message").equals("tripinsert")){

                Log.v("tripinsert",remoteMessage.getData().get("Tripid"));
                try {

                    // Only TRIP_ID_RUNNING is written here; PAYAID_ASSIGN keeps whatever it held.
                    snappydb.put("TRIP_ID_RUNNING", remoteMessage.getData().get("Tripid"));
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }

        } else {

            // The expiry notices are checked before any trip message, and their exceptions are
            // caught and printed, so a failure while posting does not escape this method.
            if (remoteMessage.getData().get("message").equals("Insurance")) {

                try {
                    sendInsuranceExpiryNotice(remoteMessage.getData().get("InsuranceExpiry"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (remoteMessage.getData().get("message").equals("Fitness")) {

                try {
                    sendFitnessExpiryNotice(remoteMessage.getData().get("FitnessExpiry"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // One Intent is shared by the drivernfive, drivernsame and tripend branches; each
                // sets its own target class and extras before starting it, and at most one of them
                // runs per message.
                Intent i = new Intent();

                // These are the same key updates as in the isActivityAlreadyOpen branch above, so
                // these two types are handled identically in both states.
                if (remoteMessage.getData().get("message").equals("tripremovefrom")){

                    try {
                        snappydb.put("PAYAID_ASSIGN", "");
                        snappydb.put("TRIP_ID_RUNNING", "");
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }else if(remoteMessage.getData().get("message").equals("tripinsert")){

                    Log.v("tripinsert",remoteMessage.getData().get("Tripid"));
                    try {

                        snappydb.put("TRIP_ID_RUNNING", remoteMessage.getData().get("Tripid"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }

                }else if (remoteMessage.getData().get("message").equals("tripnstartd")){

                    // This isbg split recurs in the branches below. When it is true, the data is
                    // parked in static PayaApplication fields or intent extras and an activity is
                    // started. When it is false, the matching static listener on BaseActivity
                    // receives the data directly and no activity is started.
                    if(PayaApplication.isbg){

                        // isDelayStart, Dashboard and DelayStartTripPayaid are set before
                        // MainActivity starts, since the payaid is not sent as an intent extra.
                        PayaApplication.isDelayStart=true;
                        PayaApplication.Dashboard=false;
                        PayaApplication.DelayStartTripPayaid=remoteMessage.getData().get("payaid");


                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        // Android rejects startActivity from a non-activity context such as this
                        // service unless FLAG_ACTIVITY_NEW_TASK is set.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);

                    }else {
                        // In this path only the payaid is passed, and no PayaApplication flags are
                        // touched.
                        BaseActivity.notificationListener15MinDelay.messageReceived(remoteMessage.getData().get("payaid"));
                    }

                }else if (remoteMessage.getData().get("message").equals("tripcreatelocal")) {

                    // Trip offers are not shown from the push payload itself: the trip is fetched
                    // by payaid, and the decision is made in the onSuccess of the listener passed
                    // here.
                    TripServiceHandler handler = TripServiceHandler.getInstance();
                    handler.getTripByPayaId(remoteMessage.getData().get("payaid"), getTripDetailListenerlocal);

                }else if (remoteMessage.getData().get("message").equals("tripcreateoutround")) {

                    // Each trip type has its own listener, so that the later step starts the
                    // matching CabRequested activity.
                    TripServiceHandler handler = TripServiceHandler.getInstance();
                    handler.getTripByPayaId(remoteMessage.getData().get("payaid"), getTripDetailListener_round);

                }else if (remoteMessage.getData().get("message").equals("tripcreateoutmulti")) {

                    TripServiceHandler handler = TripServiceHandler.getInstance();
                    handler.getTripByPayaId(remoteMessage.getData().get("payaid"), getTripDetailListener_multi);

                }else if (remoteMessage.getData().get("message").equals("tripcreate")) {

                    TripServiceHandler handler = TripServiceHandler.getInstance();
                    handler.getTripByPayaId(remoteMessage.getData().get("payaid"), getTripDetailListenerOneway);

                }else if (remoteMessage.getData().get("message").equals("vonoff")) {

                    // The vehicle number arrives as vno; when an activity is started it is kept in
                    // VehicleStatusChangeNUM together with the isVehicleStatusChange flag.
                    if(PayaApplication.isbg){

                        PayaApplication.isVehicleStatusChange=true;
                        PayaApplication.VehicleStatusChangeNUM=remoteMessage.getData().get("vno");

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);

                    }else {
                        BaseActivity.notificationListenerVehicleStatus.messageReceived(remoteMessage.getData().get("vno"));
                    }

                }else if (remoteMessage.getData().get("message").equals("drivernthirty")) {

                    // Unlike drivernfive and drivernsame, this message fetches the trip first, so
                    // that getTripDetailListener can skip cancelled trips.
                    TripServiceHandler handler = TripServiceHandler.getInstance();
                    handler.getTripByPayaId(remoteMessage.getData().get("payaid"), getTripDetailListener);

                }else if (remoteMessage.getData().get("message").equals("drivernfive")) {

                    try {

                        // The payaid goes into the "Message" extra in the activity path. In the
                        // listener path the type string is passed as well, so one listener serves
                        // drivernfive, drivernsame, drivernthirty and tripend.
                        if (PayaApplication.isbg) {
                            i.setClass(getApplicationContext(), DriverFiveMinuteNotifyActivity.class);
                            i.putExtra("Message", remoteMessage.getData().get("payaid"));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(i);
                        } else {
                            BaseActivity.notificationListenerTripProviderBack.messageReceived("drivernfive", remoteMessage.getData().get("payaid"), "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (remoteMessage.getData().get("message").equals("drivernsame")) {

                    try {

                        if (PayaApplication.isbg) {
                            i.setClass(getApplicationContext(), DriverOnTimeTripStartNotifyActivity.class);
                            i.putExtra("Message", remoteMessage.getData().get("payaid"));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(i);
                        } else {
                            BaseActivity.notificationListenerTripProviderBack.messageReceived("drivernsame", remoteMessage.getData().get("payaid"), "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (remoteMessage.getData().get("message").equals("tripcompleteonwernotifaction")) {

                    // PAYAID_ASSIGN is stored before the isbg check, so it is written in both
                    // paths.
                    try {
                        snappydb.put("PAYAID_ASSIGN", remoteMessage.getData().get("payaid"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }

                    if (PayaApplication.isbg) {
                        PayaApplication.isComplete=true;
                        PayaApplication.paya_trip_id = remoteMessage.getData().get("payaid");

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }else{
                        BaseActivity.notificationListenerr.messageReceived(remoteMessage.getData().get("payaid"));
                    }
                }else if (remoteMessage.getData().get("message").equals("tripend")) {

                    try {

                        // tripend is the only branch that forwards userType: as an extra in the
                        // activity path, and as the third listener argument otherwise.
                        if (PayaApplication.isbg) {
                            i.setClass(getApplicationContext(), NotificationSendToTripProviderAfterCompletion.class);
                            i.putExtra("Message", remoteMessage.getData().get("payaid"));
                            i.putExtra("userType", remoteMessage.getData().get("userType"));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(i);
                        } else {
                            BaseActivity.notificationListenerTripProviderBack.messageReceived("tripend", remoteMessage.getData().get("payaid"), remoteMessage.getData().get("userType"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (remoteMessage.getData().get("message").equals("tripcancle")) {

                    // isCancel and CancelTripPayaid are set for MainActivity; the two Log calls
                    // only record which path ran.
                    if (PayaApplication.isbg) {
                        Log.v(TAG,"FSFFFSF");
                        PayaApplication.isCancel=true;
                        PayaApplication.CancelTripPayaid = remoteMessage.getData().get("payaid");

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);

                    }else{
                        Log.v(TAG,"1");
                        BaseActivity.cancleTripListener.messageReceived(remoteMessage.getData().get("payaid"));
                    }

                }else if (remoteMessage.getData().get("message").equals("sharecancle")){

                    // sharecancle, sharecanclefriend and shareaccept all reach
                    // notificationListenerCancel with a fixed word ("reject", "rejectfriend" or
                    // "accept"), and that same word is stored in ShareAcceptorReject when an
                    // activity is started instead.
                    if(PayaApplication.isbg){

                        PayaApplication.isShareAcceptCancel=true;
                        PayaApplication.ShareAcceptorReject="reject";
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }else {
                        BaseActivity.notificationListenerCancel.messageReceived("reject");
                    }

                }else if (remoteMessage.getData().get("message").equals("sharecanclefriend")){

                    // Raises isShareAcceptCancelFriend rather than isShareAcceptCancel, so the
                    // activity path gets a different flag than for sharecancle.
                    if(PayaApplication.isbg){

                        PayaApplication.isShareAcceptCancelFriend=true;
                        PayaApplication.ShareAcceptorReject="rejectfriend";
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }else {
                        BaseActivity.notificationListenerCancel.messageReceived("rejectfriend");
                    }

                }else if (remoteMessage.getData().get("message").equals("shareaccept")){

                    // Reuses isShareAcceptCancel as sharecancle does; only the ShareAcceptorReject
                    // value separates accept from reject.
                    if(PayaApplication.isbg){

                        PayaApplication.isShareAcceptCancel=true;
                        PayaApplication.ShareAcceptorReject="accept";
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }else {
                        BaseActivity.notificationListenerCancel.messageReceived("accept");
                    }

                }
            }
        }


    }

    /**
     * Posts the insurance-expiry notice. ExpiryDays is concatenated into the text unchanged and
     * never parsed, so whatever string the payload carries appears as given.
     */
    private void sendInsuranceExpiryNotice(String ExpiryDays) {

        // Cached in the field so later calls on this instance reuse the same manager.
        if (notifManager == null) {
            notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Notification channels exist only from Android O, so the channel setup and the
        // two-argument builder are confined to this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // The field guard means a second notice in the same service instance skips creation;
            // in any case, a channel's importance and sound cannot be changed by creating it again
            // once it is registered.
            if (mChannel == null) {
                mChannel = new NotificationChannel("0", CHANNEL_NAME, importance);
                mChannel.setDescription(CHANNEL_DESC);
                mChannel.enableVibration(true);
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),audioAttributes);
                notifManager.createNotificationChannel(mChannel);

            }

            // The id "0" must match the channel created above; otherwise the notice goes to a
            // channel that does not exist and is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0");

            // setFlags replaces the CLEAR_TOP flag added earlier with CLEAR_TOP plus SINGLE_TOP,
            // so an existing MainActivity at the top receives the intent instead of being
            // recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent fire only once; the request code 1251 is
            // shared with the fitness notice and with the pre-O branch.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            builder.setContentTitle("Notification")
                    .setSmallIcon(R.mipmap.app_new_icon)
                    .setContentText("notify")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle("Notify")
                            .bigText("Your one of vehicle's insurance is about to expire within "+ExpiryDays+"days please renew it."))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_new_icon))
                    .setBadgeIconType(R.mipmap.app_new_icon)
                    .setContentIntent(pendingIntent);

            Notification notification = builder.build();


            // Id 0 is used by both notice methods, so on O and above a fitness notice replaces a
            // shown insurance notice and vice versa.
            notifManager.notify(0 , notification);
        }else{
            Intent intent;

            // Below O the target depends on isbg: MainActivity with NEW_TASK when it is true,
            // HomeActivity otherwise; isNotify is set to true either way.
            if (PayaApplication.isbg) {

                PayaApplication.isNotify=true;
                intent = new Intent(PayaFirebaseMessagingService.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                PayaApplication.isNotify=true;
                intent = new Intent(PayaFirebaseMessagingService.this, HomeActivity.class);
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(this,1251,intent,PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.BigTextStyle bigtextStyle = new NotificationCompat.BigTextStyle();

            bigtextStyle.bigText("Your one of vehicle's insurance is about to expire within "+ExpiryDays+"days please renew it.");

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle("Notification")
                    .setContentText("notify")
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(this.getBaseContext(), R.color.colorPrimary))
                    .setSound(alarmSound)
                    .setSmallIcon(R.mipmap.app_new_icon)
                    .setLargeIcon((BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_new_icon)))
                    .setBadgeIconType(R.mipmap.app_new_icon)
                    .setContentIntent(pendingIntent)
                    .setStyle(bigtextStyle);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Below O the notice id is 1251 in both notice methods, so here too either notice
            // replaces the other.
            notificationManager.notify(1251, notificationBuilder.build());

        }
    }

    /**
     * Shows the fitness-expiry notice. It matches sendInsuranceExpiryNotice except for the text, and it
     * shares the same channel, request code and notification ids.
     */
    private void sendFitnessExpiryNotice(String ExpiryDays) {

        if (notifManager == null) {
            notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            if (mChannel == null) {
                mChannel = new NotificationChannel("0", CHANNEL_NAME, importance);
                mChannel.setDescription(CHANNEL_DESC);
                mChannel.enableVibration(true);
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),audioAttributes);
                notifManager.createNotificationChannel(mChannel);

            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0");

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            builder.setContentTitle("Notification")
                    .setSmallIcon(R.mipmap.app_new_icon)
                    .setContentText("notify")
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle("Notify")
                            .bigText("Your one of vehicle's fitness is about to expire within "+ExpiryDays+"days please renew it."))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_new_icon))
                    .setBadgeIconType(R.mipmap.app_new_icon)
                    .setContentIntent(pendingIntent);

            Notification notification = builder.build();


            notifManager.notify(0 , notification);
        }else{
            Intent intent;

            if (PayaApplication.isbg) {

                PayaApplication.isNotify=true;
                intent = new Intent(PayaFirebaseMessagingService.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                PayaApplication.isNotify=true;
                intent = new Intent(PayaFirebaseMessagingService.this, HomeActivity.class);
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(this,1251,intent,PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.BigTextStyle bigtextStyle = new NotificationCompat.BigTextStyle();

            bigtextStyle.bigText("Your one of vehicle's fitness is about to expire within "+ExpiryDays+"days please renew it.");

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle("Notification")
                    .setContentText("notify")
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(this.getBaseContext(), R.color.colorPrimary))
                    .setSound(alarmSound)
                    .setSmallIcon(R.mipmap.app_new_icon)
                    .setLargeIcon((BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_new_icon)))
                    .setBadgeIconType(R.mipmap.app_new_icon)
                    .setContentIntent(pendingIntent)
                    .setStyle(bigtextStyle);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1251, notificationBuilder.build());

        }
    }

    /**
     * Shows a one-way trip offer. When isbg is true, CabRequestedActivity receives the parsed
     * TripDetail as the Serializable extra "Message" and sec as the long extra "sec". Otherwise
     * allNotificationListenter receives the raw server JSON, not the parsed object, together with
     * sec. Exceptions from either path are caught and printed.
     */
    public void oneWayActivityCalled(TripDetail details, long sec, JsonObject jsonObject) {

        try {

            if (PayaApplication.isbg) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Message", details);
                bundle.putLong("sec", sec);

                i.setClass(getApplicationContext(), CabRequestedActivity.class);
                i.putExtras(bundle);

                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getApplicationContext().startActivity(i);

            } else {

                BaseActivity.allNotificationListenter.messageReceived(jsonObject, sec);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same hand-off as oneWayActivityCalled, but it starts CabRequestedActivityLocalRental.
     */
    public void localrntlActivityCalled(TripDetail details, long sec, JsonObject jsonObject) {

        try {

            if (PayaApplication.isbg) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Message", details);
                bundle.putLong("sec", sec);

                i.setClass(getApplicationContext(), CabRequestedActivityLocalRental.class);
                i.putExtras(bundle);

                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getApplicationContext().startActivity(i);

            } else {

                BaseActivity.allNotificationListenter.messageReceived(jsonObject, sec);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same hand-off for round-trip outstation offers, starting
     * CabRequestedActivityOutStationRound, without its own try/catch; the timed path in
     * getTripDetailListener_round wraps the call.
     */
    public void outStationRoundActivityCalled(TripDetail details, long sec, JsonObject jsonObject) {

        if (PayaApplication.isbg) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Message", details);
            bundle.putLong("sec", sec);

            i.setClass(getApplicationContext(), CabRequestedActivityOutStationRound.class);
            i.putExtras(bundle);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getApplicationContext().startActivity(i);

        } else {

            BaseActivity.allNotificationListenter.messageReceived(jsonObject, sec);
        }
    }

    /**
     * Multi-city counterpart, starting CabRequestedActivityOutStationMultiCity; it likewise has no
     * try/catch of its own.
     */
    public void outMultiCityActivityCalled(TripDetail details, long sec, JsonObject jsonObject) {

        if (PayaApplication.isbg) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Message", details);
            bundle.putLong("sec", sec);

            i.setClass(getApplicationContext(), CabRequestedActivityOutStationMultiCity.class);
            i.putExtras(bundle);

            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getApplicationContext().startActivity(i);

        } else {

            BaseActivity.allNotificationListenter.messageReceived(jsonObject, sec);
        }
    }

    /**
     * Handles the drivernthirty lookup. It reads only the first entry of the trip list. A trip
     * whose status is exactly "Cancelled" is skipped; any other status leads to the thirty-minute
     * prompt carrying that trip's paya_id, not the payaid from the push.
     */
    ServerCallbackListener getTripDetailListener = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {
            Log.v("res_succ",result.toString());

           // The server reply must contain "data" as a JSON object;
           // CommonFunction.getObjectFromJSON maps it into TripDetail.
           TripDetail details= CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);

            if(!details.getTriplist().get(0).getTrip_status().equals("Cancelled")) {

                try {
                    if (PayaApplication.isbg) {
                        Intent i = new Intent();

                        i.setClass(getApplicationContext(), DriverThirtyMinuteNotifyActivity.class);
                        i.putExtra("Message", details.getTriplist().get(0).getPaya_id());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getApplicationContext().startActivity(i);
                    } else {
                        BaseActivity.notificationListenerTripProviderBack.messageReceived("drivernthirty", details.getTriplist().get(0).getPaya_id(), "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // A failed lookup is ignored, so that message shows nothing; the other three listeners
        // handle onFailure the same way.
        @Override
        public void onFailure(String response) {
        }
    };


    /**
     * Decides whether to show a one-way offer. A trip with status "Scheduled" is always shown; any
     * other status is shown only while sec is at most 60. For example, sec 45 shows the offer and
     * sec 75 drops it.
     */
    ServerCallbackListener getTripDetailListenerOneway = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {

            TripDetail details= CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);

            // sec is whatever DateTimeDiff.getStandardTimeinSec derives from the first trip's
            // updated_at; it serves as the gate below and is also passed on to the activity or
            // listener.
            long sec=DateTimeDiff.getStandardTimeinSec(details.getTriplist().get(0).getUpdated_at());
            if(details.getTriplist().get(0).getTrip_status().equals("Scheduled")){

                oneWayActivityCalled(details,sec, result);

            }else if(sec<=60) {

               oneWayActivityCalled(details,sec, result);
            }
        }

        @Override
        public void onFailure(String response) {
        }
    };

    /**
     * Local and rental offers add one rule: for a trip that is not "Scheduled" and whose source is
     * "point_to_point", the limit is 30 instead of 60. For example, sec 45 shows such a trip with
     * any other source but drops a point_to_point one; once the point_to_point branch is taken,
     * the 60 test is never reached.
     */
    ServerCallbackListener getTripDetailListenerlocal = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {

            TripDetail details= CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);

            long sec=DateTimeDiff.getStandardTimeinSec(details.getTriplist().get(0).getUpdated_at());
            if(details.getTriplist().get(0).getTrip_status().equals("Scheduled")){

                localrntlActivityCalled(details,sec, result);

            } else if (details.getTriplist().get(0).getSource().equals("point_to_point")) {

                    if (sec <= 30) {
                        localrntlActivityCalled(details,sec, result);
                    }

            }else if(sec<=60) {

                localrntlActivityCalled(details,sec, result);
            }
        }

        @Override
        public void onFailure(String response) {
        }
    };

    /**
     * Round-trip outstation counterpart of getTripDetailListenerOneway, with the same rule:
     * "Scheduled" always shows, otherwise only when sec is at most 60.
     */
    ServerCallbackListener getTripDetailListener_round = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {

            TripDetail details= CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);

            long sec=DateTimeDiff.getStandardTimeinSec(details.getTriplist().get(0).getUpdated_at());
            if (details.getTriplist().get(0).getTrip_status().equals("Scheduled")) {

               outStationRoundActivityCalled(details,sec, result);

            }else if(sec<=60) {

                // If the hand-off throws on this timed path, the exception is printed and the
                // offer is not shown.
                try {
                    outStationRoundActivityCalled(details,sec, result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String response) {
        }
    };

    /**
     * Multi-city counterpart with the same "Scheduled" or at-most-60 rule, handing off to
     * outMultiCityActivityCalled.
     */
    ServerCallbackListener getTripDetailListener_multi = new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject result) {

            TripDetail details= CommonFunction.getObjectFromJSON(result.get("data").getAsJsonObject(), TripDetail.class);

            long sec=DateTimeDiff.getStandardTimeinSec(details.getTriplist().get(0).getUpdated_at());
            if (details.getTriplist().get(0).getTrip_status().equals("Scheduled")) {

               outMultiCityActivityCalled(details,sec, result);

            }else if(sec<=60) {
                try {
                    outMultiCityActivityCalled(details,sec, result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String response) {
        }
    };
}
