/*
 * Hosts the driver's home screen. On creation it clears PayaApplication.isbg and starts the socket
 * service and the location service, as a foreground service from API 26. If the launch intent has
 * a "type" extra, it forwards the trip event to a trip-request screen. Otherwise, if the language
 * preference is "YES" and the driver has an owner id, it stores the driver's name for
 * DriverThirtyMinuteNotifyActivity, syncs types since the last local sync and shows the dashboard;
 * if the language is not set, it shows the language settings fragment. onDestroy sets isbg back to
 * true.
 */
package com.driver.mobility.paya.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.general.LanguageSettingFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.request.TypeSync;
import com.driver.mobility.paya.services.LocationServiceNew;
import com.driver.mobility.paya.services.SocketService;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TypesServiceHandler;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.Date;
import java.util.List;

public class HomeActivity extends BaseActivity {


    private static final String TAG = "HomeActivity";
    User user = new User();

    RootData rootData = new RootData();
    /**
     * Holds the "lang_set_or_not_key" flag that decides between the dashboard and the language
     * settings.
     */
    SharedPreferences sp1;

    DB snappydb;

    public HomeActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Marks the home screen as live; the reminder's remind-later button reads this to choose
        // HomeActivity over MainActivity.
        PayaApplication.isbg = false;

        user = PayaApplication.getApp().getCurrentUser();

        sp1 = getSharedPreferences("lang_set_key", MODE_PRIVATE);

        rootData = PayaApplication.getApp().getCurrent_status();

