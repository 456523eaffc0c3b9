/*
 * Runs the driver's home screen: a map with a live car marker, the vehicle online/offline switch,
 * a start/end-trip button and pop-up alerts for trip events. When the view is created it fetches
 * the driver profile, and updateUser then caches the rating and vehicle id in snappydb, fetches
 * the vehicle to set the switch, and requests at most one pending notice chosen from the
 * application-wide delay, trip and cancel fields. A one-second Timer, which only sends requests
 * while isForeground is true, re-fetches the trip stored under PAYAID_ASSIGN so checkForStartTrip
 * can switch the button between start and end. Location broadcasts, registered in onResume and
 * unregistered in onPause, move the marker through addMarker and animateMarker. Picked or captured
 * photos are scaled, uploaded, attached to the driver record and followed by a vehicle refresh.
 */
package com.driver.mobility.paya.fragment.dashboard;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.activity.QrActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.DriverAppProfileFragment;
import com.driver.mobility.paya.fragment.DriverMyTripFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.EndTripFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.EndTripTourHotelFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.StartTripFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.RequestAllData;
import com.driver.mobility.paya.models.VehiclOnOffNotifyModel;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.common.ImageId;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.Driver;
import com.driver.mobility.paya.models.models.user.RootData;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.notification.RegistrationIntentService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.services.web.handlers.DriverServiceHandler;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.network.NetworkUtil;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.components.CircleImageView;
import com.driver.mobility.paya.utilities.ui.dialogplus.DialogPlus;
import com.driver.mobility.paya.utilities.ui.dialogplus.OnItemClickListener;
import com.driver.mobility.paya.utilities.ui.dialogplus.ViewHolder;
import com.driver.mobility.paya.utilities.ui.iconswitch.IconSwitch;
import com.driver.mobility.paya.utilities.ui.promtdialog.CityChangeDialog;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.CommonUtils;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onViewCreated delivers the map to
 * onMapReady. Many fields below are filled by server callbacks and read by click listeners, so a
 * tap can arrive while they still hold their initial values.
 */
