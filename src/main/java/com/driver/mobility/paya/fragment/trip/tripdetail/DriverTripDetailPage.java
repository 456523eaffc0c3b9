/*
 * Shows one trip to the driver: it takes a trip object from the fragment arguments, fills the
 * header labels, sets each action button's icon and enabled state from the trip status, and draws
 * a driving route on an embedded map. The map arrives asynchronously through onMapReady, while
 * route requests start during onCreateView, so a route is drawn only if mMap is already set when
 * the directions response comes back. Shared fields carry data between steps: the stored driver
 * position and the pickup point are origins for the route requests, and minutes feeds both the
 * start-trip poll and the cancellation charge choice.
 */
package com.driver.mobility.paya.fragment.trip.tripdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.trip.GiveRatingTripProviderFragment;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.EndTripFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.EndTripTourHotelFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.StartTripFragment;
import com.driver.mobility.paya.models.CancelTripModel;
import com.driver.mobility.paya.models.CancelTripPointToPoint;
import com.driver.mobility.paya.models.DirectionModel;
import com.driver.mobility.paya.models.DutySlipDetails;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.dialogplus.DialogPlus;
import com.driver.mobility.paya.utilities.ui.dialogplus.OnItemClickListener;
import com.driver.mobility.paya.utilities.ui.dialogplus.ViewHolder;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.driver.mobility.paya.utils.Permissioncheck;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The enclosing activity must be a BaseActivity, because every navigation call here casts
 * getActivity() to it.
 */
public class DriverTripDetailPage extends BaseFragment implements OnMapReadyCallback {