        // Both services start before any routing, so they run on the trip-event path and the
        // dashboard path alike.
        Intent intent = new Intent(this, LocationServiceNew.class);
        startService(new Intent(this, SocketService.class));
        // From API 26 the location service is started with startForegroundService; earlier
        // versions use plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);

        } else {
            startService(intent);
        }


        Intent mainIntent = getIntent();


        // Launches with extras and without extras run the same dashboard logic; only a "type"
        // extra changes the route.
        if (mainIntent != null && mainIntent.getExtras() != null) {


            if (mainIntent.getExtras().containsKey("type")) {

                onReceiveEvent(mainIntent);


            } else {

                // The flag must equal "YES" exactly; a missing key reads as null and leads to the
                // language settings screen.
                if ("YES".equals(sp1.getString("lang_set_or_not_key", null))) {

                    try {

                        // An empty owner id shows no fragment at all; a null id or profile throws
                        // into the catch, which reports the exception to Firebase Crash.
                        if (rootData.getOwner_id().length() > 0) {


                            try {

                                snappydb = DBFactory.open(this);
                                // The reminder screen reads this name back under the same key to
                                // greet the driver.
                                snappydb.put("DRIVER_APP_HOLDER", rootData.getProfile().getName());

                            } catch (SnappydbException e) {
                                e.printStackTrace();

                            }


                            // With no recorded sync a fixed early timestamp is sent; otherwise the
                            // last sync time is formatted with a numeric zone offset.
                            Date syncDate = DatabaseService.getLastSyncDatee(TypeEntity.class);
                            TypeSync typeSync;
                            if (syncDate == null) {
                                typeSync = new TypeSync("2001-04-09T11:43:06.363Z");
                            } else {
                                typeSync = new TypeSync(CommonFunction.formatDate(syncDate, "yyyy-MM-dd'T'HH:mm:ssZ"));
                            }
                            TypesServiceHandler.getInstance().syncTypes(typeSync, typesSyncCallbackListener);


                            // The "where" marker reaches the dashboard only when isDelayStart is
                            // false; when it is true the dashboard gets null arguments. The two
                            // vehicle-id branches pass the same arguments and differ only in the
                            // logged number.
                            Bundle b1 = new Bundle();
                            b1.putString("where", "fromHomeActivity");
                            if (rootData.getVehicleID().length() > 0) {
                                if (PayaApplication.isDelayStart == true) {
                                    android.util.Log.v(TAG, "1");
                                    FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(null));
                                } else {
                                    android.util.Log.v(TAG, "2");
                                    FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(b1));
                                }
                            } else {
                                if (PayaApplication.isDelayStart == true) {
                                    android.util.Log.v(TAG, "3");
                                    FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(null));

                                } else {
                                    android.util.Log.v(TAG, "4");
                                    FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(b1));
                                }
                            }


                        }
                    } catch (Exception e) {

                        FirebaseCrash.report(e);
                        e.printStackTrace();
                        android.util.Log.v("EXception", String.valueOf(e.getMessage()));

                    }
                } else {

                    FragmentFactory.replaceFragment(this, LanguageSettingFragment.getInstance(null));

                }
            }
        } else {

            // Same flow as the extras branch above, for launches with no extras.
            if ("YES".equals(sp1.getString("lang_set_or_not_key", null))) {

                try {

                    if (rootData.getOwner_id().length() > 0) {

                        try {

                            snappydb = DBFactory.open(this);
                            snappydb.put("DRIVER_APP_HOLDER", rootData.getProfile().getName());

                        } catch (SnappydbException e) {
                            e.printStackTrace();

                        }


                        Date syncDate = DatabaseService.getLastSyncDatee(TypeEntity.class);
                        TypeSync typeSync;
                        if (syncDate == null) {
                            typeSync = new TypeSync("2001-04-09T11:43:06.363Z");
                        } else {
                            typeSync = new TypeSync(CommonFunction.formatDate(syncDate, "yyyy-MM-dd'T'HH:mm:ssZ"));
                        }
                        TypesServiceHandler.getInstance().syncTypes(typeSync, typesSyncCallbackListener);


                        Bundle b1 = new Bundle();
                        b1.putString("where", "fromHomeActivity");
                        if (rootData.getVehicleID().length() > 0) {
                            if (PayaApplication.isDelayStart == true) {
                                android.util.Log.v(TAG, "1");
                                FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(null));
                            } else {
                                android.util.Log.v(TAG, "2");
                                FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(b1));
                            }
                        } else {
                            if (PayaApplication.isDelayStart == true) {
                                android.util.Log.v(TAG, "3");
                                FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(null));

                            } else {
                                android.util.Log.v(TAG, "4");
                                FragmentFactory.replaceFragment(HomeActivity.this, DriverDashboardFragment.getInstance(b1));
                            }
                        }


                    }
                } catch (Exception e) {

                    FirebaseCrash.report(e);
                    e.printStackTrace();
                    android.util.Log.v("EXception", String.valueOf(e.getMessage()));

                }
            } else {

                FragmentFactory.replaceFragment(this, LanguageSettingFragment.getInstance(null));

            }

        }
    }

    /**
     * Repacks the TripDetail "Message" and the "sec" extras into a new-task intent. "tripcreate"
     * targets CabRequestedActivity and "tripcreatelocal" targets CabRequestedActivityLocalRental.
     */
    private void onReceiveEvent(Intent in1) {
        String type = in1.getStringExtra("type");
        TripDetail o = (TripDetail) in1.getExtras().getSerializable("Message");
        long sec = in1.getExtras().getLong("sec");
        Intent in = new Intent();
        Bundle args = new Bundle();
        args.putSerializable("Message", o);
        args.putLong("sec", sec);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtras(args);
        if (type.equals("tripcreate")) {
            in.setClass(HomeActivity.this, CabRequestedActivity.class);
        } else if (type.equals("tripcreatelocal")) {
            in.setClass(HomeActivity.this, CabRequestedActivityLocalRental.class);
        }
        startActivity(in);


    }


    /**
     * Parses the "data" array of the types response into TypeEntity rows and passes them to
     * DatabaseService.syncTypes; on failure the message is shown in the error bar.
     */
    ServerCallbackListener typesSyncCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            Log.v("MAIN", result.toString());
            List<TypeEntity> types = CommonFunction.getListFromJSONArray(result.getAsJsonArray("data"), TypeEntity.class);
            DatabaseService.syncTypes(types);
        }

        @Override
        public void onFailure(String message) {
            showMessageBar(message, SnackBarUtility.MessageType.ERROR);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the reminder's remind-later button routes to MainActivity.
        PayaApplication.isbg = true;
        android.util.Log.v(TAG, "" + PayaApplication.isbg);

    }

    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }
}
