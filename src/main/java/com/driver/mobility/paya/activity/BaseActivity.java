/*
 * Turns push notifications into screens, dialogs and sounds for any activity that extends it and
 * runs this onCreate. onCreate puts one handler per listener type into public static slots and
 * records them in ownListeners. Handlers that receive a trip id move to the UI thread and fetch
 * the trip through TripServiceHandler. The response reaches one of four ServerCallbackListener
 * fields, which parse it into the shared tripDetailList and build a DialogPlus for the first trip
 * in its list. Sound lives in mp and stops through removeSound. onDestroy and onResume release and
 * reclaim the slots by identity, and a static flag plus a static dialog give all screens one
 * loading indicator.
 */
package com.driver.mobility.paya.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.notification.AllNotificationListenter;
import com.driver.mobility.paya.services.notification.CancleTripListener;
import com.driver.mobility.paya.services.notification.NotificationListener;
import com.driver.mobility.paya.services.notification.NotificationListener15MinDelay;
import com.driver.mobility.paya.services.notification.NotificationListenerCancel;
import com.driver.mobility.paya.services.notification.NotificationListenerFriendProviderShare;
import com.driver.mobility.paya.services.notification.NotificationListenerLowBalance;
import com.driver.mobility.paya.services.notification.NotificationListenerTripProviderBack;
import com.driver.mobility.paya.services.notification.NotificationListenerVehicleStatus;
import com.driver.mobility.paya.services.notification.NotificationListeneropenact;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.LoadingIndicator;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.dialogplus.DialogPlus;
import com.driver.mobility.paya.utilities.ui.dialogplus.OnItemClickListener;
import com.driver.mobility.paya.utilities.ui.dialogplus.ViewHolder;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that react to push notifications. Each onCreate replaces the static listener
 * slots with handlers bound to the new instance, so only the most recently created activity
 * receives these callbacks. A destroyed activity clears the slots it still holds, and the next
 * activity to resume takes them back. Subclasses supply their layout through getLayoutResource().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Last trip parsed by any of the four response callbacks. Each onSuccess overwrites it before
     * building its dialog, so it always holds whichever response was handled most recently,
     * whatever the notification kind.
     */
    TripDetail tripDetailList;
    /**
     * Read once in onCreate from PayaApplication. The dialogs below do not use it: they ask
     * PayaApplication for the current user again when they fill in the name or the wallet balance.
     */
    User user;
    /**
     * The one player this activity tracks. Each dialog that plays a raw sound calls removeSound
     * first, which stops and releases the previous player, and only then stores the new player
     * here.
     */
    private MediaPlayer mp;
    /**
     * Stopped by removeSound when set. The point-to-point cancel dialogs keep their ringtone in a
     * final local of the same name, and only their own buttons stop it.
     */
    private Ringtone ringtone;
    /**
     * Fixed order: 0 general trip, 1 cancel trip, 2 share answer, 3 fifteen-minute delay, 4 low
     * balance, 5 vehicle status, 6 all-notification, 7 trip-provider back. onDestroy and onResume
     * address the slots by these positions, so the order must match in all three places.
     */
    private Object[] ownListeners;
    /**
     * Shared by every activity through the static field. showLoading and hideLoading guard it with
     * PayaApplication.isloaded, so through these methods at most one loader is open at a time
     * across screens.
     */
    public static Dialog loadingBox;

    /**
     * One public static slot per listener type, so code anywhere in the process can reach the
     * handler most recently bound to it. A null slot means no activity currently handles that
     * kind. The bind methods replace a slot without looking at what it held.
     */
    public static NotificationListener notificationListenerr;
    public static CancleTripListener cancleTripListener;
    public static NotificationListenerCancel notificationListenerCancel;
    public static NotificationListeneropenact notificationListenerropenact;
    public static NotificationListener15MinDelay notificationListener15MinDelay;
    public static NotificationListenerLowBalance notificationListenerLowBalance;
    public static NotificationListenerVehicleStatus notificationListenerVehicleStatus;
    public static AllNotificationListenter allNotificationListenter;
    public static NotificationListenerTripProviderBack notificationListenerTripProviderBack;
    public static NotificationListenerFriendProviderShare notificationListenerFriendProviderShare;

    /**
     * Order matters. getLayoutResource runs inside this call, before a subclass's onCreate
     * continues past super.onCreate, so it must not depend on fields the subclass assigns there.
     * The four response callbacks are field initializers and already exist when the handlers below
     * capture them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept only as a field. The dialogs read the user again from PayaApplication when they
        // need the name or the balance.
        user = PayaApplication.getInstance().getCurrentUser();

        setContentView(getLayoutResource());
        // Applies to every subclass. A subclass that wants another orientation has to call
        // setRequestedOrientation again after super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only the JSON overload of messageReceived does anything. The other four callbacks of
        // this listener have empty bodies, so those message kinds are dropped while this handler
        // holds the slot.
        bindListener(new AllNotificationListenter() {
            // Empty body: messages arriving through this callback are ignored.
            @Override
            public void messageReceivedTwo(String messageText, String messageType, Long messageId) {

            }

            // Empty body: ignored, like the other text-only callbacks.
            @Override
            public void messageReceivedNew(String messageText, String messageType, Long messageId) {
            }

            // Empty body: the subtitle and extra are never read.
            @Override
            public void messageReceivedOne(String messageText, String messageType, String messageSubTitle, Long messageId, String messageExtra) {

            }

            // Empty body: this text overload is distinct from the JsonObject overload below, which
            // is the one that opens screens.
            @Override
            public void messageReceived(String messageText, String messageType, Long messageId, String messageExtra) {

            }

            // Opens the booking request screen that matches the trip type
            @Override
            public void messageReceived(final JsonObject reasponsejsonObject, final long sec) {
                // Reads the payload's "data" object into a TripDetail. If "data" is absent, Gson's
                // get returns null and the chained getAsJsonObject throws here, before the try
                // below, so that exception is not caught by it.
                TripDetail tripDetail = CommonFunction.getObjectFromJSON(reasponsejsonObject.get("data").getAsJsonObject(), TripDetail.class);

                try {
                    // Routes on the first trip's type only. An empty triplist or a null type lands
                    // in the catch and nothing opens. Types not listed, such as OUT_STATION_DROP,
                    // also open nothing. Each screen gets the trip under "Message" and the offer's
                    // age in seconds under "sec".
                    if (tripDetail.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Message", tripDetail);
                        mBundle.putLong("sec", sec);
                        // Explicit intent to the local-rental request screen. The four branches
                        // differ only in the target class, and the bundle they carry is built the
                        // same way each time.
                        intent.setClass(BaseActivity.this, CabRequestedActivityLocalRental.class);
                        intent.putExtras(mBundle);
                        // Started from whichever BaseActivity instance holds the slot, so the
                        // request screen opens on top of that activity's task.
                        startActivity(intent);
                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {

                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Message", tripDetail);
                        mBundle.putLong("sec", sec);
                        intent.setClass(BaseActivity.this, CabRequestedActivityOutStationRound.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_MULTI")) {

                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Message", tripDetail);
                        mBundle.putLong("sec", sec);
                        intent.setClass(BaseActivity.this, CabRequestedActivityOutStationMultiCity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {

                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Message", tripDetail);
                        mBundle.putLong("sec", sec);
                        intent.setClass(BaseActivity.this, CabRequestedActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // A failure while choosing a screen is only printed. No screen opens and
                    // nothing goes to FirebaseCrash, unlike the dialog builders below, which
                    // report their exceptions.
                    e.printStackTrace();
                }
            }


        });

        // General trip update. The handler only moves to the UI thread and asks TripServiceHandler
        // for the full trip by id, passing listListener as the callback that builds the dialog.
        bindListener(new NotificationListener() {
            @Override
            public void messageReceived(final String paya_trip_id) {
                // runOnUiThread runs the Runnable at once when already on the main thread and
                // otherwise posts it there. Either way the request starts from the main thread,
                // whichever thread delivered the notification.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TripServiceHandler.getInstance().getTripByPayaId(paya_trip_id, listListener);
                    }
                });
            }
        });

        // Same fetch pattern as the general update, but the response goes to low_balance, which
        // shows the wallet balance next to the amount the trip requires.
        bindListener(new NotificationListenerLowBalance() {
            @Override
            public void messageReceived(final String paya_trip_id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TripServiceHandler.getInstance().getTripByPayaId(paya_trip_id, low_balance);
                    }
                });
            }
        });

        // Same fetch pattern, with the response going to fifteen_min_delay, which shows the
        // running-late notice and plays its own raw sound.
        bindListener(new NotificationListener15MinDelay() {
            @Override
            public void messageReceived(final String paya_trip_id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TripServiceHandler.getInstance().getTripByPayaId(paya_trip_id, fifteen_min_delay);

                    }
                });
            }
        });

        // Same fetch pattern for a cancelled trip. cancleTripNotify picks one of three cancel
        // dialogs by the trip's source and user type.
        bindListener(new CancleTripListener() {
            @Override
            public void messageReceived(final String paya_trip_id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TripServiceHandler.getInstance().getTripByPayaId(paya_trip_id, cancleTripNotify);
                    }
                });
            }
        });

        // Answers a trip-sharing request straight from the notification text, with no network
        // call. Dialog work runs inside runOnUiThread because views must be touched on the main
        // thread.
        bindListener(new NotificationListenerCancel() {
            @Override
            public void messageReceived(final String accorrej) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Built with setCancelable(false) and a transparent background. The OK
                        // button below is the way this code provides to close it, and the
                        // item-click listener is empty.
                        final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                                .setBackgroundColorResId(R.color.transparent)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    }
                                })


                                .setContentHolder(new ViewHolder(R.layout.notifycancel))
                                .setCancelable(false)
                                .setGravity(Gravity.CENTER)

                                .create();

                        View holderView = dialog.getHolderView();
                        TextView text = (TextView) holderView.findViewById(R.id.text);
                        Button buttonOk = (Button) holderView.findViewById(R.id.buttonOk);

                        // Exact, case-sensitive matching. "accept" and "rejectfriend" choose their
                        // own messages, and any other string, such as "reject" or an unknown
                        // value, gets the trip-provider rejection text.
                        if (accorrej.equals("accept")) {
                            text.setText(getString(R.string.trip_provider_is_okay_with_trip_sharing));
                        } else if (accorrej.equals("rejectfriend")) {
                            text.setText(getString(R.string.your_trip_sharing_is_rejected_by_the_taxi));
                        } else {
                            text.setText(getString(R.string.your_trip_sharing_is_rejected_by_the_trip_pro));
                        }

                        // The click listener is attached after show. Both steps run within this
                        // Runnable on the main thread, so no click can be handled in between.
                        dialog.show();

                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        // Vehicle deactivation notice. It uses the same notifycancel layout and OK-to-dismiss
        // pattern as the share answer above.
        bindListener(new NotificationListenerVehicleStatus() {
            @Override
            public void messageReceived(final String reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                                .setBackgroundColorResId(R.color.transparent)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    }
                                })
                                .setCancelable(false)

                                .setContentHolder(new ViewHolder(R.layout.notifycancel))
                                .setGravity(Gravity.CENTER)

                                .create();

                        View holderView = dialog.getHolderView();
                        TextView text = (TextView) holderView.findViewById(R.id.text);
                        Button buttonOk = (Button) holderView.findViewById(R.id.buttonOk);


                        // The reason goes between two string resources with nothing added around
                        // it, so any spacing has to come from the resources or from the reason
                        // text itself.
                        text.setText(getString(R.string.your_vehicle) + reason + getString(R.string.is_deactivated));

                        dialog.show();

                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

        // bindListenerTripProviderOpen has two overloads. The one matching this listener type
        // fills notificationListenerTripProviderBack, and the other overload with the same name
        // fills the friend-share slot.
        bindListenerTripProviderOpen(new NotificationListenerTripProviderBack() {
            @Override
            public void messageReceived(final String trip_back_type, final String paya_trip_id, final String userType) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Three exact strings open the thirty-minute, five-minute and on-time
                        // driver screens, each with the trip id under "Message". Every other
                        // value, including unknown ones, falls to the completion screen, which
                        // alone also receives userType.
                        if (trip_back_type.equals("drivernthirty")) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, DriverThirtyMinuteNotifyActivity.class);
                            intent.putExtra("Message", paya_trip_id);
                            startActivity(intent);

                        } else if (trip_back_type.equals("drivernfive")) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, DriverFiveMinuteNotifyActivity.class);
                            intent.putExtra("Message", paya_trip_id);
                            startActivity(intent);

                        } else if (trip_back_type.equals("drivernsame")) {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, DriverOnTimeTripStartNotifyActivity.class);
                            intent.putExtra("Message", paya_trip_id);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, NotificationSendToTripProviderAfterCompletion.class);
                            intent.putExtra("Message", paya_trip_id);
                            intent.putExtra("userType", userType);
                            startActivity(intent);

                        }
                    }
                });
            }
        });

        // Read back after all the binds. The static setters assign the slots directly, so each
        // entry is the object this instance just installed. The notificationListenerropenact and
        // notificationListenerFriendProviderShare slots are not in this array, so onDestroy and
        // onResume leave them as they are.
        ownListeners = new Object[]{notificationListenerr, cancleTripListener, notificationListenerCancel, notificationListener15MinDelay,
                notificationListenerLowBalance, notificationListenerVehicleStatus, allNotificationListenter, notificationListenerTripProviderBack};
    }

    /**
     * Response to the general trip notification. Point-to-point trips produce nothing. Any other
     * source gets a summary dialog with a sound, the vehicle image, the user's name, the trip
     * type, the route and the times of the first trip in the list.
     */
    ServerCallbackListener listListener = new ServerCallbackListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(JsonObject jsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);

            // Negated check: the dialog is built only when the source is anything other than
            // "point_to_point".
            if (!(tripDetailList.getTriplist().get(0).getSource().equals("point_to_point"))) {

                final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                        .setBackgroundColorResId(R.color.transparent)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            }
                        })
                        .setCancelable(false)


                        .setContentHolder(new ViewHolder(R.layout.notification_send_to_trip_accepter_owner))
                        .setGravity(Gravity.CENTER)

                        .create();
                View holderView = dialog.getHolderView();


                // Views are looked up in the holder view, not in the activity layout, because they
                // belong to the notification_send_to_trip_accepter_owner content that DialogPlus
                // inflated.
                TextView name_view = (TextView) holderView.findViewById(R.id.name_view);
                TextView trip_type = (TextView) holderView.findViewById(R.id.trip_type);
                TextView from_view = (TextView) holderView.findViewById(R.id.from_view);
                TextView to_view = (TextView) holderView.findViewById(R.id.to_view);
                TextView date_time = (TextView) holderView.findViewById(R.id.date_time);
                ArrayList<TripDetail> triplist = new ArrayList<>();
                Button buttonOk = (Button) holderView.findViewById(R.id.buttonOk);
                final ImageView vehicle_image = (ImageView) holderView.findViewById(R.id.vehicle_image);

                // Raises the music stream to its maximum before playing. Flag 0 asks for no volume
                // panel and no feedback sound. Nothing in this class restores the earlier volume
                // when the dialog closes.
                AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                // Releases any player from an earlier dialog before mp is reassigned. Without it,
                // the old player would keep playing with nothing left to stop or release it.
                removeSound();
                // Builds an android.resource URI from the package name and the raw id of the cab
                // sound. MediaPlayer.create returns a prepared player, so start can follow
                // directly.
                Uri uri = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab);
                mp = MediaPlayer.create(BaseActivity.this, uri);
                mp.setLooping(false);
                // Plays once. The OK button stops it early through removeSound. Otherwise it
                // finishes on its own and stays held in mp until the next removeSound releases it.
                mp.start();
                StringBuilder builder = new StringBuilder();

                // Looks up the vehicle type by model name in the local database and appends its
                // image path to PayaConstants.MODEL_URL. This lookup and the Glide load run before
                // the try below, so their exceptions are not caught by it.
                TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                Glide.with(BaseActivity.this)
                        .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                        .dontAnimate()
                        .into(vehicle_image);

                try {
                    // The try covers the text fields only. If any getter throws, the exception is
                    // printed and reported, and the dialog still shows with the fields set up to
                    // that point.
                    name_view.setText(PayaApplication.getApp().getCurrentUser().getProfile().getName());


                    // Labels by trip type. OUT_STATION_MULTI and any unrecognised type fall into
                    // the final else and show as multi-city, with the joined destination list as
                    // the "to" text. Local rental shows its package name in that place instead.
                    if (tripDetailList.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                        trip_type.setText(getString(R.string.oneway_trip));

                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetailList.getTriplist().get(0).getTo_city());
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                        trip_type.setText(getString(R.string.local_rental));

                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetailList.getTriplist().get(0).getPackage_name());
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                        trip_type.setText(getString(R.string.drop_only));

                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetailList.getTriplist().get(0).getTo_city());
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                        trip_type.setText(getString(R.string.round_trip));

                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetailList.getTriplist().get(0).getTo_city());
                    } else {
                        trip_type.setText(getString(R.string.multi_city));

                        from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        List<String> destinations = tripDetailList.getTriplist().get(0).getDestinationList();

                        try {
                            // Comma-separated list of destinations
                            for (int i = 0; i < destinations.size(); i++) {
                                // For destinations [A, B, C], no comma follows index 2, giving
                                // "A,B,C". An empty list leaves the text empty. A null list throws
                                // at size() and lands in the inner catch, which reports it.
                                builder.append(destinations.get(i));
                                if (i != destinations.size() - 1) {
                                    builder.append(",");
                                }
                            }
                            to_view.setText(builder.toString());
                        } catch (Exception e) {
                            FirebaseCrash.report(e);
                        }
                    }

                    // Pickup time comes first, then departure, separated by " / ".
                    // fifteen_min_delay shows the same pair in the other order with two spaces
                    // between them.
                    date_time.setText(tripDetailList.getTriplist().get(0).getPickup_time() + " / " + tripDetailList.getTriplist().get(0).getDeparture());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }

                // Shown after the try, so a failure while filling the fields still leaves the
                // driver with a dialog to dismiss.
                dialog.show();

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the sound, clears the application-wide trip id, then closes. Of
                        // the four response dialogs, only this one resets paya_trip_id.
                        removeSound();
                        PayaApplication.paya_trip_id = "";
                        dialog.dismiss();
                    }
                });

            }

        }

        @Override
        public void onFailure(String error) {
            // Failures are only logged at verbose level under the tag "failure". No dialog appears
            // and mp is left untouched.
            Log.v("failure", error);
        }
    };

    /**
     * Chooses among three layouts. A point-to-point trip whose user type is CUSTOMER gets
     * cancel_p2p with the cancel reason. Any other user type on a point-to-point trip gets a fixed
     * success text. Every other source gets the full trip card with reason and fare details.
     */
    ServerCallbackListener cancleTripNotify = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);
            if (tripDetailList.getTriplist().get(0).getSource().equals("point_to_point")) {

                // Compares against the CUSTOMER constant's toString, so the server value must
                // equal that text exactly, case included.
                if (tripDetailList.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                    // This branch sounds the default notification ringtone instead of a raw file.
                    // The ringtone is held in a final local so the button's listener can reach it.
                    final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                            .setBackgroundColorResId(R.color.transparent)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                }
                            })
                            .setCancelable(false)
                            .setGravity(Gravity.CENTER)
                            .setContentHolder(new ViewHolder(R.layout.cancel_p2p))
                            .create();


                    final AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

                    Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // RingtoneManager.getRingtone can return null when no ringtone can be
                    // resolved, which is why both play and stop are guarded.
                    final Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);


                    if (ringtone != null) {
                        ringtone.play();
                    }


                    View holderView = dialog.getHolderView();
                    LinearLayout buttons = (LinearLayout) holderView.findViewById(R.id.buttons);
                    LinearLayout get_another_trip = (LinearLayout) holderView.findViewById(R.id.get_another_trip);
                    TextView due_to = (TextView) holderView.findViewById(R.id.due_to);

                    // Hides the shared layout's action buttons and shows only the get-another-trip
                    // row. Its another_trip button is the one wired below to stop the ringtone and
                    // close the dialog.
                    buttons.setVisibility(View.GONE);
                    get_another_trip.setVisibility(View.VISIBLE);
                    due_to.setText(tripDetailList.getTriplist().get(0).getCancel_reason());

                    dialog.show();

                    Button another_trip = (Button) holderView.findViewById(R.id.another_trip);

                    another_trip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (ringtone != null) {
                                ringtone.stop();
                            }
                            // Clears the application-wide cancelled-trip id when the driver
                            // acknowledges. All three cancel dialogs reset it from their buttons.
                            PayaApplication.CancelTripPayaid = "";
                            dialog.dismiss();
                        }
                    });
                } else {
                    // For other user types on point-to-point trips, a simpler dialog with a fixed
                    // success message and a single negative button.
                    final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                            .setBackgroundColorResId(R.color.transparent)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                }
                            })
                            .setCancelable(false)
                            .setGravity(Gravity.CENTER)
                            .setContentHolder(new ViewHolder(R.layout.trip_cancel_customer_notify))
                            .create();


                    final AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

                    Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    final Ringtone ringtone = RingtoneManager.getRingtone(BaseActivity.this, ringtoneUri);


                    if (ringtone != null) {
                        ringtone.play();
                    }


                    View holderView = dialog.getHolderView();


                    TextView trip_cancel = (TextView) holderView.findViewById(R.id.trip_cancel);
                    trip_cancel.setText(getString(R.string.trip_cancelled_success));

                    dialog.show();
                    // The button is looked up after show, which works because the holder view
                    // exists once create has run.
                    Button btnNegative = (Button) holderView.findViewById(R.id.btnNegative);

                    btnNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (ringtone != null) {
                                ringtone.stop();
                            }
                            PayaApplication.CancelTripPayaid = "";
                            dialog.dismiss();
                        }
                    });
                }
            } else {

                // Unlike the point-to-point cancel dialogs, this one sets neither
                // setCancelable(false) nor a gravity, so DialogPlus uses its own defaults for
                // both.
                final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                        .setBackgroundColorResId(R.color.transparent)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            }
                        })
                        .setContentHolder(new ViewHolder(R.layout.trip_cancel_notify_layout))
                        .create();


                AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                // Plays the raw cab sound through mp rather than a ringtone, so the button's
                // removeSound call can stop it.
                removeSound();
                Uri uri = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab);
                mp = MediaPlayer.create(BaseActivity.this, uri);
                mp.setLooping(false);
                mp.start();
                View holderView = dialog.getHolderView();

                ArrayList<TripDetail> triplist = new ArrayList<>();

                TextView city_name = (TextView) holderView.findViewById(R.id.city_name);
                TextView text = (TextView) holderView.findViewById(R.id.text);
                final ImageView vehicle_image = (ImageView) holderView.findViewById(R.id.vehicle_image);
                TextView trip_type = (TextView) holderView.findViewById(R.id.trip_type);
                TextView text_end = (TextView) holderView.findViewById(R.id.text_end);
                TextView end_city_name = (TextView) holderView.findViewById(R.id.end_city_name);
                TextView pickup_time = (TextView) holderView.findViewById(R.id.pickup_time);
                TextView due_to = (TextView) holderView.findViewById(R.id.due_to);
                TextView package_name = (TextView) holderView.findViewById(R.id.package_name);
                TextView commission = (TextView) holderView.findViewById(R.id.commission);
                TextView duration_day = (TextView) holderView.findViewById(R.id.duration_day);
                TextView booking_amt = (TextView) holderView.findViewById(R.id.booking_amt);
                TextView pay_by = (TextView) holderView.findViewById(R.id.pay_by);
                TextView km = (TextView) holderView.findViewById(R.id.km);
                TextView vehicle_model = (TextView) holderView.findViewById(R.id.vehicle_model);
                LinearLayout to_end = (LinearLayout) holderView.findViewById(R.id.to_end);
                LinearLayout pckg = (LinearLayout) holderView.findViewById(R.id.pckg);
                LinearLayout return_date_layout = (LinearLayout) holderView.findViewById(R.id.return_date_layout);
                TextView leave_on = (TextView) holderView.findViewById(R.id.leave_on);
                TextView retun_by = (TextView) holderView.findViewById(R.id.retun_by);
                TextView return_time = (TextView) holderView.findViewById(R.id.return_time);
                CardView multi_city_view = (CardView) holderView.findViewById(R.id.multi_city_view);
                CardView from_to_card = (CardView) holderView.findViewById(R.id.from_to_card);
                RecyclerView horizontal_recycler_view = (RecyclerView) holderView.findViewById(R.id.horizontal_recycler_view);
                TextView package_type = (TextView) holderView.findViewById(R.id.package_type);
                Button btnNegative = (Button) holderView.findViewById(R.id.btnNegative);


                try {

                    // Each branch fills only the labels its trip type uses, and views it skips
                    // keep the values from the layout. An exception from any getter, or a null
                    // vehicle type record, is caught below, and the dialog still shows.
                    if (tripDetailList.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                        due_to.setText(tripDetailList.getTriplist().get(0).getCancel_reason());
                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        end_city_name.setText(tripDetailList.getTriplist().get(0).getTo_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        // Concatenating with "" turns the numeric commission into a CharSequence.
                        // Passing an int straight to setText would make Android read it as a
                        // string resource id.
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        // With booking type "PER_KM" and a per-km rate of 12, the label reads
                        // "12/km". Any other booking type is shown as its raw string.
                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());

                        vehicle_model.setText(tripDetailList.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());
                        vehicle_model.setText(getString(R.string.vehicle_1) + tripDetailList.getTriplist().get(0).getVehicle_model());

                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                        due_to.setText(tripDetailList.getTriplist().get(0).getCancel_reason());
                        // Local rental has no destination, so the "to" row is hidden, the package
                        // row is shown and the start label becomes the pickup-location text.
                        to_end.setVisibility(View.GONE);
                        pckg.setVisibility(View.VISIBLE);
                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());
                        text.setText(getString(R.string.pickup_location));

                        package_type.setText(tripDetailList.getTriplist().get(0).getPackage_name());
                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());
                        vehicle_model.setText(getString(R.string.vehicle_1) + tripDetailList.getTriplist().get(0).getVehicle_model());
                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                        due_to.setText(tripDetailList.getTriplist().get(0).getCancel_reason());
                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        duration_day.setText(getString(R.string._1_day));
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }
                        text.setText(getString(R.string.start_city));
                        text_end.setText(getString(R.string.trip_ends));
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());

                        // Line breaks in the drop address are replaced with spaces so the whole
                        // address appears as one line of text in end_city_name.
                        end_city_name.setText(tripDetailList.getTriplist().get(0).getDrop_location().getAddress().replace("\n", " "));


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());

                        vehicle_model.setText(tripDetailList.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());

                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                        due_to.setText(tripDetailList.getTriplist().get(0).getCancel_reason());
                        return_date_layout.setVisibility(View.VISIBLE);
                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        end_city_name.setText(tripDetailList.getTriplist().get(0).getTo_city());
                        // The suffix depends on an exact string match with "1": "1" becomes "1Day"
                        // and "3" becomes "3Days". A value such as "01" would also get "Days".
                        if (tripDetailList.getTriplist().get(0).getDay_diff().equals("1")) {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + "Day");
                        } else {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + "Days");
                        }
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }

                        text.setText(getString(R.string.start_city));
                        text_end.setText(getString(R.string.trip_ends));


                        retun_by.setText(tripDetailList.getTriplist().get(0).getReturn_date());
                        return_time.setText(tripDetailList.getTriplist().get(0).getReturn_time());


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());

                        vehicle_model.setText(tripDetailList.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());
                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else {
                        // Swaps the from/to card for the horizontal city strip. pick_up_location
                        // is written before the adapter is attached because onBindViewHolder reads
                        // that field each time a row binds, not when the adapter is constructed.
                        due_to.setText(tripDetailList.getTriplist().get(0).getCancel_reason());
                        from_to_card.setVisibility(View.GONE);
                        multi_city_view.setVisibility(View.VISIBLE);

                        return_date_layout.setVisibility(View.VISIBLE);


                        pick_up_location = tripDetailList.getTriplist().get(0).getFrom_city();
                        List<String> destinations = tripDetailList.getTriplist().get(0).getDestinationList();

                        HorizontalAdapter horizontalAdapter = new HorizontalAdapter(destinations, BaseActivity.this);
                        // Lays cities out left to right in list order. The adapter adds the start
                        // city in front, so the strip holds one more row than the destination
                        // list.
                        horizontal_recycler_view.setLayoutManager(new LinearLayoutManager(BaseActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        horizontal_recycler_view.setAdapter(horizontalAdapter);
                        trip_type.setText(getString(R.string.you_have_multicity_offer));
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        if (tripDetailList.getTriplist().get(0).getDay_diff().equals("1")) {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + "Day");
                        } else {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + "Days");
                        }

                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }


                        retun_by.setText(tripDetailList.getTriplist().get(0).getReturn_date());
                        return_time.setText(tripDetailList.getTriplist().get(0).getReturn_time());


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());
                        vehicle_model.setText(getString(R.string.vehicle_1) + tripDetailList.getTriplist().get(0).getVehicle_model());

                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Reported to FirebaseCrash as well as printed. The dialog below is still
                    // shown with whatever fields were filled.
                    FirebaseCrash.report(e);
                }


                dialog.show();
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the cab sound held in mp, then clears the shared cancelled-trip id
                        // before closing.
                        removeSound();
                        PayaApplication.CancelTripPayaid = "";
                        dialog.dismiss();
                    }
                });

            }
        }

        @Override
        public void onFailure(String error) {
            Log.v("failure", error);
        }
    };

    /**
     * Running-late notice for non point-to-point trips. It shows the pickup place, date and trip
     * type, makes the reason line visible with a fixed message, and plays the fifteen_min_delay_2
     * sound. This builder has no try, so a failing getter ends onSuccess before the dialog is
     * shown.
     */
    ServerCallbackListener fifteen_min_delay = new ServerCallbackListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onSuccess(JsonObject jsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);
            if (!(tripDetailList.getTriplist().get(0).getSource().equals("point_to_point"))) {
                final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                        .setBackgroundColorResId(R.color.transparent)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            }
                        })


                        .setContentHolder(new ViewHolder(R.layout.fifteen_min_delay_notify))
                        .setGravity(Gravity.CENTER)

                        .create();
                View holderView = dialog.getHolderView();


                TextView from_view = (TextView) holderView.findViewById(R.id.from_view);
                TextView date_time = (TextView) holderView.findViewById(R.id.date_time);
                TextView trip_type = (TextView) holderView.findViewById(R.id.trip_type);
                TextView reason = (TextView) holderView.findViewById(R.id.reason);
                Button buttonOk = (Button) holderView.findViewById(R.id.buttonOk);


                // Multi-city trips show the start city. All other types show the pickup location's
                // full address, which requires getPickup_location to be non-null.
                if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_MULTI")) {

                    from_view.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                } else {
                    from_view.setText(tripDetailList.getTriplist().get(0).getPickup_location().getAddress());
                }
                // Departure first and pickup time second, joined by two spaces. This is the
                // reverse of the order used in the general trip dialog.
                date_time.setText(tripDetailList.getTriplist().get(0).getDeparture() + "  " + tripDetailList.getTriplist().get(0).getPickup_time());

                if (tripDetailList.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                    trip_type.setText(getString(R.string.oneway_trip));
                } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                    trip_type.setText(getString(R.string.local_rental));
                } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                    trip_type.setText(getString(R.string.drop_only));
                } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                    trip_type.setText(getString(R.string.round_trip));
                } else {
                    trip_type.setText(getString(R.string.multi_city));
                }

                // Same pattern as the other raw sounds: maximise the music stream, release the
                // previous player, then create and start a new one held in mp.
                AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                removeSound();

                // The reason line is made visible here before its text is set, and only this
                // notice shows it.
                reason.setVisibility(View.VISIBLE);
                reason.setText(getString(R.string.dear_partener_you_are_running));
                Uri uri = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.fifteen_min_delay_2);
                mp = MediaPlayer.create(BaseActivity.this, uri);
                mp.setLooping(false);
                mp.start();


                dialog.show();

                buttonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeSound();
                        dialog.dismiss();
                    }
                });
            }
        }

        @Override
        public void onFailure(String error) {
            Log.v("failure", error);
        }
    };
    /**
     * Low-balance notice for non point-to-point trips. It shows the current wallet balance next to
     * the required amount and repeats the trip card fields used by the cancel dialog, without the
     * cancel reason. It plays the raw car sound through mp.
     */
    ServerCallbackListener low_balance = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            tripDetailList = CommonFunction.getObjectFromJSON(jsonObject.get("data").getAsJsonObject(), TripDetail.class);
            if (!(tripDetailList.getTriplist().get(0).getSource().equals("point_to_point"))) {


                final DialogPlus dialog = DialogPlus.newDialog(BaseActivity.this)
                        .setBackgroundColorResId(R.color.transparent)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            }
                        })
                        .setContentHolder(new ViewHolder(R.layout.low_balance_popup_for_getbooking))
                        .create();

                AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamVolume(AudioManager.STREAM_MUSIC, amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                removeSound();
                Uri uri = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.car);
                mp = MediaPlayer.create(BaseActivity.this, uri);
                mp.setLooping(false);
                mp.start();

                View holderView = dialog.getHolderView();

                ArrayList<TripDetail> triplist = new ArrayList<>();

                TextView city_name = (TextView) holderView.findViewById(R.id.city_name);
                TextView text = (TextView) holderView.findViewById(R.id.text);
                final ImageView vehicle_image = (ImageView) holderView.findViewById(R.id.vehicle_image);
                TextView text_end = (TextView) holderView.findViewById(R.id.text_end);
                TextView end_city_name = (TextView) holderView.findViewById(R.id.end_city_name);
                TextView pickup_time = (TextView) holderView.findViewById(R.id.pickup_time);
                TextView name = (TextView) holderView.findViewById(R.id.name);
                TextView package_name = (TextView) holderView.findViewById(R.id.package_name);
                TextView commission = (TextView) holderView.findViewById(R.id.commission);
                TextView duration_day = (TextView) holderView.findViewById(R.id.duration_day);
                TextView booking_amt = (TextView) holderView.findViewById(R.id.booking_amt);
                TextView pay_by = (TextView) holderView.findViewById(R.id.pay_by);
                TextView km = (TextView) holderView.findViewById(R.id.km);
                TextView vehicle_model = (TextView) holderView.findViewById(R.id.vehicle_model);
                LinearLayout to_end = (LinearLayout) holderView.findViewById(R.id.to_end);
                LinearLayout pckg = (LinearLayout) holderView.findViewById(R.id.pckg);
                LinearLayout return_date_layout = (LinearLayout) holderView.findViewById(R.id.return_date_layout);
                TextView leave_on = (TextView) holderView.findViewById(R.id.leave_on);
                TextView retun_by = (TextView) holderView.findViewById(R.id.retun_by);
                TextView return_time = (TextView) holderView.findViewById(R.id.return_time);
                CardView multi_city_view = (CardView) holderView.findViewById(R.id.multi_city_view);
                CardView from_to_card = (CardView) holderView.findViewById(R.id.from_to_card);
                RecyclerView horizontal_recycler_view = (RecyclerView) holderView.findViewById(R.id.horizontal_recycler_view);
                TextView package_type = (TextView) holderView.findViewById(R.id.package_type);
                TextView curr_bal = (TextView) holderView.findViewById(R.id.curr_bal);
                TextView reqr_bal = (TextView) holderView.findViewById(R.id.reqr_bal);
                Button btnPositive = (Button) holderView.findViewById(R.id.btnPositive);
                Button btnNegative = (Button) holderView.findViewById(R.id.btnNegative);

                // Current wallet balance next to the required amount. For a commission of 150.0,
                // the required label reads "170.0", a double turned into text by string
                // concatenation.
                curr_bal.setText("" + PayaApplication.getInstance().getCurrentUser().getWallet_bal());
                // Required balance is the trip commission plus a fixed margin of 20
                reqr_bal.setText("" + (tripDetailList.getTriplist().get(0).getCommission() + 20.0));

                try {

                    // The branches mirror the cancel card. Local rental hides the destination and
                    // shows the package, round trips reveal the return row, and unrecognised types
                    // get the multi-city strip.
                    if (tripDetailList.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        end_city_name.setText(tripDetailList.getTriplist().get(0).getTo_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());
                        vehicle_model.setText(tripDetailList.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());

                        vehicle_model.setText("Vehicle :" + tripDetailList.getTriplist().get(0).getVehicle_model());


                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                        to_end.setVisibility(View.GONE);

                        pckg.setVisibility(View.VISIBLE);

                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());
                        text.setText(getString(R.string.pickup_location));

                        package_type.setText(tripDetailList.getTriplist().get(0).getPackage_name());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }

                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());

                        vehicle_model.setText(getString(R.string.vehicle_1) + tripDetailList.getTriplist().get(0).getVehicle_model());
                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        duration_day.setText(getString(R.string._1_day));
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }
                        text.setText(getString(R.string.start_city));
                        text_end.setText(getString(R.string.trip_ends));
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());

                        end_city_name.setText(tripDetailList.getTriplist().get(0).getTo_city());


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());
                        vehicle_model.setText(tripDetailList.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());
                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else if (tripDetailList.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                        return_date_layout.setVisibility(View.VISIBLE);

                        city_name.setText(tripDetailList.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        end_city_name.setText(tripDetailList.getTriplist().get(0).getTo_city());
                        if (tripDetailList.getTriplist().get(0).getDay_diff().equals("1")) {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + "Day");
                        } else {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + "Days");
                        }
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());
                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }

                        text.setText(getString(R.string.start_city));
                        text_end.setText(getString(R.string.trip_ends));
                        retun_by.setText(tripDetailList.getTriplist().get(0).getReturn_date());
                        return_time.setText(tripDetailList.getTriplist().get(0).getReturn_time());
                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());
                        vehicle_model.setText(tripDetailList.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());

                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    } else {
                        from_to_card.setVisibility(View.GONE);
                        multi_city_view.setVisibility(View.VISIBLE);

                        return_date_layout.setVisibility(View.VISIBLE);

                        // Same ordering rule as in the cancel handler: the field is set before the
                        // adapter is attached, because rows read it when they bind.
                        pick_up_location = tripDetailList.getTriplist().get(0).getFrom_city();
                        List<String> destinations = tripDetailList.getTriplist().get(0).getDestinationList();

                        HorizontalAdapter horizontalAdapter = new HorizontalAdapter(destinations, BaseActivity.this);
                        horizontal_recycler_view.setLayoutManager(new LinearLayoutManager(BaseActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        horizontal_recycler_view.setAdapter(horizontalAdapter);
                        commission.setText("" + tripDetailList.getTriplist().get(0).getCommission());
                        leave_on.setText(tripDetailList.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetailList.getTriplist().get(0).getPickup_time());
                        if (tripDetailList.getTriplist().get(0).getDay_diff().equals("1")) {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + getString(R.string.day));
                        } else {
                            duration_day.setText(tripDetailList.getTriplist().get(0).getDay_diff() + getString(R.string.day));
                        }
                        booking_amt.setText(tripDetailList.getTriplist().get(0).getPackage_rate());

                        if (tripDetailList.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetailList.getTriplist().get(0).getPer_km_rate() + "/" + "km");
                        } else {
                            package_name.setText(tripDetailList.getTriplist().get(0).getBooking_type());
                        }
                        retun_by.setText(tripDetailList.getTriplist().get(0).getReturn_date());
                        return_time.setText(tripDetailList.getTriplist().get(0).getReturn_time());


                        pay_by.setText(tripDetailList.getTriplist().get(0).getPayment_mode());
                        km.setText(tripDetailList.getTriplist().get(0).getDistance_km());
                        vehicle_model.setText(getString(R.string.vehicle_1) + tripDetailList.getTriplist().get(0).getVehicle_model());
                        TypeEntity car_model_image = DatabaseService.getTypeByName(tripDetailList.getTriplist().get(0).getVehicle_model());
                        Glide.with(BaseActivity.this)
                                .load(PayaConstants.MODEL_URL + car_model_image.getImage_url())
                                .dontAnimate()
                                .into(vehicle_image);
                    }

                } catch (Exception e) {
                    // Any failure while filling the card is printed and reported. The dialog is
                    // still shown, so the driver can dismiss it and stop the sound.
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }


                dialog.show();

                // Both buttons only stop the sound and close the dialog. Neither changes any
                // shared id or state.
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeSound();
                        dialog.dismiss();
                    }
                });


                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeSound();
                        dialog.dismiss();
                    }
                });
            }
        }

        @Override
        public void onFailure(String error) {
            Log.v("failure", error);
        }
    };

    /**
     * Start city for the first row of the multi-city strip. It is written by the cancel and
     * low-balance handlers just before they attach a HorizontalAdapter, and read at bind time. A
     * later response therefore changes what an earlier strip shows when its first row binds again.
     */
    String pick_up_location = "";

    /**
     * An inner, non-static class, so rows can use the activity's getString, getResources and
     * pick_up_location. It keeps the given destination list itself and puts one extra row for the
     * start city in front of it.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        Context context;
        List<String> getCity;

        public HorizontalAdapter(List<String> getCity, Context context) {

            this.getCity = getCity;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. Passing the parent
            // still gives the row the right layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_recyclerview_multi, parent, false);

            return new MyViewHolder(itemView);
        }

        // Position 0 is the start city, followed by each destination
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Reset first because holders are recycled. A holder last bound to the final row had
            // its right line hidden, and the else branch clears the label for the same reason.
            holder.rightline.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.text.setText(getString(R.string.start_city));
                holder.imageview.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                holder.city_name.setText(pick_up_location);
                holder.leftline.setImageDrawable(getResources().getDrawable(R.drawable.line_white));
            } else {
                // Rows after the first are offset by one: row 1 shows list index 0, row 2 shows
                // index 1, and so on.
                holder.city_name.setText(getCity.get(position - 1));
                holder.text.setText("");
                holder.leftline.setImageDrawable(getResources().getDrawable(android.R.color.darker_gray));
                holder.imageview.setImageDrawable(getResources().getDrawable(R.drawable.circl_grey));
            }

            // With two destinations, row 2 passes this check: it keeps the second city but gets
            // the trip-ends label, the pink circle and no right line. With an empty list, row 0
            // passes too, so the start city is shown with the trip-ends label.
            if (position == getCity.size()) {
                holder.text.setText(getString(R.string.trip_ends));
                holder.rightline.setVisibility(View.GONE);
                holder.imageview.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
            }
        }

        @Override
        public int getItemCount() {
            // One row per destination plus the start-city row: three destinations give four rows,
            // and an empty list still gives one.
            return getCity.size() + 1;
        }

        /**
         * Caches the row's views once per holder so binding does not repeat the findViewById
         * lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageview, leftline, rightline;

            TextView text, city_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageview = (ImageView) itemView.findViewById(R.id.imageview);
                leftline = (ImageView) itemView.findViewById(R.id.leftline);
                rightline = (ImageView) itemView.findViewById(R.id.rightline);

                text = (TextView) itemView.findViewById(R.id.text);
                city_name = (TextView) itemView.findViewById(R.id.city_name);

            }
        }

    }

    /**
     * Layout id used by onCreate for setContentView. It is called during BaseActivity.onCreate, so
     * it should return a constant and not depend on state the subclass sets up later.
     */
    protected abstract int getLayoutResource();

    /**
     * The overloads are chosen at compile time by the argument's listener type. Each one replaces
     * its slot outright, including with null.
     */
    public static void bindListener(NotificationListener notificationListener) {
        notificationListenerr = notificationListener;
    }

    public static void bindListener(CancleTripListener cancleTripListener) {
        BaseActivity.cancleTripListener = cancleTripListener;
    }

    public static void bindListener(NotificationListenerVehicleStatus notificationListenerVehicleStatus) {
        BaseActivity.notificationListenerVehicleStatus = notificationListenerVehicleStatus;
    }

    public static void bindListener(AllNotificationListenter allNotificationListenter) {

        BaseActivity.allNotificationListenter = allNotificationListenter;
    }

    public static void bindListener(NotificationListenerLowBalance notificationListenerLowBalance) {
        BaseActivity.notificationListenerLowBalance = notificationListenerLowBalance;
    }

    public static void bindListener(NotificationListener15MinDelay notificationListener15MinDelay) {
        BaseActivity.notificationListener15MinDelay = notificationListener15MinDelay;
    }

    public static void bindListener(NotificationListenerCancel notificationListenerCancel) {
        BaseActivity.notificationListenerCancel = notificationListenerCancel;
    }

    /**
     * Fills the openact slot. onCreate does not call it, and ownListeners does not track this
     * slot.
     */
    public static void bindListeneropenopen(NotificationListeneropenact notificationListenerropenact) {
        BaseActivity.notificationListenerropenact = notificationListenerropenact;
    }

    /**
     * Fills notificationListenerTripProviderBack, which onCreate binds and ownListeners tracks at
     * index 7.
     */
    public static void bindListenerTripProviderOpen(NotificationListenerTripProviderBack notificationListenerTripProviderOpen) {
        BaseActivity.notificationListenerTripProviderBack = notificationListenerTripProviderOpen;
    }

    /**
     * Same method name with a different parameter type. It fills
     * notificationListenerFriendProviderShare, a slot that ownListeners does not track.
     */
    public static void bindListenerTripProviderOpen(NotificationListenerFriendProviderShare notificationListenerTripProviderOpen) {
        BaseActivity.notificationListenerFriendProviderShare = notificationListenerTripProviderOpen;
    }

    /**
     * Stops and releases the field-held player and stops the field-held ringtone. The null checks
     * let it run before any sound has been created.
     */
    public void removeSound() {
        if (mp != null) {
            mp.stop();
            mp.release();
            // mp is cleared, so a second call, or the release before the next dialog's sound, does
            // not touch a player that was already released. The ringtone field is only stopped and
            // keeps its reference.
            mp = null;
        }
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /**
     * Does nothing unless the shared flag marks a loader as open. Otherwise it dismisses the
     * shared dialog, drops the reference and clears the flag so the next showLoading builds a
     * fresh one. Any activity can close a loader that another activity opened.
     */
    public void hideLoading() {
        if (PayaApplication.isloaded) {
            loadingBox.dismiss();
            loadingBox = null;
            getPayaApplication().isloaded = false;

        }
    }

    /**
     * Closes any open loader before the message is shown. The message goes into the view with id
     * root_layout in the current layout.
     */
    public void showMessageBar(String message, SnackBarUtility.MessageType messageType) {
        hideLoading();
        SnackBarUtility.showMessageBox(this, R.id.root_layout, message, messageType);
    }


    /**
     * Stops sound, then clears only the slots that still hold this instance's handlers. Comparing
     * by identity leaves any handler bound by a newer activity alone. Example: with A created and
     * then B, destroying A clears nothing, while destroying B empties the slots until A resumes.
     */
    @Override
    protected void onDestroy() {
        removeSound();
        if (ownListeners != null) {
            if (notificationListenerr == ownListeners[0]) notificationListenerr = null;
            if (cancleTripListener == ownListeners[1]) cancleTripListener = null;
            if (notificationListenerCancel == ownListeners[2]) notificationListenerCancel = null;
            if (notificationListener15MinDelay == ownListeners[3]) notificationListener15MinDelay = null;
            if (notificationListenerLowBalance == ownListeners[4]) notificationListenerLowBalance = null;
            if (notificationListenerVehicleStatus == ownListeners[5]) notificationListenerVehicleStatus = null;
            if (allNotificationListenter == ownListeners[6]) allNotificationListenter = null;
            if (notificationListenerTripProviderBack == ownListeners[7]) notificationListenerTripProviderBack = null;
        }
        super.onDestroy();
    }

    /**
     * Slots that a destroyed activity cleared are bound to this one again, so the screen that is
     * shown once more still receives the notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only empty slots are filled, so resuming never takes a slot from another activity that
        // still holds it. The casts rely on the index order fixed in onCreate.
        if (ownListeners != null) {
            if (notificationListenerr == null) notificationListenerr = (NotificationListener) ownListeners[0];
            if (cancleTripListener == null) cancleTripListener = (CancleTripListener) ownListeners[1];
            if (notificationListenerCancel == null) notificationListenerCancel = (NotificationListenerCancel) ownListeners[2];
            if (notificationListener15MinDelay == null) notificationListener15MinDelay = (NotificationListener15MinDelay) ownListeners[3];
            if (notificationListenerLowBalance == null) notificationListenerLowBalance = (NotificationListenerLowBalance) ownListeners[4];
            if (notificationListenerVehicleStatus == null) notificationListenerVehicleStatus = (NotificationListenerVehicleStatus) ownListeners[5];
            if (allNotificationListenter == null) allNotificationListenter = (AllNotificationListenter) ownListeners[6];
            if (notificationListenerTripProviderBack == null) notificationListenerTripProviderBack = (NotificationListenerTripProviderBack) ownListeners[7];
        }
    }

    /**
     * Treats the action-bar Up arrow as Back. Returning true reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The cast throws ClassCastException if the running Application is not a PayaApplication.
     */
    public PayaApplication getPayaApplication() {
        return (PayaApplication) getApplication();
    }


    public void setActivityTitle(@StringRes int stringResId) {

    }

    /**
     * Creates and shows a loader only when none is marked open, so a second call while one is
     * showing does nothing. The dialog is created with this activity as its context.
     */
    public void showLoading(LoadingIndicator.IndicatorType indicatorType) {
        if (!PayaApplication.isloaded) {
            loadingBox = LoadingIndicator.getCircleSpiner(this, indicatorType);
            loadingBox.show();
            getPayaApplication().isloaded = true;
        }
    }

    /**
     * Takes a colour string that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB". An
     * unparsable string throws IllegalArgumentException. Below Lollipop nothing happens, because
     * setStatusBarColor exists only from API 21.
     */
    public void updateStatusBarColor(String color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            // The window must draw the system bar backgrounds for the status bar colour set next
            // to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor(color));

        }
    }


}