    public static final String TAG = "DriverTripDetailPage";
    TextView type, from, to, day_date, paya_id, start_end_trip, duty_slip_txt;
    private GoogleMap mMap;
    RelativeLayout give_rating_btn, start_end_trip_btn, duty_slip_btn, support_btn, find_pick_btn, to_layout;
    private View fragmentview;
    ImageButton back_button;
    ImageView call, img1, img2, img3, img4, driver_location;
    /**
     * Holds the most recent origin marker built by either route callback; it is rebuilt on every
     * successful directions response.
     */
    MarkerOptions userMarker;
    /**
     * Holds the second of the two identical polylines each route callback adds, so it is the one a
     * later caller could remove.
     */
    Polyline polyline;
    /**
     * The whole trip record read from the "paya_id" argument. Almost every handler reads it, and
     * it is passed on under the same key to each fragment this page opens.
     */
    getTripDetail tripDetail;
    Handler myHandler = new Handler();
    /**
     * Result of the last DateTimeDiff comparison between pickup time and now. The start-trip poll
     * writes it every five seconds and the cancel confirmation recomputes it. Its sign follows
     * DateTimeDiff.
     */
    long minutes = 0;
    /**
     * Created once with the fragment. A cancelled java.util.Timer cannot accept new tasks, so it
     * can serve only one polling run per instance.
     */
    Timer t = new Timer();
    public static String payaid = "";
    TextView from_time, to_time;
    /**
     * latitude/longitude come from SnappyDB and act as the driver's position. lat/lng hold the
     * parsed pickup point, which getLocationFromAddressDrop uses as its origin. All four stay 0.0
     * if parsing fails.
     */
    double latitude, longitude, lat, lng;
    CancelTripAdapter cancelTripAdapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView list;
    TextView cust_name;
    /**
     * Starts as an empty User so the call button has an object to read before GetProviderById
     * answers. getDriver_b2c replaces it on success.
     */
    User provider = new User();
    /**
     * Shared by every cancellation request. On success it swaps in DriverTripsFragment, so the
     * driver leaves this page. On failure it only logs, and the page stays as it was.
     */
    ServerCallbackListener cancelTripListener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject jObject) {
            Log.v("Can:Res", jObject.toString());
            FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
        }

        @Override
        public void onFailure(String msg) {
            Log.v("Can:fal", msg);
        }
    };
    /**
     * Collects the trip id at onCreateView and the photo Uri and bitmap in onActivityResult, then
     * travels as a Parcelable to the duty slip screen.
     */
    DutySlipDetails dutySlipDetails = new DutySlipDetails();
    public Bitmap mImageBitmap;
    public File f_fill;
    public Bitmap resizedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments tripDetail stays null, and onCreateView dereferences it right away.
        // The page must therefore be created with a Bundle holding the trip, as getInstance does.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tripDetail = (getTripDetail) args.getSerializable("paya_id");

            // Thread policy permitAll lets any disk or network work on the main thread run without
            // StrictMode detection. The VM policy is replaced with an empty builder, so no VM
            // checks remain. Both are set only when arguments exist.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up from this inflated layout. The map is the child SupportMapFragment
        // with id map, and its getMapAsync result arrives later in onMapReady.
        fragmentview = inflater.inflate(R.layout.driver_trip_detail_page, container, false);
        BackStackManager.send_new = 9;
        BackStackManager.enableBottomBack(((BaseActivity) getActivity()), fragmentview);
        BackStackManager.enableBackButton(((BaseActivity) getActivity()), fragmentview, 9);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        type = fragmentview.findViewById(R.id.type);
        from_time = fragmentview.findViewById(R.id.from_time);
        to_time = fragmentview.findViewById(R.id.to_time);
        from = fragmentview.findViewById(R.id.from);
        to = fragmentview.findViewById(R.id.to);
        to_layout = fragmentview.findViewById(R.id.to_layout);
        day_date = fragmentview.findViewById(R.id.day_date);
        paya_id = fragmentview.findViewById(R.id.paya_id);
        back_button = fragmentview.findViewById(R.id.back_button);
        give_rating_btn = fragmentview.findViewById(R.id.give_rating_btn);
        duty_slip_btn = fragmentview.findViewById(R.id.duty_slip_btn);
        start_end_trip_btn = fragmentview.findViewById(R.id.start_end_trip_btn);
        support_btn = fragmentview.findViewById(R.id.support_btn);
        call = fragmentview.findViewById(R.id.call);
        start_end_trip = fragmentview.findViewById(R.id.start_end_trip);
        img1 = fragmentview.findViewById(R.id.img1);
        img3 = fragmentview.findViewById(R.id.img3);
        img2 = fragmentview.findViewById(R.id.img2);
        img4 = fragmentview.findViewById(R.id.img4);
        duty_slip_txt = fragmentview.findViewById(R.id.duty_slip_txt);
        find_pick_btn = fragmentview.findViewById(R.id.find_pick);
        driver_location = fragmentview.findViewById(R.id.driver_location);
        list = fragmentview.findViewById(R.id.list);
        cust_name = fragmentview.findViewById(R.id.cust_name);
        // Looks up the trip owner by id. The reply, handled by getDriver_b2c, sets provider for
        // the call button and the name label.
        Provider providerdriver = new Provider();
        providerdriver.id = tripDetail.getOwner_id();
        TripServiceHandler.getInstance().GetProviderById(providerdriver, getDriver_b2c);
        // Reads the last stored position from SnappyDB under "LATTITUDE" and "LONGITUDE". A
        // missing key or non-numeric text is reported to Firebase Crash and leaves the fields at
        // 0.0. This runs before the route requests below because the local rental route uses these
        // values as origin.
        try {
            DB snappyDB = DBFactory.open(getContext());
            latitude = Double.parseDouble(snappyDB.get("LATTITUDE"));
            longitude = Double.parseDouble(snappyDB.get("LONGITUDE"));
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
        driver_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mMap is null until onMapReady runs, so a tap before then does nothing. Zoom 16
                // centres tightly on the stored driver position.
                if (mMap != null) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    CameraPosition cameraPosition = CameraPosition.builder()
                            .target(latLng)
                            .zoom(16)
                            .build();
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            }
        });

        // The start-trip poll runs only for accepted trips. Other statuses keep the start button
        // in the state the status switch below gives it.
        if (tripDetail.getTrip_status().equals("ACCEPTED")) {
            Log.v("min", "" + minutes);
            checkForStartTrip();
        }
        // Departure and pickup time are joined with one space. The same concatenation is later
        // parsed by the Date(String) constructor, so the format must be one Date.parse accepts.
        day_date.setText(tripDetail.getDeparture() + " " + tripDetail.getPickup_time());
        paya_id.setText(tripDetail.getPaya_id());
        dutySlipDetails.setPayaid(tripDetail.getPaya_id());
        // Local rental is checked before the destination list, so a local rental trip never shows
        // as multi-trip. Of the branches shown, only this one makes the cancel button visible; the
        // others leave its layout visibility as it is.
        if (tripDetail.getTrip_type().equals("LOCAL_RENTAL")) {
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setVisibility(View.VISIBLE);
            // For a point-to-point source the labels show full pickup and drop addresses. Other
            // local rentals show the city and the package name instead.
            if (tripDetail.getSource().equals("point_to_point")) {
                type.setText(getString(R.string.point_to_point));
                from.setText(tripDetail.getPickup_location().getAddress());
                to.setText(tripDetail.getDrop_location().getAddress());
            } else {
                type.setText(R.string.local_rental_trip);
                from.setText(tripDetail.getFrom_city());
                to.setText(tripDetail.getPackage_name());
            }
            // For local rentals the route runs from the stored driver position
            // (latitude/longitude) to the pickup point. The other branches route pickup to drop.
            getLocationFromAddressFromLocal(tripDetail.getPlatitude(), tripDetail.getPlongitude());
            (fragmentview.findViewById(R.id.find)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // google.navigation:q=lat,lng starts turn-by-turn navigation. Limiting the
                        // intent to the Google Maps package makes startActivity throw if that app
                        // is absent, and the catch below absorbs it.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + tripDetail.getPlatitude() + "," + tripDetail.getPlongitude());
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (tripDetail.getDestinationList().size() > 0) {
            type.setText(R.string.multi_trip);
            tripDetail.getDestinationList().size();
            from.setText(tripDetail.getFrom_city());
            // Each name is followed by ", ", and the last two characters are then cut off.
            // Example: ["A","B"] builds "A, B, ", which becomes "A, B". The size check above keeps
            // the length at least 2.
            StringBuffer sb = new StringBuffer();
            for (String name : tripDetail.getDestinationList()) {
                sb.append(name);
                sb.append(", ");
            }
            sb.setLength(sb.length() - 2);
            to.setText(sb.toString());
            // getLocationFromAddressFrom must run first: it stores the pickup into lat/lng, which
            // getLocationFromAddressDrop reads as its route origin.
            getLocationFromAddressFrom(tripDetail.getPlatitude(), tripDetail.getPlongitude());
            getLocationFromAddressDrop(tripDetail.getDlatitude(), tripDetail.getDlongitude());

        } else if (tripDetail.getTrip_type().equals("OUT_STATION_ROUND")) {
            type.setText(R.string.round_trip);
            from.setText(tripDetail.getFrom_city());
            to.setText(tripDetail.getTo_city());
            getLocationFromAddressFrom(tripDetail.getPlatitude(), tripDetail.getPlongitude());
            getLocationFromAddressDrop(tripDetail.getDlatitude(), tripDetail.getDlongitude());
        } else if (tripDetail.getTrip_type().equals("OUT_STATION_DROP")) {
            type.setText(R.string.drop_only);
            from.setText(tripDetail.getFrom_city());
            to.setText(tripDetail.getTo_city());
            getLocationFromAddressFrom(tripDetail.getPlatitude(), tripDetail.getPlongitude());
            getLocationFromAddressDrop(tripDetail.getDlatitude(), tripDetail.getDlongitude());
        } else {
            type.setText(R.string.label_one_way);
            from.setText(tripDetail.getFrom_city());
            to.setText(tripDetail.getTo_city());
            getLocationFromAddressFrom(tripDetail.getPlatitude(), tripDetail.getPlongitude());
            getLocationFromAddressDrop(tripDetail.getDlatitude(), tripDetail.getDlongitude());
        }
        // Status decides icons and which buttons are enabled. ACCEPTED and Shared set the same
        // state, with the start button left without a listener until checkRemaningMinutes wires
        // it. A status outside these seven cases keeps the layout defaults.
        if (tripDetail.getTrip_status().equals("ACCEPTED")) {
            duty_slip_btn.setEnabled(false);
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setEnabled(true);
            img1.setImageDrawable(getResources().getDrawable(R.drawable.start_trip));
            ((ImageView) fragmentview.findViewById(R.id.close)).setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_close_pink));
            img2.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_review));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_file));
            img4.setImageDrawable(getResources().getDrawable(R.drawable.support_btn_pink));
        } else if (tripDetail.getTrip_status().equals("Shared")) {
            duty_slip_btn.setEnabled(false);
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setEnabled(true);
            img1.setImageDrawable(getResources().getDrawable(R.drawable.start_trip));
            ((ImageView) fragmentview.findViewById(R.id.close)).setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_close_pink));
            img2.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_review));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_file));
            img4.setImageDrawable(getResources().getDrawable(R.drawable.support_btn_pink));
        } else if (tripDetail.getTrip_status().equals("Running")) {
            ((TextView) fragmentview.findViewById(R.id.find_loc_txt)).setText(getString(R.string.find_drop_loc));
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setEnabled(false);
            ((ImageView) fragmentview.findViewById(R.id.close)).setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_close));
            try {
                // split(",")[1] shows the text between the first and second comma of the start
                // date. With no comma the index throws, and the label keeps its layout text.
                from_time.setText(tripDetail.getStarting_dt().split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            to_time.setText(R.string.running);
            start_end_trip.setText(R.string.end_trip);
            img1.setImageDrawable(getResources().getDrawable(R.drawable.stop_trip_pink));
            img2.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_review));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_file));
            img4.setImageDrawable(getResources().getDrawable(R.drawable.support_btn_pink));
            // While running, the start button becomes the end-trip button. Customer trips go to
            // EndTripFragment, and all other user types go to EndTripTourHotelFragment, each
            // receiving the trip under "paya_id".
            start_end_trip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paya_id", tripDetail);
                        if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                            EndTripFragment nextFrag = new EndTripFragment();
                            nextFrag.setArguments(bundle);
                            FragmentFactory.addFragment((BaseActivity) getActivity(), nextFrag);
                        } else {
                            EndTripTourHotelFragment nextFrag = new EndTripTourHotelFragment();
                            nextFrag.setArguments(bundle);
                            FragmentFactory.addFragment((BaseActivity) getActivity(), nextFrag);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            give_rating_btn.setEnabled(false);
            duty_slip_btn.setEnabled(false);
        } else if (tripDetail.getTrip_status().equals("Completed")) {
            ((TextView) fragmentview.findViewById(R.id.find_loc_txt)).setText(getString(R.string.find_drop_loc));
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setEnabled(false);
            ((ImageView) fragmentview.findViewById(R.id.close)).setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_close));
            // Once completed, calling, cancelling, starting and navigating are turned off, and
            // only the duty slip button is enabled. This differs from Rating Pending only in also
            // disabling find_pick_btn and in the icon choice.
            call.setEnabled(false);
            duty_slip_btn.setEnabled(true);
            find_pick_btn.setEnabled(false);
            img1.setImageDrawable(getResources().getDrawable(R.drawable.start_trip));
            img2.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_review));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_file_pink));
            img4.setImageDrawable(getResources().getDrawable(R.drawable.support_btn_pink));
            start_end_trip_btn.setEnabled(false);
            start_end_trip.setText(R.string.end_trip);
            try {
                from_time.setText(tripDetail.getStarting_dt().split(",")[1]);
                to_time.setText(tripDetail.getClosing_dt().split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            give_rating_btn.setEnabled(false);

        } else if (tripDetail.getTrip_status().equals("Rating Pending")) {
            ((TextView) fragmentview.findViewById(R.id.find_loc_txt)).setText(getString(R.string.find_drop_loc));
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setEnabled(false);
            ((ImageView) fragmentview.findViewById(R.id.close)).setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_close));
            call.setEnabled(false);
            duty_slip_btn.setEnabled(true);
            img1.setImageDrawable(getResources().getDrawable(R.drawable.stop_trip));
            img2.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_review_pink));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_file_pink));
            img4.setImageDrawable(getResources().getDrawable(R.drawable.support_btn_pink));
            start_end_trip_btn.setEnabled(false);
            start_end_trip.setText(R.string.end_trip);
            try {
                from_time.setText(tripDetail.getStarting_dt().split(",")[1]);
                to_time.setText(tripDetail.getClosing_dt().split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            give_rating_btn.setEnabled(false);
        } else if (tripDetail.getTrip_status().equals("Cancelled")) {
            (fragmentview.findViewById(R.id.cancel_trip_btn)).setEnabled(false);
            call.setEnabled(false);
            ((ImageView) fragmentview.findViewById(R.id.close)).setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_close));
            img1.setImageDrawable(getResources().getDrawable(R.drawable.start_trip));
            img2.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_review));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.trip_detail_file));
            img4.setImageDrawable(getResources().getDrawable(R.drawable.support_btn_pink));
            duty_slip_btn.setEnabled(false);
            start_end_trip_btn.setEnabled(false);
            // Cancelled trips are the one status that enables the rating button, though its click
            // handler still blocks rating when closing km is "0" or a rating exists.
            give_rating_btn.setEnabled(true);
            from.setVisibility(View.GONE);
            // Both time labels first show the cancel text. The block below overwrites each one
            // only if the matching date string is non-empty and contains a comma.
            from_time.setText(getString(R.string.cancel));
            to_time.setText(getString(R.string.cancel));
            find_pick_btn.setEnabled(false);
            try {
                if (tripDetail.getStarting_dt().length() > 0)
                    from_time.setText(tripDetail.getStarting_dt().split(",")[1]);
                if (tripDetail.getClosing_dt().length() > 0)
                    to_time.setText(tripDetail.getClosing_dt().split(",")[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Permissioncheck runs first, then the explicit CALL_PHONE check. ACTION_CALL
                    // needs that permission, so when it is missing the handler returns without
                    // dialing. Before the provider lookup answers, provider is the empty User set
                    // at construction.
                    if (Permissioncheck.permissionCallPhone(getActivity())) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + provider.getMobileNumber()));
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        support_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("paya_id", tripDetail);
                    TripSupportFragment nextFrag = new TripSupportFragment();
                    nextFrag.setArguments(bundle);
                    FragmentFactory.addFragment((BaseActivity) getActivity(), nextFrag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Before the trip starts (ACCEPTED) this navigates to pickup. Otherwise it navigates to
        // drop, but only when a drop longitude is present; the drop latitude is not checked.
        find_pick_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tripDetail.getTrip_status().equals("ACCEPTED")) {
                    findLocationWithMap();
                } else if (tripDetail.getDlongitude() != null && tripDetail.getDlongitude().length() > 0) {
                    findDropLocationWithMap();
                }
            }
        });

        // setOnClickListener keeps only the last listener, so this one replaces the one set in the
        // local rental branch. Both open navigation to the pickup point.
        fragmentview.findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findLocationWithMap();
            }
        });
        // Five reason labels from string resources, in this order. CancelTripAdapter is built from
        // this array each time the dialog opens.
        String[] cancel_reason_data = {getString(R.string.vehicle_breakdown), getString(R.string.not_fit), getString(R.string.better_booking), getString(R.string.cancel_reason), getString(R.string.reason_listed)};
        ((RelativeLayout) fragmentview.findViewById(R.id.cancel_trip_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The item click listener is empty. Reason choice is handled inside the
                    // RecyclerView adapter, and this handler reads it back through the static
                    // CancelTripAdapter.resaon_value.
                    DialogPlus dialog = DialogPlus.newDialog(getContext())
                            .setBackgroundColorResId(R.color.transparent)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                }
                            }).setContentHolder(new ViewHolder(R.layout.trip_cancellation_layout))
                            .setGravity(Gravity.CENTER)
                            .create();
                    View dailogView = dialog.getHolderView();
                    Button cancel_trip = dailogView.findViewById(R.id.cancel_trip);
                    Button dont_cancel = dailogView.findViewById(R.id.dont_cancel);
                    // Replaces the page's list field with the dialog's RecyclerView, so after the
                    // first open the field points into the dialog.
                    list = dailogView.findViewById(R.id.list);
                    linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    list.setLayoutManager(linearLayoutManager);
                    cancelTripAdapter = new CancelTripAdapter(cancel_reason_data);
                    // The reason is static, so it is cleared before each showing. A choice from an
                    // earlier dialog would otherwise pass the empty-reason check below.
                    CancelTripAdapter.resaon_value = "";
                    list.setAdapter(cancelTripAdapter);
                    dialog.show();

                    cancel_trip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Date currentTime = null;

                            // The current time makes a round trip through Date.toString and the
                            // deprecated Date(String) parser, which drops milliseconds. The pickup
                            // date is parsed the same way and throws IllegalArgumentException if
                            // Date.parse cannot read it.
                            currentTime = new Date(String.valueOf(Calendar.getInstance().getTime()));
                            Date endTime = new Date(tripDetail.getDeparture() + " " + tripDetail.getPickup_time());
                            minutes = DateTimeDiff.DateTimeDifference(endTime.getTime(), currentTime.getTime(), DateTimeDiff.TimeDifference.MINUTE);
                            // Integer division truncates toward zero, so 179 minutes gives hr 2
                            // and 180 gives hr 3. hr is fixed here, before the confirmation
                            // prompt, and is not recomputed when OK is pressed.
                            int hr = (int) (minutes / 60);
                            // With no reason chosen, the dialog stays open and a toast asks for
                            // one. With a reason, the list dialog closes and a warning prompt asks
                            // for confirmation.
                            if (CancelTripAdapter.resaon_value.length() > 0) {
                                dialog.dismiss();
                                PromptDialog promptDialog = new PromptDialog(getActivity());
                                promptDialog.setCanceledOnTouchOutside(false);
                                promptDialog.setDialogType(3)
                                        .setAnimationEnable(true)
                                        .setTitleText(getString(R.string.warning))
                                        .setContentText(getString(R.string.are_you_sure_to_Cancel) + getString(R.string.cancellation_charges_will_be))
                                        .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.dismiss();
                                                // Only customer trips send a request. For any other
                                                // user type, OK just closes the prompt and nothing
                                                // is cancelled.
                                                if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                                                    if (tripDetail.getTrip_type().equals(PayaConstants.TRIP_TYPE.LOCAL_RENTAL.toString())) {
                                                        // Point-to-point cancellations use their own model
                                                        // and endpoint. They carry only the trip id and
                                                        // "DRIVER" as the cancelling side, with no reason,
                                                        // amount or charge flag.
                                                        if (tripDetail.getSource().equals("point_to_point")) {
                                                            CancelTripPointToPoint cancelTripPointToPoint = new CancelTripPointToPoint();
                                                            cancelTripPointToPoint.payaid = tripDetail.getPaya_id();
                                                            cancelTripPointToPoint.byprovider = "DRIVER";
                                                            TripServiceHandler.getInstance().cancelTripPtoP(cancelTripPointToPoint, cancelTripListener);
                                                        } else {
                                                            // Local rental: cut_perc is 1 when hr is 2 or less,
                                                            // including zero or negative values, otherwise 0.
                                                            // Example: 150 minutes gives hr 2, so 1; 200 minutes
                                                            // gives hr 3, so 0. The reason and amount paid go
                                                            // along in both cases.
                                                            if (hr <= 2) {
                                                                CancelTripModel cm = new CancelTripModel();
                                                                cm.setPayaid(tripDetail.getPaya_id());
                                                                cm.setCut_perc(1);
                                                                cm.setCancel_reason(CancelTripAdapter.resaon_value);
                                                                cm.setPaid_amount(tripDetail.getAmount_paid());
                                                                TripServiceHandler.getInstance().cancelTripofCust(cm, cancelTripListener);
                                                            } else {
                                                                CancelTripModel cm = new CancelTripModel();
                                                                cm.setPayaid(tripDetail.getPaya_id());
                                                                cm.setCut_perc(0);
                                                                cm.setCancel_reason(CancelTripAdapter.resaon_value);
                                                                cm.setPaid_amount(tripDetail.getAmount_paid());
                                                                TripServiceHandler.getInstance().cancelTripofCust(cm, cancelTripListener);
                                                            }
                                                        }
                                                    } else {
                                                        // Non-local customer trips use a 4-hour line
                                                        // instead. 299 minutes gives hr 4, so cut_perc 1;
                                                        // 300 minutes gives hr 5, so 0.
                                                        if (hr <= 4) {
                                                            CancelTripModel cm = new CancelTripModel();
                                                            cm.setPayaid(tripDetail.getPaya_id());
                                                            cm.setCut_perc(1);
                                                            cm.setCancel_reason(CancelTripAdapter.resaon_value);
                                                            cm.setPaid_amount(tripDetail.getAmount_paid());
                                                            TripServiceHandler.getInstance().cancelTripofCust(cm, cancelTripListener);
                                                        } else {
                                                            CancelTripModel cm = new CancelTripModel();
                                                            cm.setPayaid(tripDetail.getPaya_id());
                                                            cm.setCut_perc(0);
                                                            cm.setCancel_reason(CancelTripAdapter.resaon_value);
                                                            cm.setPaid_amount(tripDetail.getAmount_paid());
                                                            TripServiceHandler.getInstance().cancelTripofCust(cm, cancelTripListener);
                                                        }
                                                    }
                                                }
                                            }
                                        }).show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.please_select_reason), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dont_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        give_rating_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A closing km of exactly "0" or an existing provider rating disables the
                    // button on tap instead of opening the rating screen. getClosing_km() must not
                    // be null, or the throw is caught below and nothing opens.
                    if (tripDetail.getClosing_km().equals("0")) {
                        give_rating_btn.setEnabled(false);
                    } else if (tripDetail.getRatingforprovider() > 0) {
                        give_rating_btn.setEnabled(false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paya_id", tripDetail);
                        GiveRatingTripProviderFragment nextFrag = new GiveRatingTripProviderFragment();
                        nextFrag.setArguments(bundle);
                        FragmentFactory.addFragment((BaseActivity) getActivity(), nextFrag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back through BackStackManager with argument 0, while the page registered 9
                // when it was created.
                BackStackManager.navigateBack((BaseActivity) getActivity(), 0);
            }
        });

        duty_slip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured slip comes back to onActivityResult with request code 2.
                takePhotoFromCamera();
            }
        });
        return fragmentview;
    }


    // Polls every 5 seconds until the pickup time is at most 20 minutes away.
    public void checkForStartTrip() {
        // Runs at once and then every 5000 ms on the Timer's own thread. Each tick hops to the UI
        // thread because it touches views, and it skips the tick when the fragment is detached and
        // getActivity() is null.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Date currentTime = null;

                            currentTime = new Date(String.valueOf(Calendar.getInstance().getTime()));
                            Date endTime = new Date(tripDetail.getDeparture() + " " + tripDetail.getPickup_time());
                            // The MINUTE difference is stored for checkRemaningMinutes. The pickup
                            // string goes through the same Date(String) parsing as the cancel
                            // handler.
                            minutes = DateTimeDiff.DateTimeDifference(endTime.getTime(), currentTime.getTime(), DateTimeDiff.TimeDifference.MINUTE);
                            DateTimeDiff.DateTimeDifference(endTime.getTime(), currentTime.getTime(), DateTimeDiff.TimeDifference.SECOND);
                            checkRemaningMinutes();
                        }
                    });
            }
        }, 0, 5000);
    }


    /**
     * Fires once minutes is 20 or less, which includes any negative value after pickup time. It
     * stops the timer, turns the start icon pink and only then gives the start button a listener
     * that opens StartTripFragment with the trip.
     */
    public void checkRemaningMinutes() {
        if (minutes <= 20) {
            try {
                if (t != null)
                    t.cancel();
                img1.setImageDrawable(getResources().getDrawable(R.drawable.start_trip_pink));
                start_end_trip_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("paya_id", tripDetail);
                            StartTripFragment nextFrag = new StartTripFragment();
                            nextFrag.setArguments(bundle);
                            FragmentFactory.addFragment((BaseActivity) getActivity(), nextFrag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Arguments are attached only when non-null. A page created with null args has no trip and
     * cannot get past onCreateView.
     */
    public static BaseFragment getInstance(Bundle args) {
        BaseFragment baseFragment = new DriverTripDetailPage();
        if (args != null)
            baseFragment.setArguments(args);
        return baseFragment;
    }

    /**
     * Parses the "data" member of the response into a User and shows its profile name. A missing
     * profile or bad JSON is caught and leaves provider and the label unchanged. Failures are
     * ignored.
     */
    ServerCallbackListener getDriver_b2c = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject msg) {
            try {
                Gson gson = new Gson();
                provider = gson.fromJson(msg.get("data"), User.class);
                cust_name.setText(provider.getProfile().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {

        }
    };


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for the route callbacks and the locate button, which all skip drawing
        // while it is null. Toolbar and zoom gestures are enabled.
        mMap = googleMap;
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setMapToolbarEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
    }

    /**
     * Only parses and stores the pickup into lat/lng and draws nothing. If either string is null
     * or non-numeric, parsing throws; lat may already be updated while lng keeps its old value.
     */
    public void getLocationFromAddressFrom(String strLat, String strLong) {
        try {
            lat = Double.parseDouble(strLat);
            lng = Double.parseDouble(strLong);
            Log.v("add", lat + "acdff" + lng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a driving route from the stored driver position to the given point using the key
     * from string resources. The result arrives asynchronously, so the map may have changed state
     * by then.
     */
    public void getLocationFromAddressFromLocal(final String strLat, final String strLong) {
        try {
            LatLng origin = new LatLng(latitude, longitude);
            LatLng destination = new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLong));

            GoogleDirection.withServerKey(getResources().getString(R.string.google_directions_key))
                    .from(origin)
                    .to(destination)
                    .transportMode("driving")
                    .execute(new DirectionCallback() {
                        @Override
                        public void onDirectionSuccess(Direction direction, String rawBody) {
                            // Draws only when Google reports OK and the map is ready. Otherwise
                            // the response is dropped, and onDirectionFailure ignores network
                            // errors.
                            if (direction.isOK() && mMap != null) {
                                Gson gson = new Gson();
                                DirectionModel directionModel = gson.fromJson(rawBody, DirectionModel.class);
                                Log.v("row_body", rawBody);
                                // Clearing removes markers and lines from any earlier response, so
                                // only the latest route shows. The first route's first leg
                                // supplies the polyline points.
                                mMap.clear();
                                Route route = direction.getRouteList().get(0);
                                userMarker = new MarkerOptions().position(origin).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_animation_icon)).title(getString(R.string.my_location));
                                mMap.addMarker(userMarker);
                                mMap.addMarker(new MarkerOptions().position(destination));
                                ArrayList<LatLng> directionPoint = route.getLegList().get(0).getDirectionPoint();
                                mMap.addPolyline(DirectionConverter.createPolyline(getActivity(), directionPoint, 5, Color.BLACK));
                                polyline = mMap.addPolyline(DirectionConverter.createPolyline(getActivity(), directionPoint, 5, Color.BLACK));
                                // The bounds are built from the two end points, not from the route
                                // shape, so parts of a winding route may fall outside the view.
                                zoomMapInitial(destination, origin);
                            }
                        }

                        @Override
                        public void onDirectionFailure(Throwable t) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLocationFromAddressDrop(String strLat, String strLong) {
        try {
            // Cancelled trips get no route at all; their map stays empty. The origin is lat/lng as
            // stored by getLocationFromAddressFrom, so it is 0,0 if that parse failed.
            if (!tripDetail.getTrip_status().equals("Cancelled")) {
                LatLng origin = new LatLng(lat, lng);
                LatLng destination = new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLong));
                Gson gson = new Gson();
                GoogleDirection.withServerKey(getResources().getString(R.string.google_directions_key))
                        .from(origin)
                        .to(destination)
                        .transportMode("driving")
                        .execute(new DirectionCallback() {
                            @Override
                            public void onDirectionSuccess(Direction direction, String rawBody) {
                                if (direction.isOK()) {
                                    DirectionModel directionModel = gson.fromJson(rawBody, DirectionModel.class);
                                    Log.v("row_body", rawBody);
                                    // The map may not be ready when the response arrives, and in
                                    // that case nothing is drawn. A failing clear is reported but
                                    // drawing goes on.
                                    if (mMap == null)
                                        return;
                                    try {
                                        mMap.clear();
                                    } catch (Exception ae) {
                                        FirebaseCrash.report(ae);
                                    }

                                    Route route = direction.getRouteList().get(0);
                                    userMarker = new MarkerOptions().position(origin).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_animation_icon)).title(getString(R.string.my_location));
                                    mMap.addMarker(userMarker);
                                    mMap.addMarker(new MarkerOptions().position(destination));
                                    ArrayList<LatLng> directionPoint = route.getLegList().get(0).getDirectionPoint();
                                    mMap.addPolyline(DirectionConverter.createPolyline(getActivity(), directionPoint, 5, Color.BLACK));
                                    polyline = mMap.addPolyline(DirectionConverter.createPolyline(getActivity(), directionPoint, 5, Color.BLACK));
                                    zoomMapInitial(destination, origin);
                                } else {
                                    // A non-OK status, such as no route found, is only logged and
                                    // leaves the map as it was.
                                    Log.v("row_body11", direction.getErrorMessage());
                                }

                            }

                            @Override
                            public void onDirectionFailure(Throwable t) {
                                Log.v("row_body", String.valueOf(t.getMessage()));
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void zoomMapInitial(LatLng end, LatLng start) {

        try {
            // The bounds are the smallest box holding both points. Equal points give a zero-size
            // box, which moves the camera to maximum zoom on that spot.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(end);
            builder.include(start);

            LatLngBounds bounds = builder.build();
            int width = 0;
            // The int argument of newLatLngBounds is padding in pixels, so 0 lets the two points
            // touch the view edges. This form throws if the map has not been laid out yet, and the
            // catch absorbs that.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width);

            mMap.moveCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the camera to the route's own southwest and northeast bounds from the directions
     * response with 10 px padding, animated. It covers the whole route shape rather than just its
     * end points.
     */
    private void setCameraWithCoordinationBounds(Route route) {
        try {
            LatLng southwest = route.getBound().getSouthwestCoordination().getCoordination();
            LatLng northeast = route.getBound().getNortheastCoordination().getCoordination();
            LatLngBounds bounds = new LatLngBounds(southwest, northeast);
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled. A cancelled capture or another request code
        // leaves the page unchanged.
        if (requestCode == PayaConstants.ACTION_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = CommonFunction.getImageUri((BaseActivity) getActivity(), requestCode, requestCode, data);
                dutySlipDetails.setUri(imageUri);
                dutySlipDetails.setPayaid(tripDetail.getPaya_id());
                // The full image is loaded from the content resolver and then reduced by
                // CommonFunction before being stored, so the Parcelable carries the resized bitmap
                // together with the Uri.
                mImageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                resizedBitmap = CommonFunction.getResizedBitmapLess200kb(mImageBitmap, 800);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                dutySlipDetails.setResizedBitmap(resizedBitmap);
                Bundle bundle = new Bundle();
                bundle.putParcelable("duty_slip_detail", dutySlipDetails);
                DutySlipShowDriverFragment dsf = new DutySlipShowDriverFragment();
                dsf.setArguments(bundle);
                // Replaces this page with the duty slip screen, which gets the slip details under
                // "duty_slip_detail".
                FragmentFactory.replaceFragment((BaseActivity) getActivity(), dsf);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the start-trip poll so no task keeps running after the fragment is gone.
            // Cancelling an already cancelled Timer has no effect.
            if (t != null)
                t.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation target is the pickup point. If the Google Maps app is missing, startActivity
     * throws and the error is only printed.
     */
    public void findLocationWithMap() {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + tripDetail.getPlatitude() + "," + tripDetail.getPlongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same as findLocationWithMap but aimed at the drop coordinates. The caller checks only the
     * drop longitude before calling.
     */
    public void findDropLocationWithMap() {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + tripDetail.getDlatitude() + "," + tripDetail.getDlongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Back events from the bus are not handled on this page; back navigation goes through
     * back_button and BackStackManager.
     */
    @Override
    public void onBackButtonClick(BackButtonEvent backEvent) {

    }

    /**
     * No state is restored when a fragment above this one is popped, so the labels keep what
     * onCreateView set.
     */
    @Override
    public void onFragmentPopStackBack(Bundle args) {

    }
}
