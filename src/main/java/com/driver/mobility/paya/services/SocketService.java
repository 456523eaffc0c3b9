/*
 * Keeps a socket.io connection for the stored user alive from a sticky background service, and
 * turns each incoming "event_booking" payload into a screen or an in-app callback. A Timer fires
 * every 10 seconds and starts a fresh thread that either connects the socket or, once connected,
 * sends "login" again. Socket events are handed to the main looper as SocketRunnable objects, so
 * payload parsing and dispatch run on the UI thread. Each payload's "data" member becomes a
 * SocketNotificationModel and is switched on its message: trip creation and the thirty-minute
 * reminder fetch the trip through TripServiceHandler first, and the other kinds act at once.
 * Dispatch branches on PayaApplication.isbg: when it is set, an activity is started in a new task,
 * sometimes after static PayaApplication fields are set; otherwise a static listener on
 * BaseActivity gets the event.
 */
package com.driver.mobility.paya.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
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
import com.driver.mobility.paya.models.SocketNotificationModel;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utils.CommonUtils;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SocketService extends Service {
    /**
     * Drives the reconnect loop; onDestroy cancels it so that no new ticks are scheduled after the
     * service is torn down.
     */
    Timer timer;
    TimerTask timerTask;
    private static final String TAG = "SocketService";
    /**
     * Worker thread of the most recent tick; each tick replaces it with a new thread.
     */
    private Thread mThread;
    public Context context;
    private NotificationManager notifManager;
   /**
    * Read from the store in onCreate; if that read fails it stays null, and getSocket() then
    * neither creates a socket nor emits login.
    */
   private String user_id;
    /**
     * Obtained from the application when the service object is constructed, which is before
     * onCreate runs.
     */
    DB snappyDb = PayaApplication.getApp().getSnappydb();
    /**
     * Last parsed notification, shared across dispatch; setDataInSnappyDb reads its trip id, so it
     * must be assigned before "tripinsert" is handled.
     */
    SocketNotificationModel socketNotificationModel;
    /**
     * Bound to the main looper, so every SocketRunnable posted here runs on the UI thread rather
     * than on the thread that raised the socket event.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tags carried by SocketRunnable to say which event produced it; EVENT_BOOKING_T marks a
     * booking payload and is separate from the EVENT_BOOKING event-name string.
     */
    private int EVENT_CONNECT = 0;
    private int EVENT_CONNECTING = 1;
    private int EVENT_DISCONNECT = 2;
    private int EVENT_CONNECT_ERROR = 3;
    private int EVENT_CONNECT_TIMEOUT = 4;
    private int EVENT_BOOKING_T = 5;



    public SocketService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try {
            // A read failure is only logged, which leaves user_id null and turns every later
            // getSocket() call into a plain field read.
            user_id=snappyDb.get("USER_ID");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        // Creates the socket and emits login once up front; if this returns null, doSocketWork
        // tries creation again on each tick.
        mSocket=getSocket();
        startTimer();
        Log.d(TAG, "create "+ user_id);
    }

    private static final String CHANNEL_DESC = "PAYA Messaging";
    private static final String CHANNEL_NAME = "PAYA";

    private NotificationChannel mChannel;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "startcommand");
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the timer.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "destroy");
        super.onDestroy();
         // Cancelling first stops further ticks from being scheduled before stop() disconnects the
         // socket.
         if (timer != null) timer.cancel();
         stop();
    }

    /**
     * Each call makes a new Timer and keeps only that one in the field, so onDestroy can cancel
     * only the latest timer.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        timerTask = new TimerTask() {
            public void run() {
                // Runs on the Timer's own thread; start() moves the socket work onto a separate
                // thread so a slow connect does not hold up the timer.
                start();
            }
        };

        //schedule the timer: first run after 1 second, then every 10 seconds
        timer.schedule(timerTask, 1000, 10000);
    }

    /**
     * Interrupts and drops the previous worker, then starts a new one. doSocketWork never checks
     * the interrupt flag, so the field always refers to the newest worker only.
     */
    private void start() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        mThread = new Thread(() -> doSocketWork());
        mThread.start();
    }

    /**
     * Created lazily by getSocket(); stays null until a non-empty user id is stored and IO.socket
     * succeeds.
     */
    public Socket mSocket;
    private void doSocketWork() {
        // Retried on every tick so that a failed creation in onCreate is not final.
        if (mSocket==null)
            mSocket=getSocket();

        // no socket can be created while no user is logged in
        if (mSocket == null)
            return;

        // A connected socket only has login sent again; an unconnected one goes through the
        // listener setup and connect() below.
        if (!mSocket.connected())
            {
                Log.d(TAG, "Trying to Connect Socket");
                // The first attempt removes every listener and pending main-thread callback before
                // registering; later ticks while disconnected only call connect() again, which
                // leaves a handshake in progress alone, so exactly one booking listener stays on
                // the socket. stop() also goes through getSocket(), which emits "login" again.
                if (!mSocket.hasListeners(EVENT_BOOKING)) {
                    stop();
                    mSocket.on(EVENT_BOOKING, eventBooking);
                }
                mSocket.connect();

        } else {
            // Unlike the emit in getSocket(), this login also carries the socket id. It is
            // repeated every 10 seconds for as long as the socket stays connected.
            mSocket.emit("login", user_id, mSocket.id());
            Log.d(TAG, "Socket Already Connected " + mSocket.id() + "  "+user_id);
        }
    }

    /**
     * Uses getSocket() as its null check, so it also creates the socket if needed and emits login
     * before disconnecting. It then removes every listener this class defines and clears the
     * queued main-thread work.
     */
    private void stop() {
        if (getSocket() != null) {
            mSocket.disconnect();
            mSocket.off("connect", eventConnect);
            mSocket.off("connecting", eventConnecting);
            mSocket.off("disconnect", eventDisconnect);
            mSocket.off("connect_error", eventConnectError);
            mSocket.off("connect_timeout", eventConnectTimeout);
            mSocket.off(EVENT_BOOKING, eventBooking);
            // The reusable runnables are removed by identity. Booking runnables are distinct
            // objects, so they are cleared by their shared token instead.
            handler.removeCallbacks(runEventConnect);
            handler.removeCallbacks(runEVENT_CONNECTING);
            handler.removeCallbacks(runEVENT_DISCONNECT);
            handler.removeCallbacks(runEVENT_CONNECT_ERROR);
            handler.removeCallbacks(runEVENT_CONNECT_TIMEOUT);
            // Matches the token that eventBooking passes to postAtTime, dropping every booking
            // that has been queued but has not run yet.
            handler.removeCallbacksAndMessages(runEVENT_BOOKING);
        }
    }

    /**
     * Returns the shared socket, creating it from PayaApplication.socketURL on first use. Each
     * call with a user id also emits "login", so stop() and doSocketWork announce the user again
     * as a side effect. Without a non-empty user id it creates nothing and returns the field as it
     * is, which may be null.
     */
    public Socket getSocket() {
        if (user_id!=null && !user_id.equalsIgnoreCase("")) {
            if (mSocket == null) {
                try {
                    // If IO.socket throws, the exception is only logged and mSocket stays null;
                    // the next call tries again.
                    mSocket = IO.socket(PayaApplication.socketURL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(mSocket != null) {
                // Emitted whether or not the socket has connected yet.
                mSocket.emit("login",user_id);
                Log.d(TAG, "socketid "+ mSocket.id());
            }
        }
        return mSocket;
    }

    /**
     * Expects the JSON of a payload's "data" member. A message matching no case does nothing. A
     * null message makes the switch throw NullPointerException, which ends in
     * SocketRunnable.run()'s catch.
     */
    private void onReceiveBooking(String data){
        // Overwrites the shared model, which setDataInSnappyDb later reads for "tripinsert".
        socketNotificationModel = new Gson().fromJson(data,SocketNotificationModel.class);
        Log.d(TAG, "onReceive "+ socketNotificationModel.getMessage()+" "+data);
        String paya_id = socketNotificationModel.getPayaid();
        switch (socketNotificationModel.getMessage()) {
            case "tripcreate":
                Log.e(TAG,""+socketNotificationModel.getPayaid());
                // The trip-creation kinds differ only in their listener. Each fetches the full
                // trip by paya id, and the listener then decides whether to show the request.
                TripServiceHandler.getInstance().getTripByPayaId(socketNotificationModel.getPayaid(),getTripDetailListenerOneway);
                break;
            case "drivernthirty":
                TripServiceHandler.getInstance().getTripByPayaId(paya_id,driverThirty);
                break;
            case "drivernfive":
                try {
                    // With isbg set, a standalone screen is started with FLAG_ACTIVITY_NEW_TASK,
                    // which Android requires when starting an activity from a non-activity
                    // context. Otherwise BaseActivity's static listener gets the event, and if
                    // that listener is unset the call throws and lands in the catch below.
                    if (PayaApplication.isbg) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), DriverFiveMinuteNotifyActivity.class);
                        intent.putExtra("Message",paya_id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }else {
                        BaseActivity.notificationListenerTripProviderBack.messageReceived("drivernfive", paya_id,"");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tripend":
                try {
                    if (PayaApplication.isbg) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), NotificationSendToTripProviderAfterCompletion.class);
                        intent.putExtra("Message",paya_id);
                        // userType is forwarded only for trip end; the other reminder kinds pass
                        // an empty string to the listener.
                        intent.putExtra("userType",socketNotificationModel.getUserType());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }else {
                        BaseActivity.notificationListenerTripProviderBack.messageReceived("tripend", paya_id,socketNotificationModel.getUserType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tripcompleteonwernotifaction":
                onReceivetripcompleteonwernotifaction(paya_id);
                break;
            case "drivernsame":
                try {
                    if (PayaApplication.isbg) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), DriverOnTimeTripStartNotifyActivity.class);
                        intent.putExtra("Message",paya_id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }else{
                        BaseActivity.notificationListenerTripProviderBack.messageReceived("drivernsame",paya_id,"");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "tripcreatelocal":
                TripServiceHandler.getInstance().getTripByPayaId(paya_id,getTripDetailListenerlocal);
                break;
            case "tripcreateoutround":
                TripServiceHandler.getInstance().getTripByPayaId(paya_id,getTripDetailListener_round);
                break;
            case "tripcreateoutmulti":
                TripServiceHandler.getInstance().getTripByPayaId(paya_id,getTripDetailListener_multi);
                break;
            case "tripremovefrom":
                // Only these two kinds change stored trip keys. The same method is also reached
                // directly from SocketRunnable while a request screen is open.
                setDataInSnappyDb("tripremovefrom");
                break;
            case "tripinsert":
                setDataInSnappyDb("tripinsert");
                break;
            case "tripcancle":
                // No try here: an exception, such as one from an unset cancleTripListener,
                // propagates out to run()'s catch.
                if (PayaApplication.isbg) {
                    // The flag and the paya id are left in PayaApplication statics before
                    // MainActivity is started.
                    PayaApplication.isCancel=true;
                    PayaApplication.CancelTripPayaid=paya_id;
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    BaseActivity.cancleTripListener.messageReceived(paya_id);
                }
                break;
            case "tripnstartd":
                if (PayaApplication.isbg) {
                    // Dashboard is also cleared here, which none of the other MainActivity
                    // branches do.
                    PayaApplication.isDelayStart=true;
                    PayaApplication.Dashboard=false;
                    PayaApplication.DelayStartTripPayaid=paya_id;
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    BaseActivity.notificationListener15MinDelay.messageReceived(paya_id);
                }
                break;
            case "vonoff":
                if (PayaApplication.isbg) {
                    PayaApplication.isVehicleStatusChange=true;
                    // Vehicle events carry the vehicle number from the payload instead of a paya
                    // id.
                    PayaApplication.VehicleStatusChangeNUM=socketNotificationModel.getVno();
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    BaseActivity.notificationListenerVehicleStatus.messageReceived(socketNotificationModel.getVno());
                }
                break;
        }
    }

    /**
     * Only "tripremovefrom" and "tripinsert" change anything; other messages are ignored.
     * "tripinsert" takes the trip id from the socketNotificationModel field, the message just
     * parsed, not from msg.
     */
    public void setDataInSnappyDb(String msg){
        if (msg.equals("tripremovefrom")) {
            try {
                // Removal writes empty strings to both keys rather than deleting them.
                PayaApplication.getApp().getSnappydb().put("PAYAID_ASSIGN", "");
                PayaApplication.getApp().getSnappydb().put("TRIP_ID_RUNNING", "");
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        } else if (msg.equals("tripinsert")) {
            try {
                PayaApplication.getApp().getSnappydb().put("TRIP_ID_RUNNING", socketNotificationModel.getTripid());
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the trip as PAYAID_ASSIGN before dispatching. A failed store write is only logged,
     * and the dispatch still happens.
     */
    private void onReceivetripcompleteonwernotifaction(String paya_trip_id) {
        try {
            PayaApplication.getApp().getSnappydb().put("PAYAID_ASSIGN", paya_trip_id);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        if (PayaApplication.isbg) {
            PayaApplication.isComplete=true;
            PayaApplication.paya_trip_id=paya_trip_id;
            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            // Uses a different static listener from the reminder kinds; an unset listener throws
            // back to run()'s catch.
            BaseActivity.notificationListenerr.messageReceived(paya_trip_id);
        }
    }

    /**
     * One-way request filter: a "Scheduled" trip is always shown; any other status is shown only
     * if the value DateTimeDiff computes from the first trip's updated_at is at most 60. Example:
     * a non-scheduled trip with sec 75 is dropped, and one with sec 60 is shown.
     */
    ServerCallbackListener getTripDetailListenerOneway = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject response) {
            Log.d( "SocketonSuccess",""+response.toString());
            // Assumes "data" is an object whose triplist has at least one entry; otherwise get(0)
            // or the cast throws out of onSuccess, which has no catch.
            TripDetail trip = CommonFunction.getObjectFromJSON(response.get("data").getAsJsonObject(), TripDetail.class);
            long sec= DateTimeDiff.getStandardTimeinSec(trip.getTriplist().get(0).getUpdated_at());
            if (trip.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                oneWayActivityCalled(trip,sec,response);
            }else {
                Log.d( "SocketonSuccess",""+sec);
                if (sec <= 60 ) {
                    oneWayActivityCalled(trip,sec,response);
                }
            }
        }

        @Override
        public void onFailure(String error) {
            Log.e( "Socketonfailure",""+error);
        }
    };
    /**
     * Local request filter: non-scheduled point_to_point trips use a limit of 30, and every other
     * source uses 60. Example: with sec 45 and status not "Scheduled", a point_to_point trip is
     * dropped while any other source is shown.
     */
    ServerCallbackListener getTripDetailListenerlocal = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject response) {
            TripDetail trip = CommonFunction.getObjectFromJSON(response.get("data").getAsJsonObject(), TripDetail.class);
            long sec= DateTimeDiff.getStandardTimeinSec(trip.getTriplist().get(0).getUpdated_at());
            Log.d("onSuccess",sec+" "+response);
             if (trip.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                localrntlActivityCalled(trip,sec,response);
            }else {
                 if (trip.getTriplist().get(0).getSource().equals("point_to_point")) {
                     if (sec <= 30) {
                         localrntlActivityCalled(trip, sec, response);
                     }
                 }else{
                     if (sec <= 60) {
                         localrntlActivityCalled(trip, sec, response);
                     }
                 }
            }
        }

        @Override
        public void onFailure(String error) {
            Log.e("onFailure",""+error);
        }
    };


    /**
     * Puts the parsed trip and sec in Bundle extras "Message" and "sec" for the request screen
     * when isbg is set. Otherwise it hands the raw response and sec to BaseActivity's shared
     * listener. Any exception is only logged.
     */
    public void oneWayActivityCalled(TripDetail trip_detail,long sec,JsonObject response){
        try {
            Log.d( "oneWayActivityCalled",PayaApplication.isbg +" "+new Gson().toJson(trip_detail)+response.toString());
            if(PayaApplication.isbg) {
                String manufacturer = Build.MANUFACTURER;
                String versioncode = CommonUtils.getSystemProperty("ro.miui.ui.version.name");
                Intent intent = new Intent(getApplicationContext(), CabRequestedActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("Message", trip_detail);
                b.putLong("sec", sec);
                intent.putExtras(b);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }else{
                BaseActivity.allNotificationListenter.messageReceived(response,sec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same contract as oneWayActivityCalled but opens the local-rental screen.
     */
    public void localrntlActivityCalled(TripDetail trip_detail,long sec,JsonObject response){
        try {
            if(PayaApplication.isbg) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("Message", trip_detail);
                b.putLong("sec", sec);
                intent.setClass(getApplicationContext(), CabRequestedActivityLocalRental.class);
                intent.putExtras(b);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }else{
                BaseActivity.allNotificationListenter.messageReceived(response,sec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendNotification(TripDetail trip_detail,long sec) {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle b = new Bundle();
            b.putSerializable("Message", trip_detail);
            b.putString("type", socketNotificationModel.getMessage());
            b.putLong("sec", sec);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(b);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            if (mChannel == null) {
                mChannel = new NotificationChannel("0", CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                mChannel.setDescription(CHANNEL_DESC);
                mChannel.enableVibration(true);
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
                notifManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentTitle("Notification")
                    .setSmallIcon(R.mipmap.app_new_icon)
                    .setContentText("notify")
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle("Notify").bigText("Notification."))
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_new_icon))
                    .setBadgeIconType(R.mipmap.app_new_icon)
                    .setContentIntent(pendingIntent);
            Notification notification = builder.build();
            notifManager.notify(0, notification);
        } else {
            Intent intent;
            if(PayaApplication.isbg) {
                PayaApplication.isNotify = true;
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else{
                PayaApplication.isNotify = true;
                intent = new Intent(this, HomeActivity.class);
            }
            int requestID = 1251;
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("Notification.");
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setContentTitle("Notification")
                            .setContentText("notify")
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.mipmap.app_new_icon)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_new_icon))
                            .setBadgeIconType(R.mipmap.app_new_icon)
                            .setContentIntent(pendingIntent)
                            .setStyle(bigTextStyle);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(requestID, notificationBuilder.build());
        }
    }
    /**
     * Same extras contract as the one-way variant, but with no try of its own. The round listener
     * wraps only its non-scheduled call, so an exception on the "Scheduled" path leaves onSuccess.
     */
    public void outStationRoundActivityCalled(TripDetail trip_detail,long sec,JsonObject response){
        if(PayaApplication.isbg) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("Message", trip_detail);
            b.putLong("sec", sec);
            intent.setClass(getApplicationContext(), CabRequestedActivityOutStationRound.class);
            intent.putExtras(b);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }else{
            BaseActivity.allNotificationListenter.messageReceived(response,sec);
        }
    }

    /**
     * Mirrors outStationRoundActivityCalled for the multi-city screen, including the missing try
     * around the "Scheduled" path.
     */
    public void outMultiCityActivityCalled(TripDetail trip_detail,long sec,JsonObject response){
        if(PayaApplication.isbg) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("Message", trip_detail);
            b.putLong("sec", sec);
            intent.setClass(getApplicationContext(), CabRequestedActivityOutStationMultiCity.class);
            intent.putExtras(b);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }else{
            BaseActivity.allNotificationListenter.messageReceived(response,sec);
        }
    }

    /**
     * Round-trip filter: a "Scheduled" trip is always shown, and any other status only when sec is
     * at most 60, the same rule as one-way.
     */
    ServerCallbackListener getTripDetailListener_round=new ServerCallbackListener() {

        @Override
        public void onSuccess(JsonObject response) {
            Log.d( "onSuccess",""+response.toString());
            TripDetail trip = CommonFunction.getObjectFromJSON(response.get("data").getAsJsonObject(), TripDetail.class);
            long sec= DateTimeDiff.getStandardTimeinSec(trip.getTriplist().get(0).getUpdated_at());
            if (trip.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                outStationRoundActivityCalled(trip,sec,response);
            }else {
                if (sec <= 60 ) {
                    try {
                        outStationRoundActivityCalled(trip,sec,response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(String error) {
            Log.e("onFailure",""+error);
        }
    };
    /**
     * Multi-city filter: applies the same "Scheduled" or sec-at-most-60 rule as the round-trip
     * listener.
     */
    ServerCallbackListener getTripDetailListener_multi=new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject response) {
            Log.d( "onSuccess",""+response.toString());
            TripDetail trip = CommonFunction.getObjectFromJSON(response.get("data").getAsJsonObject(), TripDetail.class);
            long sec= DateTimeDiff.getStandardTimeinSec(trip.getTriplist().get(0).getUpdated_at());
            if (trip.getTriplist().get(0).getTrip_status().equals("Scheduled")){
                outMultiCityActivityCalled(trip,sec,response);
            }else {
                if (sec <= 60 ) {
                    try {
                        outMultiCityActivityCalled(trip,sec,response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void onFailure(String error) {
            Log.e("onFailure",""+error);
        }
    };

    /**
     * Thirty-minute reminder: shown for every status except "Cancelled". The paya id is taken from
     * the fetched trip, not from the socket message.
     */
    ServerCallbackListener driverThirty =new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject response) {
            Log.v("res_succ",response.toString());
            TripDetail trip = CommonFunction.getObjectFromJSON(response.get("data").getAsJsonObject(), TripDetail.class);
            if(!trip.getTriplist().get(0).getTrip_status().equals("Cancelled")) {
                try {
                    if(PayaApplication.isbg) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), DriverThirtyMinuteNotifyActivity.class);
                        intent.putExtra("Message",trip.getTriplist().get(0).getPaya_id());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }else{
                        BaseActivity.notificationListenerTripProviderBack.messageReceived("drivernthirty",trip.getTriplist().get(0).getPaya_id(),"");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Fetch errors are ignored without logging, unlike in the other listeners.
        @Override
        public void onFailure(String error) {
        }
    };

    /**
     * One reusable runnable per event type; stop() removes exactly these from the handler.
     * Each booking gets its own runnable, posted with runEVENT_BOOKING as its token.
     */
    SocketRunnable runEventConnect = new SocketRunnable();
    SocketRunnable runEVENT_CONNECTING = new SocketRunnable();
    SocketRunnable runEVENT_DISCONNECT = new SocketRunnable();
    SocketRunnable runEVENT_CONNECT_ERROR = new SocketRunnable();
    SocketRunnable runEVENT_CONNECT_TIMEOUT = new SocketRunnable();
    SocketRunnable runEVENT_BOOKING = new SocketRunnable();

    Emitter.Listener eventConnect = args -> { runEventConnect.setRun("connect", EVENT_CONNECT); handler.post(runEventConnect); };
    Emitter.Listener eventConnecting = args -> { runEVENT_CONNECTING.setRun("connecting", EVENT_CONNECTING); handler.post(runEVENT_CONNECTING); };
    Emitter.Listener eventDisconnect = args -> { runEVENT_DISCONNECT.setRun("disconnect", EVENT_DISCONNECT); handler.post(runEVENT_DISCONNECT); };
    Emitter.Listener eventConnectError = args -> { runEVENT_CONNECT_ERROR.setRun("connect_error", EVENT_CONNECT_ERROR); handler.post(runEVENT_CONNECT_ERROR); };
    Emitter.Listener eventConnectTimeout = args -> { runEVENT_CONNECT_TIMEOUT.setRun("connect_timeout", EVENT_CONNECT_TIMEOUT); handler.post(runEVENT_CONNECT_TIMEOUT); };
    /**
     * Each payload gets a fresh runnable so that bookings arriving close together do not overwrite
     * one another. postAtTime with the current uptime queues it like post(), but tags it with
     * runEVENT_BOOKING so stop() can cancel the pending ones. Only args[0] is read.
     */
    Emitter.Listener eventBooking = args -> { SocketRunnable r = new SocketRunnable(); r.setRun(args[0].toString(), EVENT_BOOKING_T); handler.postAtTime(r, runEVENT_BOOKING, SystemClock.uptimeMillis()); };

    /**
     * Socket event name; doSocketWork registers eventBooking for it only when no listener is
     * present, which keeps a single booking listener on the socket.
     */
    private static String EVENT_BOOKING = "event_booking";

    /**
     * Carries a raw payload and a tag from the socket's thread to the main thread. For every tag
     * except EVENT_BOOKING_T, run() only logs.
     */
    private class SocketRunnable implements Runnable {
        String response = "";
        int tag = -1;

        void setRun(String res, int tag) {
            this.response = res;
            this.tag = tag;
        }

        @Override
        public void run() {
            Log.e(TAG, "Tag " + tag + " " + response);
            if (tag == EVENT_CONNECT) {
            } else if (tag == EVENT_CONNECTING) {
            } else if (tag == EVENT_CONNECT_ERROR) {
            } else if (tag == EVENT_DISCONNECT) {
            } else if (tag == EVENT_CONNECT_TIMEOUT) {
            } else if (tag == EVENT_BOOKING_T) {
                // The payload's "data" member is parsed. While a request screen is already open,
                // only the stored trip keys change; otherwise it goes to the full dispatch. Parse
                // errors, missing fields and exceptions thrown during dispatch all end in the
                // catch below.
                try {
                    if(PayaApplication.isActivityAlreadyOpen){
                        Log.d(TAG, "Activity is already open "+response);
                        // Parses only the "data" member into the shared model, so
                        // setDataInSnappyDb sees this payload's trip id.
                        socketNotificationModel = new Gson().fromJson(new JSONObject(response).get("data").toString(),SocketNotificationModel.class);
                        setDataInSnappyDb(socketNotificationModel.getMessage());
                    }else{
                        JSONObject json;
                        json = new JSONObject(response);
                        // Same "data" extraction as above; a payload without "data" throws
                        // JSONException here, which the catch below swallows.
                        onReceiveBooking(json.get("data").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