public class DriverDashboardFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Folder under the external storage root where gallery and camera photos are copied before
     * scaling; onActivityResult creates it with mkdirs the first time it is needed.
     */
    public static final String IMAGE_DIRECTORY = "ImageScalling";
    /**
     * Request code that onRequestPermissionsResult matches before it enables the map's my-location
     * layer.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Static, so one alert player is shared by every instance of this fragment. Every alert calls
     * removeSound before it assigns a new player, so at most one alert sound plays at a time.
     */
    private static MediaPlayer mp;
    /**
     * Static vehicle record shared across instances. Getvehicle replaces it, and the on/off
     * callbacks read its vehicle number for the owner notice; until Getvehicle succeeds it is an
     * empty Vehicle.
     */
    static Vehicle vehicleList = new Vehicle();
    public static String path;

    public static String local = "";
    LinearLayout linearLayout;
    CircleImageView imageView;
    TextView switch_tittle, start_end_trip;
    IconSwitch switch_on_off;
    ImageView driver_location;
    private GoogleMap mMap;
    LinearLayout start_trip_btn, rate_view;
    ImageView start_end_trip_img, ratingClick;
    SharedPreferences sp, sharedPreferences;
    /**
     * Profile parsed from the same JSON as user. Its owner id, id and vehicle id drive the profile
     * screen, the vehicle fetch and the on/off requests.
     */
    RootData rootData = new RootData();
    File file, destFile;
    MapView mMapView;
    /**
     * First trip from the last successful poll; checkForStartTrip and the start and end click
     * handlers read it.
     */
    getTripDetail tripDetails;
    Geocoder geocoder;
    public String popupForChangeCity = "";
    CityChangeDialog fancy;
    /**
     * Vehicle state as Getvehicle and the switch listener track it: 1 means on, 0 means off.
     */
    int click = 0;
    /**
     * Key-value cache opened in onCreate. The keys used here are USER_ID, driver_list,
     * Vehicle_Aligned, USER_RATING, PAYAID_ASSIGN, vehicle_list, LATTITUDE and LONGITUDE. If
     * opening fails it stays null.
     */
    DB snappydb;
    /**
     * Holds the DateTimeDiff result from checkForStartTrip, which is compared against 20 to decide
     * whether the start button becomes active.
     */
    long minutes = 0;

    /**
     * Created in onViewCreated and cancelled either in onDestroyView or when End Trip is tapped.
     */
    Timer timer_for_start_btn;
    /**
     * Created by updateUser whenever a profile arrives; its Vehicles_id is set only when the
     * profile has a non-empty vehicle id, and AddDriverCallbackListener reuses it to fetch the
     * vehicle again.
     */
    Vehiclesid loginCredentials;
    User user = new User();
    /**
     * Set in onCreateView and onResume and cleared in onPause; the timer task sends no request
     * while it is false.
     */
    public boolean isForeground = false;

    List<String> cy = new ArrayList<>();
    /**
     * Pickup city for the multi-city row. It is set before HorizontalAdapter is built because the
     * adapter's position 0 reads this field at bind time.
     */
    String pick_up_location = "";
    /**
     * Last coordinates from a location broadcast, used by the my-location button; they stay 0.0,
     * 0.0 until the first broadcast arrives.
     */
    Double lattittude = 0.0, longittude = 0.0;
    float bearring = 0;
    /**
     * The car marker; it stays null until the first successful addMarker call creates it.
     */
    Marker mk = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("onCreate", "onCreate1");
        super.onCreate(savedInstanceState);
        // Hides the status bar for the host window. Nothing in this class clears the flag, so it
        // stays on the activity after this fragment leaves.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Geocoder fixed to English output, whatever the device locale is.
        geocoder = new Geocoder(getContext(), Locale.ENGLISH);

        // Starts RegistrationIntentService each time the fragment is created; nothing here waits
        // for or checks its result.
        startRegisterService();

        Bundle bundle = getArguments();

        try {
            // Opened before onCreateView and onViewCreated run, because both read from it. A
            // failure is only printed and leaves snappydb null.
            snappydb = DBFactory.open(getContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        if (bundle != null) {
            try {
                // Optional "where" argument. getInstance sets arguments only when it is given a
                // bundle.
                popupForChangeCity = bundle.getString("where");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Opens the driver profile screen with a driver list. When online it needs rootData's owner
     * id: it fetches that owner's drivers, caches them under driver_list and passes them along
     * with rootData's id, and if the owner id is null a tap does nothing. When offline it falls
     * back on the cached USER_ID and driver_list and shows a no-internet toast if either key is
     * missing.
     */
    private void onUserProfileClick() {

        if (NetworkUtil.isNetworkAvailable(getContext())) {
            if (rootData.getOwner_id() != null) {
                RequestAllData data = new RequestAllData();
                data.setOwner_id(rootData.getOwner_id());
                DriverServiceHandler.getInstance().getDriverListDriver(data, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject data) {

                        // The response's data member must be an array. The list is cached before
                        // navigating so that a later offline tap can reuse it.
                        List<Driver> driverDetailLis = CommonFunction.getListFromJSONArray(data.get("data").getAsJsonArray(), Driver.class);
                        try {
                            snappydb.put("driver_list", driverDetailLis);
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", rootData.getId());
                        bundle.putSerializable("driver_list", (Serializable) driverDetailLis);
                        FragmentFactory.replaceFragment((BaseActivity) getActivity(), DriverAppProfileFragment.getInstance(bundle));

                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d("onFailure", "onFailure" + error);
                    }
                });


            }


        } else {
            try {
                if (snappydb.exists("USER_ID") && snappydb.exists("driver_list")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", snappydb.get("USER_ID"));
                    bundle.putSerializable("driver_list", (ArrayList<Driver>) snappydb.getObject("driver_list", ArrayList.class));
                    FragmentFactory.replaceFragment((BaseActivity) getActivity(), DriverAppProfileFragment.getInstance(bundle));
                } else
                    CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));

            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fire-and-forget start of the registration service, using the host activity as the context.
     */
    private void startRegisterService() {
        Intent intent = new Intent(getActivity(), RegistrationIntentService.class);
        getActivity().startService(intent);

    }

    /**
     * Inflated root, kept so that later callbacks can look up views such as the profile image and
     * the map.
     */
    private View fragmentview = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentview = inflater.inflate(R.layout.driver_dashboard, container, false);
        sharedPreferences = getActivity().getSharedPreferences("state_driver_Key", Context.MODE_PRIVATE);
        BackStackManager.send_new = 1;

        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        sp = getActivity().getSharedPreferences("my_current_loc", Context.MODE_PRIVATE);

        isForeground = true;

        switch_on_off = (IconSwitch) fragmentview.findViewById(R.id.toggle_vehicle_selection);

        driver_location = (ImageView) fragmentview.findViewById(R.id.driver_location);
        start_trip_btn = (LinearLayout) fragmentview.findViewById(R.id.start_trip_btn);
        start_end_trip_img = (ImageView) fragmentview.findViewById(R.id.start_end_trip_img);
        start_end_trip = (TextView) fragmentview.findViewById(R.id.start_end_trip);

        switch_tittle = (TextView) fragmentview.findViewById(R.id.fragment_title);


        imageView = (CircleImageView) fragmentview.findViewById(R.id.vehicle_image);

        linearLayout = (LinearLayout) fragmentview.findViewById(R.id.my_tip);

        try {
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Prompts when the GPS provider is off, once per view creation; the network provider
            // is not checked.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            }


            // The avatar and its edit icon share the same photoEditClickListener.
            fragmentview.findViewById(R.id.vehicle_image).setOnClickListener(photoEditClickListener);
            fragmentview.findViewById(R.id.edit_image).setOnClickListener(photoEditClickListener);
            ratingClick = (ImageView) fragmentview.findViewById(R.id.rating_view);
            rate_view = (LinearLayout) fragmentview.findViewById(R.id.rate_view);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
                }
            });


            try {
                // The cached Vehicle_Aligned value from the last profile load sets the no-vehicle
                // title before the server answers. An empty string means no vehicle is assigned,
                // and a missing key leaves the layout's own title.
                if(snappydb.exists("Vehicle_Aligned"))
                {
                    if(snappydb.get("Vehicle_Aligned").equals(""))
                    {
                        switch_tittle.setText(getString(R.string.no_vehicle_aligned));
                    }

                }
            }
            catch (SnappydbException e)
            {
                e.printStackTrace();
            }

            // Opens DriverMyTripFragment with the cached USER_RATING when it exists; otherwise the
            // bundle passed on is empty.
            rate_view.setOnClickListener(view -> {

                if (user != null) {
                    Bundle bundle = new Bundle();
                    try {
                        if (snappydb.exists("USER_RATING"))
                            bundle.putDouble("USER_RATING", snappydb.getDouble("USER_RATING"));
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    DriverMyTripFragment driverMyTripFragment = new DriverMyTripFragment();
                    driverMyTripFragment.setArguments(bundle);

                    FragmentFactory.replaceFragment((BaseActivity) getActivity(), driverMyTripFragment);
                } else
                    CommonUtils.showToast(getActivity(), getResources().getString(R.string.no_internet));


            });


            fragmentview.findViewById(R.id.account_profile).setOnClickListener(view -> {


                onUserProfileClick();

            });

            fragmentview.findViewById(R.id.fab_fasttrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title text stands in for the vehicle state. While it reads
                    // no_vehicle_aligned, the QR screen is blocked with a toast.
                    if (switch_tittle.getText().toString().equals(getString(R.string.no_vehicle_aligned)))
                        Toast.makeText(getContext(), getString(R.string.no_vehicle_aligned), Toast.LENGTH_SHORT).show();
                    else
                        startActivity(new Intent(getActivity(), QrActivity.class));
                }
            });
            driver_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recenters on the last broadcast position at zoom 16, which is 0.0, 0.0
                    // before any broadcast. The button does nothing until onMapReady has set mMap.
                    if (mMap != null) {
                        LatLng latLng = new LatLng(lattittude, longittude);
                        CameraPosition cameraPosition = CameraPosition.builder().target(latLng).zoom(16).build();

                        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return fragmentview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Provider provider = new Provider();

        try {
            // The provider id comes from the cached USER_ID. If the key is missing, the exception
            // is printed and the id stays unset, but the request is still sent when online.
            provider.id = snappydb.get("USER_ID");
        } catch (SnappydbException e) {
            e.printStackTrace();
        }


        // When offline no profile is fetched, so the switch, the vehicle and the notices keep
        // their layout state until a later view creation.
        if (NetworkUtil.isNetworkAvailable(getActivity()))
            TripServiceHandler.getInstance().GetProviderById(provider, updateUser);
        mMapView = (MapView) fragmentview.findViewById(R.id.map);
        // MapView needs the host lifecycle forwarded to it: onCreate here, then onResume, onPause,
        // onDestroy and onLowMemory further down.
        mMapView.onCreate(savedInstanceState);
        // onMapReady receives the map asynchronously, so mMap stays null until then.
        mMapView.getMapAsync(this);

        // Polls once a second for an assigned trip while the fragment is in the foreground.
        timer_for_start_btn = new Timer();
        // The TimerTask runs on the timer's own thread, so each tick hops to the UI thread for
        // view and cache work. After detach getActivity returns null and that tick is skipped.
        timer_for_start_btn.schedule(new TimerTask() {
            @Override
            public void run() {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isForeground) {
                                try {
                                    // Polls only when a stored id is longer than one character
                                    // after trimming. tripListener deletes the key when the server
                                    // returns no trip, which stops the requests until the key is
                                    // written again.
                                    if (snappydb.exists("PAYAID_ASSIGN") && snappydb.get("PAYAID_ASSIGN").trim().length() > 1) {
                                        TripServiceHandler.getInstance().getTripByPayaId(snappydb.get("PAYAID_ASSIGN"), tripListener);
                                    }
                                } catch (SnappydbException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    });
                }

            }
        }, 0, 1000);



    }

    /**
     * Callback for the profile fetch. It fills user and rootData from the same data element,
     * caches the rating and vehicle id, publishes rootData to the application, and then decides
     * the switch state and which pending notice to show. Everything runs in one try, and any
     * exception is reported to FirebaseCrash.
     */
    ServerCallbackListener updateUser = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            try {
                Gson res_data = new Gson();
                JsonElement providerJson = data.get("data");
                // The same data element is parsed twice: user supplies the profile image used
                // below and in the upload chain, and rootData supplies the ids and vehicle fields.
                user = res_data.fromJson(providerJson, User.class);
                rootData = res_data.fromJson(providerJson, RootData.class);
                // Both values are cached, the rating for the rating screen and the vehicle id for
                // the no-vehicle title in the next onCreateView.
                snappydb.putDouble("USER_RATING", rootData.getRating());
                snappydb.put("Vehicle_Aligned", rootData.getVehicleID());
                Log.v("Vehicle_Aligned", rootData.getVehicleID());
                PayaApplication.getApp().setCurrent_status(rootData);

                if (rootData != null) {
                    loginCredentials = new Vehiclesid();
                    // An empty vehicle id turns the switch off and sets the no-vehicle title;
                    // otherwise Getvehicle sets both from the vehicle's service flags.
                    if (rootData.getVehicleID().equals("")) {
                        switch_on_off.setChecked(IconSwitch.Checked.LEFT);
                        switch_tittle.setText(getString(R.string.no_vehicle_aligned));

                    } else {
                        loginCredentials.Vehicles_id = rootData.getVehicleID();

                        VehicleServiceHandler.getInstance().getVehiclebyID(loginCredentials, Getvehicle);
                    }
                }

                // Only one notice is requested per profile load, in this priority: delay start,
                // then accepted trip, then cancellation; the others wait for a later load. The
                // delay flag is cleared before its request, so that notice fires once per flag,
                // while the trip and cancel ids are cleared by their own callbacks.
                if (PayaApplication.isDelayStart) {

                    if (PayaApplication.DelayStartTripPayaid.length() > 0) {
                        PayaApplication.isDelayStart = false;
                        TripServiceHandler.getInstance().getTripByPayaId(PayaApplication.DelayStartTripPayaid, fifteen_min_delay);
                    }
                } else if (PayaApplication.paya_trip_id.length() > 0) {
                    PayaApplication.isComplete = false;
                    TripServiceHandler.getInstance().getTripByPayaId(PayaApplication.paya_trip_id, listListener);
                } else if (PayaApplication.CancelTripPayaid.length() > 0) {
                    PayaApplication.isCancel = false;
                    TripServiceHandler.getInstance().getTripByPayaId(PayaApplication.CancelTripPayaid, cancleTripNotify);
                }


                // The tap opens TestFragment only when the title text equals this literal string
                // exactly; a title set from a resource in another language must match it character
                // for character.
                switch_tittle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(switch_tittle.getText().toString().equals("Vehicle Online"))
                        FragmentFactory.replaceFragment((BaseActivity) getActivity(), TestFragment.getInstance(null));
                    }
                });

                try {
                    // Loads the avatar only when every link in the profile-image chain is
                    // non-null. The relative URL is joined to PayaConstants.FULL_IMAGE_URL and all
                    // cache levels are kept on disk.
                    if (user.getProfile() != null && user.getProfile().getImage() != null && user.getProfile().getImage().getImageUrl() != null)

                        Glide.with(getActivity()).load(PayaConstants.FULL_IMAGE_URL + user.getProfile().getImage().getImageUrl()).placeholder(R.drawable.icon_default_user).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into((CircleImageView) fragmentview.findViewById(R.id.vehicle_image));
                } catch (Exception e) {
                    e.printStackTrace();
                }



            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }

        @Override
        public void onFailure(String error) {

        }
    };

    /**
     * Shows a cancellation alert for the trip fetched by CancelTripPayaid. Point-to-point trips
     * get a short dialog, one layout for customer trips and another for the rest, with the default
     * notification ringtone; all other sources get a full trip summary with the cab sound. Each
     * variant clears CancelTripPayaid only when its button is tapped, so the notice goes away only
     * after the driver acknowledges it.
     */
    ServerCallbackListener cancleTripNotify = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            TripDetail tripDetail;
            JsonObject tripJson;
            tripJson = data.get("data").getAsJsonObject();
            tripDetail = CommonFunction.getObjectFromJSON(tripJson, TripDetail.class);
            // Only the first trip in the list is used; an empty list throws here, outside any try.
            if (tripDetail.getTriplist().get(0).getSource().equals("point_to_point")) {
                if (tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                    final DialogPlus dialog = DialogPlus.newDialog(getActivity()).setBackgroundColorResId(R.color.transparent).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        }
                    }).setCancelable(false).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.cancel_p2p)).create();
                    AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                    // Raises the music stream to its maximum before each alert, and the previous
                    // volume is not restored.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // getRingtone can return null, which is why play and stop are both guarded.
                    final Ringtone tone = RingtoneManager.getRingtone(getActivity(), notification);
                    if (tone != null) {
                        tone.play();
                    }
                    View dialogView = dialog.getHolderView();
                    LinearLayout buttons = (LinearLayout) dialogView.findViewById(R.id.buttons);
                    // Reuses the cancel_p2p layout with its buttons hidden and the
                    // find-another-trip row shown.
                    buttons.setVisibility(View.GONE);
                    LinearLayout find_trip = (LinearLayout) dialogView.findViewById(R.id.get_another_trip);
                    find_trip.setVisibility(View.VISIBLE);
                    TextView due_to = (TextView) dialogView.findViewById(R.id.due_to);
                    due_to.setText(tripDetail.getTriplist().get(0).getCancel_reason());
                    dialog.show();
                    Button btn = (Button) dialogView.findViewById(R.id.another_trip);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tone != null) {
                                tone.stop();
                            }
                            PayaApplication.CancelTripPayaid = "";
                            dialog.dismiss();
                        }
                    });
                } else {


                    // Point-to-point trips whose user type is not customer get the plain
                    // cancelled-trip layout with fixed text.
                    final DialogPlus dialog = DialogPlus.newDialog(getActivity()).setBackgroundColorResId(R.color.transparent).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        }
                    }).setCancelable(false).setGravity(Gravity.CENTER).setContentHolder(new ViewHolder(R.layout.trip_cancel_customer_notify)).create();
                    AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    final Ringtone tone = RingtoneManager.getRingtone(getActivity(), notification);
                    if (tone != null) {
                        tone.play();
                    }
                    View dialogView = dialog.getHolderView();
                    TextView trip_cancel = (TextView) dialogView.findViewById(R.id.trip_cancel);
                    trip_cancel.setText(getString(R.string.your_trip_has_been_cancelled));

                    dialog.show();

                    Button btn = (Button) dialogView.findViewById(R.id.btnNegative);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (tone != null) {
                                tone.stop();
                            }
                            PayaApplication.CancelTripPayaid = "";

                            dialog.dismiss();
                        }
                    });

                }
            } else {
                final DialogPlus dialog = DialogPlus.newDialog(getActivity()).setBackgroundColorResId(R.color.transparent).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                }).setContentHolder(new ViewHolder(R.layout.trip_cancel_notify_layout)).create();
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                // Stops and releases any earlier alert before the shared player is replaced.
                removeSound();
                Uri cab = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab);
                mp = MediaPlayer.create(getActivity(), cab);
                mp.setLooping(false);
                mp.start();
                View dialogView = dialog.getHolderView();

                List<String> cy = new ArrayList<>();

                TextView city_name = (TextView) dialogView.findViewById(R.id.city_name);
                TextView text = (TextView) dialogView.findViewById(R.id.text);
                ImageView vehicle_image = (ImageView) dialogView.findViewById(R.id.vehicle_image);

                TextView trip_type = (TextView) dialogView.findViewById(R.id.trip_type);
                TextView text_end = (TextView) dialogView.findViewById(R.id.text_end);
                TextView end_city_name = (TextView) dialogView.findViewById(R.id.end_city_name);
                TextView pickup_time = (TextView) dialogView.findViewById(R.id.pickup_time);
                TextView due_to = (TextView) dialogView.findViewById(R.id.due_to);
                TextView package_name = (TextView) dialogView.findViewById(R.id.package_name);
                TextView commission = (TextView) dialogView.findViewById(R.id.commission);
                TextView duration_day = (TextView) dialogView.findViewById(R.id.duration_day);
                TextView booking_amt = (TextView) dialogView.findViewById(R.id.booking_amt);
                TextView pay_by = (TextView) dialogView.findViewById(R.id.pay_by);
                TextView km = (TextView) dialogView.findViewById(R.id.km);
                TextView vehicle_model = (TextView) dialogView.findViewById(R.id.vehicle_model);

                LinearLayout to_end = (LinearLayout) dialogView.findViewById(R.id.to_end);
                LinearLayout pckg = (LinearLayout) dialogView.findViewById(R.id.pckg);
                LinearLayout return_date_layout = (LinearLayout) dialogView.findViewById(R.id.return_date_layout);

                TextView leave_on = (TextView) dialogView.findViewById(R.id.leave_on);
                TextView retun_by = (TextView) dialogView.findViewById(R.id.retun_by);
                TextView return_time = (TextView) dialogView.findViewById(R.id.return_time);

                CardView multi_city_view = (CardView) dialogView.findViewById(R.id.multi_city_view);
                CardView from_to_card = (CardView) dialogView.findViewById(R.id.from_to_card);
                RecyclerView horizontal_recycler_view = (RecyclerView) dialogView.findViewById(R.id.horizontal_recycler_view);
                TextView package_type = (TextView) dialogView.findViewById(R.id.package_type);

                Button btn = (Button) dialogView.findViewById(R.id.btnNegative);

                try {


                    // The vehicle label is first set with its prefix; the one-way branch later
                    // overwrites it with the bare model name.
                    vehicle_model.setText(getString(R.string.vehicle_1) + tripDetail.getTriplist().get(0).getVehicle_model());
                    // Looks up the vehicle type by model name to get its image. Any failure in
                    // this try, including the trip-type branch, is reported, and the dialog is
                    // still shown with whatever was filled.
                    TypeEntity typeEntity = DatabaseService.getTypeByName(tripDetail.getTriplist().get(0).getVehicle_model());

                    Glide.with(getActivity()).load(PayaConstants.MODEL_URL + typeEntity.getImage_url()).dontAnimate().into(vehicle_image);
                    if (tripDetail.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                        due_to.setText(tripDetail.getTriplist().get(0).getCancel_reason());
                        city_name.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        end_city_name.setText(tripDetail.getTriplist().get(0).getTo_city());
                        leave_on.setText(tripDetail.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetail.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetail.getTriplist().get(0).getCommission());
                        booking_amt.setText(tripDetail.getTriplist().get(0).getPackage_rate());
                        // PER_KM bookings show the per-km rate with a suffix, so a rate of 12
                        // becomes "12/km"; any other booking type is shown by its name.
                        if (tripDetail.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetail.getTriplist().get(0).getPer_km_rate() + "/km");

                        } else
                            package_name.setText(tripDetail.getTriplist().get(0).getBooking_type());

                        pay_by.setText(tripDetail.getTriplist().get(0).getPayment_mode());
                        vehicle_model.setText(tripDetail.getTriplist().get(0).getVehicle_model());
                        km.setText(tripDetail.getTriplist().get(0).getDistance_km());

                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                        due_to.setText(tripDetail.getTriplist().get(0).getCancel_reason());
                        // Local rentals have no destination, so the end row is hidden and the
                        // package row is shown instead.
                        to_end.setVisibility(View.GONE);
                        pckg.setVisibility(View.VISIBLE);
                        city_name.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetail.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetail.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetail.getTriplist().get(0).getCommission());
                        booking_amt.setText(tripDetail.getTriplist().get(0).getPackage_rate());
                        text.setText(getString(R.string.pickup_location));
                        package_type.setText(tripDetail.getTriplist().get(0).getPackage_name());

                        if (tripDetail.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetail.getTriplist().get(0).getPer_km_rate() + "/km");

                        } else
                            package_name.setText(tripDetail.getTriplist().get(0).getBooking_type());

                        pay_by.setText(tripDetail.getTriplist().get(0).getPayment_mode());
                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                        due_to.setText(tripDetail.getTriplist().get(0).getCancel_reason());

                        city_name.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetail.getTriplist().get(0).getDeparture());
                        duration_day.setText(getString(R.string._1_day));
                        booking_amt.setText(tripDetail.getTriplist().get(0).getPackage_rate());

                        if (tripDetail.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetail.getTriplist().get(0).getPer_km_rate() + "/km");
                        } else
                            package_name.setText(tripDetail.getTriplist().get(0).getBooking_type());
                        text.setText(getString(R.string.start_city));
                        text_end.setText(getString(R.string.trip_ends));
                        pickup_time.setText(tripDetail.getTriplist().get(0).getPickup_time());
                        commission.setText("" + tripDetail.getTriplist().get(0).getCommission());
                        // Newlines in the drop address are replaced by spaces so that it stays on
                        // one text line.
                        end_city_name.setText(tripDetail.getTriplist().get(0).getDrop_location().getAddress().replace("\n", " "));
                        pay_by.setText(tripDetail.getTriplist().get(0).getPayment_mode());
                        km.setText(tripDetail.getTriplist().get(0).getDistance_km());


                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                        due_to.setText(tripDetail.getTriplist().get(0).getCancel_reason());

                        // Round trips also show the return date and time row.
                        return_date_layout.setVisibility(View.VISIBLE);
                        city_name.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        leave_on.setText(tripDetail.getTriplist().get(0).getDeparture());

                        pickup_time.setText(tripDetail.getTriplist().get(0).getPickup_time());
                        package_name.setText(tripDetail.getTriplist().get(0).getBooking_type());
                        commission.setText("" + tripDetail.getTriplist().get(0).getCommission());
                        end_city_name.setText(tripDetail.getTriplist().get(0).getTo_city());
                        if (tripDetail.getTriplist().get(0).getDay_diff().equals("1")) {
                            duration_day.setText(tripDetail.getTriplist().get(0).getDay_diff() + getString(R.string.day));

                        } else
                            duration_day.setText(tripDetail.getTriplist().get(0).getDay_diff() + getString(R.string.day));
                        booking_amt.setText(tripDetail.getTriplist().get(0).getPackage_rate());

                        if (tripDetail.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetail.getTriplist().get(0).getPer_km_rate() + "/km");

                        } else
                            package_name.setText(tripDetail.getTriplist().get(0).getBooking_type());

                        text.setText(getString(R.string.start_city));
                        text_end.setText(getString(R.string.trip_ends));
                        retun_by.setText(tripDetail.getTriplist().get(0).getReturn_date());
                        return_time.setText(tripDetail.getTriplist().get(0).getReturn_time());
                        pay_by.setText(tripDetail.getTriplist().get(0).getPayment_mode());
                        km.setText(tripDetail.getTriplist().get(0).getDistance_km());

                    } else {

                        due_to.setText(tripDetail.getTriplist().get(0).getCancel_reason());
                        // Any trip type not matched above is treated as multi-city: the from/to
                        // card is replaced by a horizontal list of stops.
                        from_to_card.setVisibility(View.GONE);
                        multi_city_view.setVisibility(View.VISIBLE);
                        return_date_layout.setVisibility(View.VISIBLE);
                        // Must be set before the adapter binds, because position 0 reads this
                        // field.
                        pick_up_location = tripDetail.getTriplist().get(0).getFrom_city();
                        List<String> cities = tripDetail.getTriplist().get(0).getDestinationList();
                        HorizontalAdapter horizontalAdapter = new HorizontalAdapter(cities, getActivity());
                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
                        horizontal_recycler_view.setAdapter(horizontalAdapter);

                        trip_type.setText(getString(R.string.you_have_multi_city));

                        commission.setText("" + tripDetail.getTriplist().get(0).getCommission());
                        leave_on.setText(tripDetail.getTriplist().get(0).getDeparture());
                        pickup_time.setText(tripDetail.getTriplist().get(0).getPickup_time());
                        if (tripDetail.getTriplist().get(0).getDay_diff().equals("1")) {
                            duration_day.setText(tripDetail.getTriplist().get(0).getDay_diff() + getString(R.string.day));

                        } else
                            duration_day.setText(tripDetail.getTriplist().get(0).getDay_diff() + getString(R.string.day));
                        booking_amt.setText(tripDetail.getTriplist().get(0).getPackage_rate());

                        if (tripDetail.getTriplist().get(0).getBooking_type().equals("PER_KM")) {
                            package_name.setText(tripDetail.getTriplist().get(0).getPer_km_rate() + "/km");

                        } else
                            package_name.setText(tripDetail.getTriplist().get(0).getBooking_type());

                        retun_by.setText(tripDetail.getTriplist().get(0).getReturn_date());
                        return_time.setText(tripDetail.getTriplist().get(0).getReturn_time());
                        pay_by.setText(tripDetail.getTriplist().get(0).getPayment_mode());
                        km.setText(tripDetail.getTriplist().get(0).getDistance_km());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }
                dialog.show();
                // Only this button stops the cab sound and clears the pending cancel id.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * Shows the accepted-trip notice for the trip fetched through paya_trip_id, headed with the
     * current user's profile name and summarised by trip type. The dialog cannot be cancelled by
     * back or outside taps, and only OK stops the sound and clears the id.
     */
    ServerCallbackListener listListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            TripDetail tripDetail;
            JsonObject tripJson;
            tripJson = data.get("data").getAsJsonObject();
            tripDetail = CommonFunction.getObjectFromJSON(tripJson, TripDetail.class);
            // Point_to_point trips get no dialog here; their paya_trip_id is cleared at once, so
            // the next profile load can show a later notice.
            if (!tripDetail.getTriplist().get(0).getSource().equals("point_to_point")) {


                final DialogPlus dialog = DialogPlus.newDialog(getActivity())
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
                final View dialogView = dialog.getHolderView();
                TextView name_view = (TextView) dialogView.findViewById(R.id.name_view);
                TextView trip_type = (TextView) dialogView.findViewById(R.id.trip_type);
                TextView from_view = (TextView) dialogView.findViewById(R.id.from_view);
                TextView to_view = (TextView) dialogView.findViewById(R.id.to_view);
                TextView date_time = (TextView) dialogView.findViewById(R.id.date_time);
                List<String> cy = new ArrayList<>();
                Button btn = (Button) dialogView.findViewById(R.id.buttonOk);
                ImageView vehicle_image = (ImageView) dialogView.findViewById(R.id.vehicle_image);
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                removeSound();
                Uri cab = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.cab);
                mp = MediaPlayer.create(getActivity(), cab);
                mp.setLooping(false);
                mp.start();
                StringBuilder sb = new StringBuilder();
                // The vehicle image comes from the local type table, matched by model name.
                TypeEntity typeEntity = DatabaseService.getTypeByName(tripDetail.getTriplist().get(0).getVehicle_model());

                Glide.with(getActivity()).load(PayaConstants.MODEL_URL + typeEntity.getImage_url()).dontAnimate().into(vehicle_image);

                try {
                    name_view.setText(PayaApplication.getApp().getCurrentUser().getProfile().getName());
                    if (tripDetail.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                        trip_type.setText(getString(R.string.one_way_trip));
                        from_view.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetail.getTriplist().get(0).getTo_city());

                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                        trip_type.setText(getString(R.string.local_rental));
                        from_view.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetail.getTriplist().get(0).getPackage_name());

                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                        trip_type.setText(getString(R.string.drop_only));
                        from_view.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetail.getTriplist().get(0).getTo_city());

                    } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                        trip_type.setText(getString(R.string.round_trip));
                        from_view.setText(tripDetail.getTriplist().get(0).getFrom_city());
                        to_view.setText(tripDetail.getTriplist().get(0).getTo_city());

                    } else {
                        trip_type.setText(getString(R.string.multi_city));

                        from_view.setText(tripDetail.getTriplist().get(0).getFrom_city());

                        // Destinations are joined with commas and no spaces, so [A, B, C] gives
                        // "A,B,C"; no separator is added after the last one.
                        List<String> cities = tripDetail.getTriplist().get(0).getDestinationList();
                        try {
                            for (int i = 0; i < cities.size(); i++) {
                                sb.append(cities.get(i));
                                if (i != cities.size() - 1)
                                    sb.append(",");

                            }
                            to_view.setText(sb.toString());
                        } catch (Exception e) {
                            FirebaseCrash.report(e);
                        }

                    }


                    // Shows the pickup time, then a slash, then the departure date.
                    date_time.setText(tripDetail.getTriplist().get(0).getPickup_time() + " / " + tripDetail.getTriplist().get(0).getDeparture());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }

                dialog.show();
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeSound();
                        PayaApplication.paya_trip_id = "";

                        dialog.dismiss();
                    }
                });
            } else {
                PayaApplication.paya_trip_id = "";
            }

        }

        @Override
        public void onFailure(String error) {
            Log.v("failure", error);

        }
    };

    /**
     * Handles each poll result. A non-empty trip list makes the first trip current and refreshes
     * the button; an empty list deletes PAYAID_ASSIGN, which stops further polls until the key is
     * stored again. Failures are ignored, so the next tick simply retries.
     */
    ServerCallbackListener tripListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            TripDetail tripDetail = CommonFunction.getObjectFromJSON(data.get("data").getAsJsonObject(), TripDetail.class);
            if (tripDetail.getTriplist().size() > 0) {
                tripDetails = tripDetail.getTriplist().get(0);
                checkForStartTrip();
            } else {
                try {
                    snappydb.del("PAYAID_ASSIGN");
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String error) {

        }
    };

    /**
     * Sets the trip button from the status in tripDetails. ACCEPTED enables the pink start icon
     * and StartTripFragment once minutes is 20 or less; Running switches to End Trip and picks the
     * end screen by user type; any other status shows the plain start label and icon. Both dates
     * go through the legacy Date(String) constructor, so departure plus pickup time must be in a
     * form it accepts, or an IllegalArgumentException reaches the caller.
     */
    public void checkForStartTrip() {


        // Round-trips the current time through Date.toString and back, which drops the
        // milliseconds.
        Date currentDate = new Date(String.valueOf(Calendar.getInstance().getTime()));
        Date tripDate = new Date(tripDetails.getDeparture() + " " + tripDetails.getPickup_time());

        // minutes holds the difference DateTimeDiff reports between the trip time and now, in
        // minutes.
        minutes = DateTimeDiff.DateTimeDifference(tripDate.getTime(), currentDate.getTime(), DateTimeDiff.TimeDifference.MINUTE);
        DateTimeDiff.DateTimeDifference(tripDate.getTime(), currentDate.getTime(), DateTimeDiff.TimeDifference.SECOND);
        Log.v("min", minutes + "");
        // Status strings are compared exactly: ACCEPTED in capitals and Running in mixed case.
        if (tripDetails.getTrip_status().equals("ACCEPTED")) {

            // Above 20 nothing changes here, so the button keeps its earlier state until a later
            // poll, one second on, crosses the threshold.
            if (minutes <= 20) {
                try {
                    start_end_trip_img.setImageDrawable(getResources().getDrawable(R.drawable.start_trip_pink));
                    start_trip_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle bundle = new Bundle();
                                // The selected trip is passed under the key paya_id.
                                bundle.putSerializable("paya_id", tripDetails);
                                StartTripFragment startTripFragment = new StartTripFragment();
                                startTripFragment.setArguments(bundle);
                                FragmentFactory.addFragment((BaseActivity) getActivity(), startTripFragment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                } catch (Exception e) {
                    FirebaseCrash.report(e);
                }
            }
        } else if (tripDetails.getTrip_status().equals("Running")) {
            start_end_trip.setText(R.string.end_trip);
            start_end_trip_img.setImageDrawable(getResources().getDrawable(R.drawable.stop_trip_pink));
            start_trip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A cancelled java.util.Timer refuses any later schedule call. This one is
                        // cancelled here, when End Trip is tapped, and when the view is destroyed;
                        // each new view creates a new one.
                        if (timer_for_start_btn != null)
                            timer_for_start_btn.cancel();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paya_id", tripDetails);
                        // Customer trips go to EndTripFragment, and every other user type goes to
                        // EndTripTourHotelFragment.
                        if (tripDetails.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                            EndTripFragment endTripFragment = new EndTripFragment();
                            endTripFragment.setArguments(bundle);
                            FragmentFactory.addFragment((BaseActivity) getActivity(), endTripFragment);
                        } else {
                            EndTripTourHotelFragment endTripFragment = new EndTripTourHotelFragment();
                            endTripFragment.setArguments(bundle);
                            FragmentFactory.addFragment((BaseActivity) getActivity(), endTripFragment);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } else {
            start_end_trip.setText(R.string.start_trip);
            start_end_trip_img.setImageDrawable(getResources().getDrawable(R.drawable.start_trip));
        }
    }

    @Override
    public void onLowMemory() {
        // Forwarded so the MapView can respond to memory pressure, as its lifecycle contract
        // requires.
        mMapView.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Lists the stops of a multi-city trip. Position 0 is pick_up_location from the enclosing
     * fragment and positions 1 to n show the n cities, so cities [A, B] give three rows: pickup, A
     * and B, with B marked as the end. It reads the outer fragment's strings and resources, so it
     * only binds correctly while the fragment is attached.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<String> getCity;
        Context context;

        public HorizontalAdapter(List<String> getCity, Context context) {

            this.getCity = getCity;
            this.context = context;
        }

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_recyclerview_multi, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HorizontalAdapter.MyViewHolder holder, final int position) {

            holder.rightline.setVisibility(View.VISIBLE);
            // The first row gets the start label, a pink dot and a white left line; the other rows
            // get a grey line and dot with no label.
            if (position == 0) {
                holder.text.setText(getString(R.string.start_city));
                holder.imageview.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                holder.city_name.setText(pick_up_location);
                holder.leftline.setImageDrawable(getResources().getDrawable(R.drawable.line_white));
            } else {
                holder.city_name.setText(getCity.get(position - 1));
                holder.text.setText("");
                holder.leftline.setImageDrawable(getResources().getDrawable(android.R.color.darker_gray));
                holder.imageview.setImageDrawable(getResources().getDrawable(R.drawable.circl_grey));
            }
            // The last row overrides the label and hides the right line. With an empty list the
            // only row is both first and last, so it shows the pickup city labelled as the trip
            // end.
            if (position == getCity.size()) {
                holder.text.setText(getString(R.string.trip_ends));
                holder.rightline.setVisibility(View.GONE);
                holder.imageview.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
            }


        }

        @Override
        public int getItemCount() {
            // One extra row for the pickup city ahead of the destinations.
            return getCity.size() + 1;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageview, rightline, leftline;
            TextView text, city_name;


            public MyViewHolder(View view) {
                super(view);


                imageview = (ImageView) view.findViewById(R.id.imageview);
                leftline = (ImageView) view.findViewById(R.id.leftline);
                rightline = (ImageView) view.findViewById(R.id.rightline);
                text = (TextView) view.findViewById(R.id.text);
                city_name = (TextView) view.findViewById(R.id.city_name);
            }

        }

    }

    /**
     * The broadcast extras arrive as strings, and "time" is read into time. A missing lat or
     * long, or one that is not a number, throws before any field changes. A bad bearing still
     * stores the new coordinates used by the my-location button, but the marker does not move.
     */
    private void updateUI(Intent intent) {
        try {
            String lattitude = intent.getStringExtra("lat");
            String longitude = intent.getStringExtra("long");
            String time = intent.getStringExtra("time");
            String bearing = intent.getStringExtra("bearing");

            Log.v("updateUI", lattitude);
            Log.v("updateUI", longitude);
            Log.v("updateUI", time);
             lattittude = Double.parseDouble(lattitude);
             longittude = Double.parseDouble(longitude);
             bearring = Float.valueOf(bearing);
            // Before onMapReady, mMap is null, so the first addMarker throws and is reported;
            // markerCount stays 0, and a later broadcast tries again.
            addMarker(mMap, Double.parseDouble(lattitude), Double.parseDouble(longitude),Float.valueOf(bearing));

        } catch (Exception e) {
            FirebaseCrash.report(e);

        }
    }

    /**
     * markerCount picks the path. At 0 it creates the car marker, centres the camera at zoom 16,
     * turns on the compass and sets the count to 1. At 1 it animates the existing marker toward
     * the new point and bearing.
     */
    public void addMarker(GoogleMap googleMap, double lat, double lon,float bearing) {

        if (markerCount == 1) {

            Location endpoint=new Location("gps");
               endpoint.setLatitude(lat);
               endpoint.setLongitude(lon);
               endpoint.setBearing(bearing);

               animateMarker(mMap, endpoint, mk);

        } else if (markerCount == 0) {
            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_animation_icon);
            Bitmap b = bitmapdraw.getBitmap();
            // The car drawable is scaled to 80 by 80 pixels for the marker icon, without
            // filtering.
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
            LatLng loc = null;

            mMap = googleMap;
            loc = new LatLng(lat, lon);

            mk = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 16));
            mMap.getUiSettings().setCompassEnabled(true);

            markerCount = 1;
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
        }
    }

    /**
     * 0 until the first marker is placed, then 1 for the life of this fragment instance.
     */
    private int markerCount;

    /**
     * Moves the camera straight to the destination at zoom 17, then slides the marker there over
     * 1000 ms with a linear animator, turning it from its current rotation to the destination
     * bearing the shorter way. A null marker skips everything, including the camera move.
     */
    public void animateMarker(GoogleMap googleMap,Location destination, Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(destination.getLatitude(), destination.getLongitude());


            mMap=googleMap;
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition
                    (new CameraPosition.Builder().target(endPosition)
                            .zoom(17.0f)
                            .build()));

            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();


            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // Each frame takes the animator's 0 to 1 fraction and applies it to both
                        // position and rotation. Exceptions in a frame are swallowed so that the
                        // animation keeps running.
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        marker.setPosition(newPosition);
                        marker.setRotation(computeRotation(v, startRotation, destination.getBearing()));
                    } catch (Exception ex) {
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Interpolates between two map points by a fraction from 0 to 1.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is interpolated in a straight line, with no wrapping.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th longitude.
                if (Math.abs(lngDelta) > 180) {
                    // For example, from longitude 179 to -179 the delta is -358, which becomes 2,
                    // so halfway gives 180 instead of 0.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Returns the rotation a given fraction of the way from start to end, turning the shorter way,
     * within [0, 360) when start and end are in that range. For start 350 and end 10 the
     * normalised end is 20, clockwise, and at 0.5 the result is 360, reduced to 0. For start 10
     * and end 350 the normalised end is 340, so it turns -20 anticlockwise, and 0.5 also gives 0.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;
        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }
        float result = fraction * rotation + start;
        return (result + 360) % 360;
    }

    /**
     * This stops and releases the player and clears mp, so the next alert creates a new one.
     */
    public static void removeSound() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;



        }
    }
    /**
     * Yes/no prompt that back and outside taps cannot dismiss. Yes opens the system location
     * settings and no only closes it; GPS is not checked again after the settings screen returns.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_button_label_yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_label_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Factory used for navigation. A null bundle leaves the arguments unset, so onCreate reads no
     * "where" value.
     */
    public static BaseFragment getInstance(final Bundle bundle) {
        final DriverDashboardFragment fragment = new DriverDashboardFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public void onPause() {
        isForeground = false;

        mMapView.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (timer_for_start_btn != null)
            timer_for_start_btn.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Shows the delayed-start notice for DelayStartTripPayaid with its own sound. Here the
     * multi-city check is the string OUT_STATION_MULTI: that type shows the from city, and every
     * other type shows the pickup address. OK closes the dialog and stops the sound; the id is not
     * cleared here, since updateUser already cleared isDelayStart before asking for this trip.
     */
    ServerCallbackListener fifteen_min_delay = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            TripDetail tripDetail;
            JsonObject tripJson;
            tripJson = data.get("data").getAsJsonObject();
            tripDetail = CommonFunction.getObjectFromJSON(tripJson, TripDetail.class);

            final DialogPlus dialog = DialogPlus.newDialog(getActivity())
                    .setBackgroundColorResId(R.color.transparent)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(final DialogPlus dialog, final Object item, final View view, final int position) {
                        }
                    })
                    .setContentHolder(new ViewHolder(R.layout.fifteen_min_delay_notify)).setGravity(Gravity.CENTER).create();

            View dialogView = dialog.getHolderView();
            TextView from_view = (TextView) dialogView.findViewById(R.id.from_view);
            TextView date_time = (TextView) dialogView.findViewById(R.id.date_time);
            TextView trip_type = (TextView) dialogView.findViewById(R.id.trip_type);
            Button btn = (Button) dialogView.findViewById(R.id.buttonOk);
            TextView reason = (TextView) dialogView.findViewById(R.id.reason);

            if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_MULTI")) {
                from_view.setText(tripDetail.getTriplist().get(0).getFrom_city());
            } else {
                from_view.setText(tripDetail.getTriplist().get(0).getPickup_location().getAddress());
            }

            // Shows the departure date and pickup time separated by two spaces.
            date_time.setText(tripDetail.getTriplist().get(0).getDeparture() + "  " + tripDetail.getTriplist().get(0).getPickup_time());

            if (tripDetail.getTriplist().get(0).getTrip_type().equals("ONE_WAY_TRIP")) {
                trip_type.setText(getString(R.string.one_way_trip));

            } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("LOCAL_RENTAL")) {
                trip_type.setText(getString(R.string.local_rental));
            } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_DROP")) {
                trip_type.setText(getString(R.string.drop_only));
            } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                trip_type.setText(getString(R.string.round_trip));

            } else {
                trip_type.setText(getString(R.string.multi_city));

            }

            reason.setVisibility(View.VISIBLE);
            reason.setText(getString(R.string.dear_partner_you_are));

            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
             removeSound();
            Uri delaySound = Uri.parse("android.resource://com.driver.mobility.paya/" + R.raw.fifteen_min_delay_2);
            mp = MediaPlayer.create(getActivity(), delaySound);
            mp.setLooping(false);
            mp.start();

            dialog.show();
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    removeSound();
                }
            });
        }

        @Override
        public void onFailure(String error) {
            Log.v("failure", error);

        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.v("onActivityResult", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (requestCode == PayaConstants.ACTION_REQUEST_GALLERY) {
            try {
                Uri selectedImageUri = data.getData();
                Log.d(TAG + ".PICK_GALLERY_IMAGE", "Selected image uri path :" + selectedImageUri.toString());
                file = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Gallery URIs are first copied to a temp file by getPathFromGooglePhotosUri. If
                // that returns null, new File(null) throws and the outer catch drops the pick.
                File sourceFile = new File(getPathFromGooglePhotosUri(selectedImageUri));
                destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
                Log.d(TAG, "Source File Path :" + sourceFile);
                try {
                    CommonFunction.copyFile(sourceFile, destFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // decodeFile scales destFile and rewrites it in place.
                Bitmap bitmap2 = decodeFile(destFile);
                // The profile image points at the saved local file until the server returns its
                // own URL.
                rootData.getProfile().setImage(new ImageId(null, Uri.fromFile(CommonFunction.saveImageProfilePhoto(bitmap2)).toString()));

                Glide.with(getActivity())
                        .load(rootData.getProfile().getImage().getImageUrl()).dontAnimate()
                        .into((ImageView) fragmentview.findViewById(R.id.vehicle_image));


                Map<String, String> properties = new HashMap<>();

                properties.put("source", PayaConstants.DOCUMENTS_TYPE.PROFILE.toString());

                // The multipart field is named image, and its content is read from the local file
                // URI.
                MultipartBody.Part part = CommonFunction.prepareFilePart((BaseActivity) getActivity(),
                        "image", Uri.parse(rootData.getProfile().getImage().getImageUrl()));
                // When offline the avatar changes on screen only, and nothing is kept for a later
                // upload.
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    DocumentServiceHandlernew.getInstance().addDocument(properties, part, imageCallBackListener);
                } else
                    CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (requestCode == PayaConstants.ACTION_REQUEST_CAMERA) {
            try {
            file = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_DIRECTORY);
            if (!file.exists()) {
                file.mkdirs();
            }
            File sourceFile = new File(currentPhotoPath);
            destFile = new File(file, "img_" + PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
            try {
                CommonFunction.copyFile(sourceFile, destFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap bitmap1 = decodeFile(destFile);
            rootData.getProfile().setImage(new ImageId(null, Uri.fromFile(CommonFunction.saveImageProfilePhoto(bitmap1)).toString()));

            Glide.with(getActivity())
                    .load(rootData.getProfile().getImage().getImageUrl()).dontAnimate()
                    .into((ImageView) fragmentview.findViewById(R.id.vehicle_image));


            Map<String, String> properties = new HashMap<>();

            properties.put("source", PayaConstants.DOCUMENTS_TYPE.PROFILE.toString());


            MultipartBody.Part part = CommonFunction.prepareFilePart((BaseActivity) getActivity(),
                    "image", Uri.parse(rootData.getProfile().getImage().getImageUrl()));
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                DocumentServiceHandlernew.getInstance().addDocument(properties, part, imageCallBackListener);
            } else
                CommonUtils.showToast(getContext(), getResources().getString(R.string.no_internet));
         }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        }
    }


    /**
     * After the upload, stores the server's document id and URL on the user's profile image and
     * sends the whole user to addDriver. A failure shows the server's error in a snackbar.
     */
    ServerCallbackListener imageCallBackListener = new ServerCallbackListener() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onSuccess(JsonObject data) {

            JsonObject document = data.get("data").getAsJsonObject();
            // getStringValue reads _id and document_url from the returned document.
            user.getProfile().setImage(new ImageId(CommonFunction.getStringValue(document, "_id"), CommonFunction.getStringValue(document, "document_url")));
            DriverServiceHandler.getInstance().addDriver(user, AddDriverCallbackListener);
        }

        @Override
        public void onFailure(final String error) {
            showMessageBar(error, SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * Replaces user and rootData with the saved record, publishes both to the application and
     * shows a success prompt. Its OK refreshes the vehicle using the loginCredentials left by
     * updateUser; failures are ignored.
     */
    ServerCallbackListener AddDriverCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            Gson res_data = new Gson();
            JsonElement providerJson = data.get("data");
            user = res_data.fromJson(providerJson, User.class);

            rootData = res_data.fromJson(providerJson, RootData.class);
            PayaApplication.getApp().setCurrent_status(rootData);
            PayaApplication.getApp().setCurrentUser(user);
            PromptDialog promptDialog = new PromptDialog(getActivity());
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setDialogType(3).setAnimationEnable(true).setTitleText(R.string.success)
                    .setContentText(R.string.driver_profile_picture)
                    .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                            VehicleServiceHandler.getInstance().getVehiclebyID(loginCredentials, Getvehicle);
                        }
                    }).show();
        }

        @Override
        public void onFailure(String error) {

        }
    };

    /**
     * Runs after the server accepts the off request, then sends an owner notice with the owner id,
     * the static vehicle's number and "off". The notice result is ignored; only a failure of the
     * first request shows a snackbar.
     */
    ServerCallbackListener vehicleOffCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            Log.v("off_response",data.toString());

            VehiclOnOffNotifyModel vehiclOnOffNotifyModel=new VehiclOnOffNotifyModel();
            vehiclOnOffNotifyModel.setOwner_id(rootData.getOwner_id());
            vehiclOnOffNotifyModel.setVehc_no(vehicleList.getVehicleNumber());
            vehiclOnOffNotifyModel.setOnoroff("off");

            VehicleServiceHandler.getInstance().VehcOnOffNotifyDriver(vehiclOnOffNotifyModel, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject data) {

                }

                @Override
                public void onFailure(String error) {

                }
            });
        }

        @Override
        public void onFailure(final String error) {
            showMessageBar("Failure", SnackBarUtility.MessageType.ERROR);
        }
    };

    /**
     * Same as the off path but with "on", except that the notice result is logged in both cases.
     */
    ServerCallbackListener vehicleOnCallbackListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {
            Log.v("on_response",data.toString());
            VehiclOnOffNotifyModel vehiclOnOffNotifyModel=new VehiclOnOffNotifyModel();
            vehiclOnOffNotifyModel.setOwner_id(rootData.getOwner_id());
            vehiclOnOffNotifyModel.setVehc_no(vehicleList.getVehicleNumber());
            vehiclOnOffNotifyModel.setOnoroff("on");

            VehicleServiceHandler.getInstance().VehcOnOffNotifyDriver(vehiclOnOffNotifyModel, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject data) {
                    Log.v("VehcOnOffNotiDriver_res",data.toString());
                }

                @Override
                public void onFailure(String error) {
                    Log.v("VehcOnOffNotiDriver_fal",""+error);
                }
            });
        }

        @Override
        public void onFailure(final String error) {
            showMessageBar(""+error, SnackBarUtility.MessageType.ERROR);
        }
    };
    /**
     * Takes the first vehicle from the response array, caches it under vehicle_list and sets the
     * switch: on if any of local rental, one-way or point-to-point is true, off otherwise. It then
     * attaches the switch listener, so on the first load no listener exists yet when the state is
     * set and that change sends no request.
     */
    ServerCallbackListener Getvehicle = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject data) {

            try {
                vehicleList = CommonFunction.getObjectFromJSON(data.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);
                snappydb.put("vehicle_list", vehicleList);


                try {
                    // For example, local rental false and one-way true gives click 1 and the on
                    // title; all three false gives 0. A null flag throws and is reported by the
                    // inner catch.
                    if (vehicleList.getLocal_rental()) {
                        click = 1;
                    } else if (vehicleList.getOne_way()) {
                        click = 1;
                    } else if (vehicleList.getPoint_to_point()) {
                        click = 1;
                    } else
                        click = 0;

                    if (click == 1) {
                        switch_on_off.setChecked(IconSwitch.Checked.RIGHT);

                        switch_tittle.setText(R.string.toolbar_label_select_vehicle);
                    } else {
                        switch_on_off.setChecked(IconSwitch.Checked.LEFT);
                        switch_tittle.setText(R.string.toolbar_label_select_vehicle_off);
                    }

                    // Both values of click lead to the same on or off request; the only difference
                    // is that switching on from 0 also opens TestFragment. click is updated before
                    // each request, so the next change sees the new state.
                    switch_on_off.setCheckedChangeListener(new IconSwitch.CheckedChangeListener() {
                        @Override
                        public void onCheckChanged(IconSwitch.Checked current_cheked) {


                            if (click == 0) {
                                if (current_cheked.name().equals("RIGHT")) {
                                    click = 1;
                                    switch_on_off.setChecked(IconSwitch.Checked.RIGHT);
                                    VehicleServiceHandler.getInstance().setOnVehcdriver(rootData, vehicleOnCallbackListener);

                                    FragmentFactory.replaceFragment((BaseActivity) getActivity(), TestFragment.getInstance(null));
                                } else {
                                    click = 0;
                                    switch_tittle.setText(R.string.toolbar_label_select_vehicle_off);
                                    VehicleServiceHandler.getInstance().setOffVehcdriver(rootData, vehicleOffCallbackListener);
                                }
                            } else {
                                if (current_cheked.name().equals("RIGHT")) {
                                    click = 1;
                                    switch_on_off.setChecked(IconSwitch.Checked.RIGHT);
                                    VehicleServiceHandler.getInstance().setOnVehcdriver(rootData, vehicleOnCallbackListener);

                                } else {
                                    click = 0;
                                    switch_tittle.setText(R.string.toolbar_label_select_vehicle_off);
                                    VehicleServiceHandler.getInstance().setOffVehcdriver(rootData, vehicleOffCallbackListener);

                                }
                            }


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
            }

        }

        @Override
        public void onFailure(String error) {


        }
    };
    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onResume() {
        isForeground = true;

        mMapView.onResume();

        getActivity().registerReceiver(broadcastReceiver,new IntentFilter("com.driver.mobility.paya.latlang"));
        super.onResume();
    }

    /**
     * Registered without a handler, so each location broadcast reaches updateUI on the main
     * thread.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only the first grant result is checked. Fine location is then checked again before the
        // my-location layer is enabled, and a null map or any other failure is reported.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        try {
                            mMap.setMyLocationEnabled(true);
                        } catch (Exception e) {
                            FirebaseCrash.report(e);
                        }

                } else {
                    Toast.makeText(getActivity(), getString(R.string.permisson_denied), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;



        try {

            LatLng latLng=new LatLng(26.9124, 75.7873);
            try {
                if (snappydb.exists("LATTITUDE") && snappydb.exists("LONGITUDE")) {
                    latLng = new LatLng(Double.parseDouble(snappydb.get("LATTITUDE")), Double.parseDouble(snappydb.get("LONGITUDE")));
                }
            }
            catch (SnappydbException e)
            {
                e.printStackTrace();
            }
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }catch (Exception ex)
        {
            Log.v("Exception", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }

        mMap.setTrafficEnabled(false);

        mMap.setBuildingsEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(false);
    }

    /**
     * Shrinks the image file f, writes it back over f and returns the decoded bitmap. f is decoded
     * once at full size to read its width and height, then decoded again with an inSampleSize
     * taken from the ratio to 350 px. The result is written into f as WEBP at quality 100,
     * whatever extension f's name has.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        int IMAGE_MAX_SIZE = 350;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap b1 = BitmapFactory .decodeFile(f.getAbsolutePath());

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, options);
            Log.d(TAG, "Source File Path :----" + f.getAbsolutePath() + "___" + b1.getWidth() + "__" + b1.getHeight());
            fis.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // width and height are taken from b1, the full-size decode above. The options pass on
        // the stream is not used for these numbers. The image is sampled so its longer side comes
        // near 350 px. For 1400x700, the ratios are 0.25 and 0.5. The minimum is 0.25, so scale is
        // 4 and the decode is about 350x175.
        float width = b1.getWidth();
        float height = b1.getHeight();
        float max_and_width_ratio = IMAGE_MAX_SIZE / width;
        float max_and_height_ratio = IMAGE_MAX_SIZE / height;
        float scale = Math.min(max_and_width_ratio, max_and_height_ratio);
        scale=1/scale;
        // The cast truncates, so 1000x500 gives 2.857 and then 2. Android treats values below 1 as
        // 1, so an image under 350 px stays full size: 300x200 gives 0.857, which becomes 0. The
        // decoder also rounds other values down to a power of two.
        int sampleSizeStepSize = (int)scale ;

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = sampleSizeStepSize;

        try {
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Width :" + b.getWidth() + " Height :" + b.getHeight());

        destFile = new File(f, "img_"+ PayaConstants.dateFormatter.format(new Date()).toString() + ".png");
        FileOutputStream out = null;
        try {
            // The stream opens f itself, replacing the bytes of the copied file.
            out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Copies the content behind a URI into a temp file named by CommonFunction.getTempFilename and
     * returns that path. This lets it handle provider URIs that have no file path of their own. A
     * null URI or an IOException gives null.
     */
    public String getPathFromGooglePhotosUri(Uri uriPhoto) {
        if (uriPhoto == null)
            return null;

        FileInputStream input = null;
        FileOutputStream output = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = getActivity().getContentResolver()
                    .openFileDescriptor(uriPhoto, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            input = new FileInputStream(fd);

            String tempFilename = CommonFunction.getTempFilename(getActivity());
            output = new FileOutputStream(tempFilename);

            int read;
            // Copies 4096 bytes at a time until read returns -1.
            byte[] bytes = new byte[4096];
            while ((read = input.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }
            // The finally block still closes the input, the output and the descriptor before the
            // caller gets the path, so the file is complete when it is used.
            return tempFilename;
        } catch (IOException ignored) {
            // Nothing we can do
        } finally {
            CommonFunction.closeSilently(input);
            CommonFunction.closeSilently(output);
            CommonFunction.closeSilently(pfd);
        }
        return null;
    }
}
