/*
 * Lets a driver close a running trip. onCreate reads the trip from the arguments and tax and fee
 * percentages from the local store, and requests the trip's track points. onCreateView shapes the
 * layout by source, user type and trip type and requests owner, driver and vehicle records; every
 * reply lands in a field asynchronously. The OK button checks the closing odometer and rating,
 * prices the trip per branch and calls tripEnds or TripEndsCustomer, while end_trip prices
 * point-to-point trips from track-point distance. Success callbacks clear the running trip id and
 * then lead back to the driver trip list.
 */
package com.driver.mobility.paya.fragment.trip.startnendtrip;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;
import com.driver.mobility.paya.models.ClearRunningTripID;
import com.driver.mobility.paya.models.EndTripPointtoPoint;
import com.driver.mobility.paya.models.Gettrackpoint;
import com.driver.mobility.paya.models.Payaid;
import com.driver.mobility.paya.models.Provider;
import com.driver.mobility.paya.models.RequestForEnds;
import com.driver.mobility.paya.models.RequestForEndsCustomer;
import com.driver.mobility.paya.models.TrackPointArray;
import com.driver.mobility.paya.models.Vehiclesid;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.DriverServiceHandler;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.driver.mobility.paya.utilities.continuousnetwork.InternetAvailabilityChecker;
import com.driver.mobility.paya.utilities.continuousnetwork.InternetConnectivityListener;
import com.driver.mobility.paya.utilities.ui.common.SnackBarUtility;
import com.driver.mobility.paya.utilities.ui.payaotpview.OnOtpCompletionListener;
import com.driver.mobility.paya.utilities.ui.payaotpview.OtpView;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.driver.mobility.paya.utils.StarsRatingBar;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives the closing kilometre reading through onOtpCompleted and the online state through
 * onInternetConnectivityChanged. Both button handlers read the fields those callbacks set rather
 * than querying the views or the network themselves.
 */
public class EndTripFragment extends BaseFragment implements OnOtpCompletionListener,InternetConnectivityListener {

    public static final String TAG = "EndTripFragment";
    /**
     * Amounts are rounded to two places by formatting them and parsing the text back, so the
     * format writes "." whatever the device's locale.
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    Button buttonOk;
    Button cancel;
    TextView paya_id_txt;
    OtpView otp_view;
    LinearLayout rating_lay;
    Vehicle vehicle;
    getTripDetail tripDetail;
    private View fragmentview;
    /**
     * Star rating from the bar, where 0 means none given; that value blocks the customer and
     * default branches of the OK handler. onCreateView presets it to 1 for point_to_point and
     * "CUSTOMER" trips, where the rating bar is hidden, so that check passes without user input.
     */
    Float rating_o = 0f;
    TextView from_view;
    TextView to_view;
    /**
     * Kilometres driven beyond the booked one-way distance. Assigned only in that branch of the OK
     * handler, e.g. 150 km run against 120 km booked gives 30.
     */
    Integer km_diff;
    /**
     * yyyy-MM-dd date used for every closing_dt_iso value and for the completed-trip count
     * requests in the success callbacks.
     */
    SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Whole hours of a local rental, set from the elapsed minutes in the OK handler and compared
     * against getPckg_hr(). Because it is a field, a failed time parse leaves it at its previous
     * value, which is 0 on the first tap.
     */
    int hours;
    /**
     * Text from the OtpView, used as the closing odometer reading. It stays empty until the first
     * completion, and the OK handler reports an empty value as a missing reading. Integer.parseInt
     * turns it into a number, so non-digit text throws and ends in the generic failure message.
     */
    String total_closing_km = "";
    /**
     * Driver record from getDriver. Until that reply arrives it is a blank User, and its id is
     * what the success callbacks send when clearing the running trip.
     */
    private User driver = new User();
    /**
     * Local key-value store opened in onCreate. It holds the CGST, SGST, CONV_FEE and
     * PAYA_CONV_FEE percentages, which are read there and read again in point-to-point pricing.
     */
    DB snappydb;
    /**
     * Minute-precision pattern for the start and end times. getStarting_dt() is parsed with its
     * comma replaced by a space, so it must read as "d-MMM-yyyy hh:mm a" after that replacement.
     * That is the same layout as the "date,time" closing dates built here.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-MMM-yyyy hh:mm a", Locale.ENGLISH);
    /**
     * Percentages from the store: GST is CGST plus SGST, e.g. 2.5 + 2.5 = 5.0. Wherever fees are
     * computed here, the CONVFEE share goes out as paya_conv_fees and the PAYACONVFEE share as
     * conv_vonwer. If reading the store throws, they stay null and the pricing arithmetic throws
     * while unboxing them.
     */
    Double GST, CONVFEE, PAYACONVFEE;
    SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
    SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    String distance = "";
    ImageView vehicle_image;
    /**
     * Trip owner record from onwerDetail. Point-to-point "PAYA CASH" billing splits the bill
     * against its wallet balance.
     */
    User owner = new User();
    /**
     * Recorded positions of this trip, replaced wholesale by the Gettrackpoin reply. It starts
     * empty, so a point-to-point end before that reply prices zero distance.
     */
    List<TrackPointArray> trackPointArray = new ArrayList<TrackPointArray>();
    /**
     * Scratch array for Location.distanceBetween, which writes the segment distance in metres into
     * index 0. The same array is reused for every segment.
     */
    float[] results = new float[1];
    /**
     * Metres summed over consecutive track-point segments; reset on every end_trip tap.
     */
    float total_dis = 0f;
    /**
     * Closing minus starting odometer, e.g. 1350 − 1200 = 150. It is set only after the closing
     * reading has passed the greater-than-start check.
     */
    Integer actual_running_km;
    private InternetAvailabilityChecker mInternetAvailabilityChecker;
    /**
     * Online flag read by both buttons before any request is built. It starts false and changes
     * only through onInternetConnectivityChanged.
     */
    boolean is_internet_conn = false;

    /**
     * Runs before the view exists and starts the track-point request, so that reply can arrive
     * while the user is still entering data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trip arrives serialized under the key "paya_id". Without arguments tripDetail stays
        // null, and the getPaya_id() call below throws.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tripDetail = (getTripDetail) bundle.getSerializable("paya_id");
        }
        try {
            // A failed open is only logged, leaving snappydb null.
            snappydb = DBFactory.open(getContext());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        // Registered here and removed in onDestroy, so connectivity updates reach the fragment for
        // its whole lifetime.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);
        try {
            // Stored values are parsed from text. The two tax halves are added into the single GST
            // percentage used throughout the pricing.
            GST = Double.valueOf(snappydb.get("CGST")) + Double.valueOf(snappydb.get("SGST"));
            CONVFEE = Double.valueOf(snappydb.get("CONV_FEE"));
            PAYACONVFEE = Double.valueOf(snappydb.get("PAYA_CONV_FEE"));

        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        // Requests the track points of this trip by its id. The reply fills trackPointArray, which
        // only the point-to-point end uses.
        Payaid payaid_get=new Payaid();
        payaid_get.payaid=this.tripDetail.getPaya_id();
        UserServiceHandler.getInstance().GetTrackpoint(payaid_get,Gettrackpoin);
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            Log.v("isConnected", "Connected");
            is_internet_conn = true;

        } else {
            Log.v("isConnected", "DisConnected");
            is_internet_conn = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }

    /**
     * Builds the fragment. Null args leave it without arguments, and onCreate then has no trip to
     * read.
     */
    public static BaseFragment getInstance(Bundle args) {
        BaseFragment fragment = new EndTripFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.end_trip, container, false);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the
        // odometer entry.
        getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Back handling is registered with BackStackManager before the view lookups. The value 14
        // is both stored in send_new and passed to enableBackButton.
        BackStackManager.send_new = 14;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 14);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        paya_id_txt = (TextView) fragmentview.findViewById(R.id.paya_id);
        from_view = (TextView) fragmentview.findViewById(R.id.from_view);
        to_view = (TextView) fragmentview.findViewById(R.id.to_view);

        // The trip id is shown as soon as the view exists. Everything else about the trip comes
        // from tripDetail or from the replies requested below.
        paya_id_txt.setText(this.tripDetail.getPaya_id());

        buttonOk = (Button) fragmentview.findViewById(R.id.buttonOk);
        vehicle_image = (ImageView) fragmentview.findViewById(R.id.vehicle_image);
        cancel = (Button) fragmentview.findViewById(R.id.cancel);
        rating_lay = (LinearLayout) fragmentview.findViewById(R.id.rating_lay);

        // Owner lookup by the trip's owner id; onwerDetail stores the reply in owner.
        Provider provider = new Provider();
        provider.id=this.tripDetail.getOwner_id();
        TripServiceHandler.getInstance().GetProviderById(provider, onwerDetail);

        // The layout is chosen by first match: source "bookMy", then source "point_to_point", then
        // user type "CUSTOMER", then everything else. A bookMy trip therefore hides the rating
        // whatever its user type, and only the last case shows the rating bar.
        if (tripDetail.getSource().equals("bookMy")) {
            rating_lay.setVisibility(View.GONE);
        } else if (tripDetail.getSource().equals("point_to_point")) {

            // Point-to-point trips take no odometer entry. The closing km and pickup/drop blocks
            // are hidden, and the separate end_trip button, handled by setPointtopoint, is shown
            // instead.
            LinearLayout closing_km = (LinearLayout) fragmentview.findViewById(R.id.enter_km);
            closing_km.setVisibility(View.GONE);
            rating_lay.setVisibility(View.GONE);
            LinearLayout pick_drop = (LinearLayout) fragmentview.findViewById(R.id.pick_drop);
            pick_drop.setVisibility(View.GONE);
            LinearLayout pick_drop_bottom = (LinearLayout) fragmentview.findViewById(R.id.parent_bottom);
            pick_drop_bottom.setVisibility(View.GONE);
            LinearLayout pick_drop_top = (LinearLayout) fragmentview.findViewById(R.id.pick_drop_point_to_Point);
            pick_drop_top.setVisibility(View.VISIBLE);
            Button end_trip = (Button) fragmentview.findViewById(R.id.end_trip);
            end_trip.setVisibility(View.VISIBLE);
            // No rating is collected here, so 1 is preset to clear the rating==0 check.
            rating_o =1f;

        } else if (tripDetail.getUserType().equals("CUSTOMER")) {

            rating_lay.setVisibility(View.GONE);
            // Customer trips also hide the bar and preset 1, so the OK handler's rating check
            // passes.
            rating_o =1f;

        }else{

            rating_lay.setVisibility(View.VISIBLE);

        }
        // Each completion of the OtpView fills total_closing_km through onOtpCompleted.
        otp_view = (OtpView) fragmentview.findViewById(R.id.otp_view);
        otp_view.setOtpCompletionListener(this);

        // Driver lookup; getDriver stores the reply, whose id the success callbacks later send.
        Provider provider_n = new Provider();
        provider_n.id=this.tripDetail.getDriver_id();
        TripServiceHandler.getInstance().GetProviderById(provider_n, getDriver);

        // Vehicle lookup; Getvehicle stores the reply in vehicle. The pricing code reads that
        // record's outstation model, night allowance and point-to-point fare model.
        Vehiclesid vehiclesid=new Vehiclesid();
        vehiclesid.Vehicles_id=tripDetail.getVehicle_id();
        VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, Getvehicle);

        try {
            // Both vehicle images load from the model's image URL. Any exception from the lookup
            // or the load is logged, and the images stay empty.
            TypeEntity typeby = DatabaseService.getTypeByName(tripDetail.getVehicle_model());
            Glide.with(this).load(PayaConstants.MODEL_URL + typeby.getImage_url()).dontAnimate().into(vehicle_image);
            ImageView image_one=(ImageView)fragmentview.findViewById(R.id.vehicle_image_one);
            Glide.with(this).load(PayaConstants.MODEL_URL + typeby.getImage_url()).dontAnimate().into(image_one);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Route text depends on the trip type. Local rentals show pickup and drop addresses for
        // point-to-point, otherwise the city and package name. Other trip types show the last
        // destination, e.g. [A, B, C] shows C, or to_city when the list is empty.
        if (tripDetail.getTrip_type().equals("LOCAL_RENTAL")) {

            if(tripDetail.getSource().equals("point_to_point")){

                ((TextView)fragmentview.findViewById(R.id.picup_loc)).setText(tripDetail.getPickup_location().getAddress());
                ((TextView)fragmentview.findViewById(R.id.drop_loc)).setText(tripDetail.getDrop_location().getAddress());

            }else {
                from_view.setText(this.tripDetail.getFrom_city());
                to_view.setText(this.tripDetail.getPackage_name());

            }

        } else {
            if (tripDetail.getDestinationList().size() > 0) {
                int d_size = tripDetail.getDestinationList().size();
                from_view.setText(this.tripDetail.getFrom_city());
                to_view.setText(this.tripDetail.getDestinationList().get(d_size-1));
            } else {
                from_view.setText(this.tripDetail.getFrom_city());
                to_view.setText(this.tripDetail.getTo_city());
            }

        }
        StarsRatingBar myRatingBar = (StarsRatingBar) fragmentview.findViewById(R.id.my_rating_bar);

        // Both button handlers are installed after fragmentview is inflated, because
        // setPointtopoint looks up end_trip inside it.
        setBuuttonOkListener(inflater);
        setPointtopoint();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only navigates back; no request is sent.
                BackStackManager.navigateBack((BaseActivity) getActivity(), 0);

            }
        });
        myRatingBar.setStarsRatingBarListener(new StarsRatingBar.StarsRatingBarListener() {
            @Override
            public void rateChanged(float rating) {
                // Each change overwrites the stored rating, so the last value chosen before OK is
                // what gets sent, rounded to a whole number.
                rating_o = rating;
                Log.d("RATE", rating + "");
            }
        });

        myRatingBar.setIndicator(false);
        myRatingBar.setStepByHalf(false);

        return fragmentview;
    }

    @Override
    public void onBackButtonClick(BackButtonEvent target) {
    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {
    }

    @Override
    public void onOtpCompleted(String value) {
        total_closing_km = value;
        if (total_closing_km.trim().length() == 6) {
            CommonFunction.hideKeyboard(getActivity());
        }
    }

    /**
     * Installs the OK handler that ends trips other than point-to-point ones. It checks
     * connectivity, then branches on source "bookMy", then on user type CUSTOMER, then on
     * everything else; the customer path splits further by trip type into local rental, one-way
     * and outstation pricing. Each branch that passes its checks sends either a RequestForEnds to
     * tripEnds or a RequestForEndsCustomer to TripEndsCustomer, with close as the callback.
     */
    private void setBuuttonOkListener(LayoutInflater inflater) {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // While offline nothing is validated or sent; the user gets the no-internet
                    // message instead.
                    if (is_internet_conn) {

                        // Shared by the bookMy and default branches; the customer path builds its
                        // own RequestForEndsCustomer.
                        RequestForEnds request_for_trip_ends = new RequestForEnds();

                        // bookMy ends need only a closing reading above the start. No rating is
                        // asked for, and 0 is sent.
                        if (tripDetail.getSource().equals("bookMy")) {


                            if (total_closing_km.length() > 0) {
                                // Equal readings are rejected too: with a start of 1200, a closing
                                // reading of 1200 shows the message and 1201 passes.
                                if (Integer.parseInt(total_closing_km) <= Integer.parseInt(tripDetail.getStarting_km())) {

                                    showMessageBar(getString(R.string.closing_km_gt_st_km), SnackBarUtility.MessageType.INFO);

                                } else {

                                    // Local formats with the same patterns as the fields of the
                                    // same names.
                                    SimpleDateFormat dateformat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                                    SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                    SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                    Calendar cal = Calendar.getInstance();
                                    // closing_dt is "date,time", the comma layout that
                                    // getStarting_dt() is parsed from in the customer branches
                                    // below.
                                    request_for_trip_ends.setClosing_dt(dateformat.format(cal.getTime()) + "," + timeformat.format(cal.getTime()));
                                    request_for_trip_ends.setPayaid(tripDetail.getPaya_id());
                                    request_for_trip_ends.setRatingforprovider(0);
                                    request_for_trip_ends.setClosing_km(total_closing_km);
                                    request_for_trip_ends.setClosing_dt_iso(df_new.format(cal.getTime()));
                                    request_for_trip_ends.setSource(tripDetail.getSource());
                                    // On success, close clears the running trip id and navigates;
                                    // for a bookMy trip it skips the count requests.
                                    TripServiceHandler.getInstance().tripEnds(request_for_trip_ends, close);

                                }
                            } else {
                                showMessageBar(getString(R.string.pls_enter_closing_km), SnackBarUtility.MessageType.INFO);

                            }


                        } else if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                            // Customer ends need a reading, a non-zero rating and a reading above
                            // the start, checked in that order. The rating is preset to 1 in
                            // onCreateView when the user type is "CUSTOMER".
                            if (total_closing_km.length() > 0) {
                                if (rating_o==0) {

                                    showMessageBar(getString(R.string.pls_provide_trip_rating), SnackBarUtility.MessageType.INFO);

                                } else {
                                    if (Integer.parseInt(total_closing_km) <= Integer.parseInt(tripDetail.getStarting_km())) {
                                        showMessageBar(getString(R.string.closing_km_gt_st_km), SnackBarUtility.MessageType.INFO);

                                    } else {
                                        // Distance run on the odometer, e.g. 1350 − 1200 = 150 km.
                                        // Every customer pricing branch below uses it.
                                        actual_running_km = Integer.parseInt(total_closing_km) - Integer.parseInt(tripDetail.getStarting_km());
                                        // Local rental is priced by elapsed time and km. Km above
                                        // getPer_hour() are charged at the vehicle's outstation
                                        // your_rate.
                                        if (tripDetail.getTrip_type().equals( PayaConstants.TRIP_TYPE.LOCAL_RENTAL.toString() )) {

                                            // The current time is formatted and re-parsed with the
                                            // minute pattern so it is compared with the start at
                                            // the same precision.
                                            Calendar calendar_now = Calendar.getInstance();
                                            String end_time_n = simpleDateFormat.format(calendar_now.getTime());
                                            Double cost_perminute = 0.0;
                                            long timeDifferenceMinutes = 0;
                                            int day_h = 0;
                                            try {
                                                Date endTime_New = simpleDateFormat.parse(end_time_n);
                                                Date startTime_New = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));
                                                // Elapsed minutes come from DateTimeDiff, e.g. 150
                                                // gives hours 2 and day_h 30. cost_perminute spreads
                                                // the hourly vehicle rate over 60 minutes, so 600
                                                // per hour is 10 per minute. A parse failure leaves
                                                // minutes and cost at 0.
                                                timeDifferenceMinutes = DateTimeDiff.DateTimeDifference(endTime_New.getTime(), startTime_New.getTime(), DateTimeDiff.TimeDifference.MINUTE);
                                                hours = (int) (timeDifferenceMinutes / 60);
                                                day_h = (int) (timeDifferenceMinutes % 60);
                                                cost_perminute = tripDetail.getVehc_rate() / 60.0;
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            Double per_fare = 0.0;
                                            Double km_fare = 0.0;
                                            Double total_fare = 0.0;
                                            // Inside the package hours the fare is base_rate plus
                                            // extra km. With getPer_hour() of 80, 150 km run and a
                                            // your_rate of 12, km_fare is 70 × 12 = 840.
                                            if (hours < tripDetail.getPckg_hr()) {
                                                per_fare = tripDetail.getBase_rate();
                                                if (actual_running_km > Integer.parseInt(tripDetail.getPer_hour())) {
                                                    km_fare = (actual_running_km - Integer.parseInt(tripDetail.getPer_hour())) * vehicle.getOutstationModel().getYour_rate();
                                                } else {
                                                    km_fare = 0.0;
                                                }
                                                total_fare = per_fare + km_fare;
                                            } else {
                                                // At or past the package hours the time part is
                                                // charged per minute, e.g. 300 minutes at 10 = 3000.
                                                // When the km also exceed getPer_hour(), the km
                                                // allowance is minutes / 6, here 50 km, so 150 km
                                                // run bills 100 km. When the allowance exceeds the
                                                // km run, the km charge is 0.
                                                per_fare = cost_perminute * timeDifferenceMinutes;
                                                if (actual_running_km > Integer.parseInt(tripDetail.getPer_hour())) {
                                                    int rate_m = (int) (timeDifferenceMinutes / 6);
                                                    if (rate_m > actual_running_km) {
                                                        km_fare = 0.0;
                                                    } else {
                                                        km_fare = (actual_running_km - rate_m) * (vehicle.getOutstationModel().getYour_rate());
                                                    }
                                                } else {
                                                    km_fare = 0.0;
                                                }
                                                total_fare = per_fare + km_fare;
                                            }
                                            Double tripamount = total_fare;
                                            RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                            // Fee percentages of the fare: the CONVFEE share is
                                            // sent as paya_conv_fees and the PAYACONVFEE share as
                                            // conv_vonwer. For example, 5% and 10% of 4000 give
                                            // 200 and 400.
                                            Double owner_conv_fees_customer = (CONVFEE * tripamount) / 100;
                                            Double convvonwer = tripamount * (PAYACONVFEE) / 100;
                                            // The fare above base_rate is sent as fare_rem_km.
                                            // Base plus that part is the whole fare again, so the
                                            // discount is the discount percentage of total_fare,
                                            // e.g. 10% of 4000 = 400.
                                            Double actual_usedkm_fare = total_fare - tripDetail.getBase_rate();
                                            Double discut = (tripDetail.getBase_rate() + actual_usedkm_fare) * tripDetail.getDiscout_per() / 100;
                                            request_for_trip_ends_customer.setDiscout_amt(discut);
                                            // GST applies to the fare after discount: (4000 − 400)
                                            // × 5% = 180.
                                            Double gst = (tripamount - discut) * GST / 100;
                                            Calendar cal_act = Calendar.getInstance();
                                            request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal_act.getTime()) + "," + timeformat.format(cal_act.getTime()));
                                            request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                            request_for_trip_ends_customer.setRatingforprovider(0);
                                            request_for_trip_ends_customer.setClosing_km(total_closing_km);
                                            request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                            request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal_act.getTime()));
                                            request_for_trip_ends_customer.setSource("CUSTOMER");
                                            request_for_trip_ends_customer.setConv_vonwer(convvonwer);
                                            request_for_trip_ends_customer.setBase_rate(tripDetail.getBase_rate());
                                            // AMOUNT_FORMAT is shared, so df2 and df_n below are
                                            // the same formatter.
                                            DecimalFormat df2 = AMOUNT_FORMAT;
                                            request_for_trip_ends_customer.setFare_rem_km(Double.valueOf(df2.format(actual_usedkm_fare)));
                                            request_for_trip_ends_customer.setPaya_conv_fees(Double.valueOf(df2.format(owner_conv_fees_customer)));
                                            // The tax part of the fee is computed as fee − fee ×
                                            // 100 / 109, e.g. a fee of 218 gives 218 − 200 = 18.
                                            // The SGST value uses the same expression, so both
                                            // fields carry the same amount.
                                            Double payacgst = (double) (owner_conv_fees_customer - (owner_conv_fees_customer / 109) * 100);
                                            request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                            Double payasgst = (double) (owner_conv_fees_customer - (owner_conv_fees_customer / 109) * 100);
                                            request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                            // package_rate = fee + GST + fare − discount, rounded
                                            // to a whole number: 200 + 180 + 4000 − 400 = 3980.
                                            request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_conv_fees_customer + gst + tripamount - discut));
                                            // Amount still due after what was paid before: with
                                            // 1000 paid, 3980 − 1000 = 2980. A larger prepayment
                                            // makes it negative.
                                            Double amount_be_p = (double) Math.round(owner_conv_fees_customer + gst + tripamount - tripDetail.getAmount_paid() - discut);
                                            request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                            request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                            request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst / 2)));
                                            request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst / 2)));
                                            // base_rate + fare_rem_km equals tripamount, so
                                            // bill_amount comes out the same as package_rate.
                                            request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_conv_fees_customer + gst + actual_usedkm_fare - discut + tripDetail.getBase_rate()));
                                            // The fee and GST terms cancel, leaving fare −
                                            // conv_vonwer − discount: 4000 − 400 − 400 = 3200.
                                            Double owner_erning = (double) Math.round(owner_conv_fees_customer + gst + actual_usedkm_fare + tripDetail.getBase_rate() - (owner_conv_fees_customer + gst + convvonwer + discut));
                                            DecimalFormat df_n = AMOUNT_FORMAT;
                                            request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df_n.format(actual_usedkm_fare + tripDetail.getBase_rate())));
                                            request_for_trip_ends_customer.setYour_erning(owner_erning);
                                            // Settlement is earning minus the amount due, 3200 −
                                            // 2980 = 220. It is sent whatever the sign of the
                                            // amount due, unlike the outstation branches, which
                                            // check it first.
                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning - amount_be_p));
                                            TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);



                                        }
                                        else if (tripDetail.getTrip_type().equals( PayaConstants.TRIP_TYPE.ONE_WAY_TRIP.toString() )) {
                                            // The booked distance text has "km" and spaces removed
                                            // before parsing, so "120 km" becomes 120. Only when
                                            // more km were run than booked is the extra distance
                                            // priced.
                                            if (actual_running_km > Integer.parseInt(tripDetail.getDistance_km().replace("km", "").replace(" ", ""))) {

                                                km_diff = actual_running_km - Integer.parseInt(tripDetail.getDistance_km().replace("km", "").replace(" ", ""));
                                                RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                                // Extra km are charged at getPer_km_rate(), a
                                                // numeric string: 30 × 10 = 300. That is added to
                                                // base_rate to give km_rate, the base for discount,
                                                // GST and both fees.
                                                Double per_km_rate = (km_diff * Double.parseDouble(tripDetail.getPer_km_rate()));
                                                Double km_rate = tripDetail.getBase_rate() + per_km_rate;
                                                // With base 2000 and km_rate 2300, a 10% discount is
                                                // 230, and 5% GST on 2300 − 230 = 2070 is 103.5.
                                                Double Discout_amount = (km_rate * tripDetail.getDiscout_per()) / 100;
                                                request_for_trip_ends_customer.setDiscout_amt(Discout_amount);
                                                Double gst = ((km_rate - Discout_amount) * GST) / 100;
                                                request_for_trip_ends_customer.setRem_km(km_diff);
                                                // The CONVFEE share goes out as paya_conv_fees and
                                                // the PAYACONVFEE share as conv_vonwer, both taken
                                                // of km_rate.
                                                Double owner_convs_fees = (km_rate * CONVFEE) / 100;
                                                Double owner_conv_fees_customer = (km_rate * PAYACONVFEE) / 100;
                                                Calendar cal = Calendar.getInstance();
                                                request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal.getTime()) + "," + timeformat.format(cal.getTime()));
                                                request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                                // Math.round on the float rating gives a whole
                                                // number for the request.
                                                request_for_trip_ends_customer.setRatingforprovider(Math.round(rating_o));
                                                request_for_trip_ends_customer.setClosing_km(total_closing_km);
                                                request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                                request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal.getTime()));
                                                request_for_trip_ends_customer.setSource("CUSTOMER");
                                                request_for_trip_ends_customer.setPaya_conv_fees(owner_convs_fees);
                                                DecimalFormat df2 = AMOUNT_FORMAT;
                                                Double payacgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                                Double payasgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                                request_for_trip_ends_customer.setConv_vonwer(owner_conv_fees_customer);
                                                // package_rate and bill_amount use the same sum, fee
                                                // + GST + base + extra − discount, rounded.
                                                request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_convs_fees + gst + tripDetail.getBase_rate()
                                                        + per_km_rate - Discout_amount));
                                                request_for_trip_ends_customer.setFare_rem_km(per_km_rate);
                                                // The amount still due subtracts getAmount_paid();
                                                // it is negative when more was paid than the total.
                                                Double amount_be_p = (double) Math.round(owner_convs_fees + gst +
                                                        tripDetail.getBase_rate() + per_km_rate
                                                        - tripDetail.getAmount_paid() - Discout_amount);
                                                request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                                request_for_trip_ends_customer.setBase_rate(tripDetail.getBase_rate());
                                                request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                                request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst / 2)));
                                                request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst / 2)));
                                                request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_convs_fees + gst + per_km_rate + tripDetail.getBase_rate() - Discout_amount));
                                                // Fee and GST cancel out, so earning is base + extra
                                                // − conv_vonwer − discount, rounded.
                                                Double owner_erning = (double) Math.round(owner_convs_fees + gst + per_km_rate + tripDetail.getBase_rate() - (owner_conv_fees_customer + owner_convs_fees + gst + Discout_amount));
                                                DecimalFormat df = AMOUNT_FORMAT;
                                                request_for_trip_ends_customer.setYour_erning(owner_erning);
                                                // Settlement = earning − amount due, sent whatever
                                                // the sign of the amount due.
                                                request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning - amount_be_p));
                                                request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df.format(per_km_rate + tripDetail.getBase_rate())));
                                                TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);

                                            } else {


                                                // Within the booked distance nothing extra is
                                                // derived from the reading. The extra fare, both
                                                // fees and rem_km are taken from the values already
                                                // on tripDetail, and only discount and GST are
                                                // recomputed from them.
                                                RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                                Double per_km_rate = tripDetail.getFare_rem_km();
                                                Double km_rate = tripDetail.getBase_rate() + per_km_rate;
                                                Double Discout_amount = (km_rate * tripDetail.getDiscout_per()) / 100;
                                                request_for_trip_ends_customer.setDiscout_amt(Discout_amount);
                                                // The GST base is written out as base + extra −
                                                // discount, which equals km_rate − discount.
                                                Double gst = ((tripDetail.getBase_rate() + per_km_rate - Discout_amount) * GST) / 100;
                                                Double owner_convs_fees = tripDetail.getPaya_conv_fees();
                                                Double owner_conv_fees_customer = tripDetail.getConv_vonwer();
                                                Calendar cal = Calendar.getInstance();
                                                request_for_trip_ends_customer.setRem_km(tripDetail.getRem_km());
                                                request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal.getTime()) + "," + timeformat.format(cal.getTime()));
                                                request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                                request_for_trip_ends_customer.setRatingforprovider(Math.round(rating_o));
                                                request_for_trip_ends_customer.setClosing_km(total_closing_km);

                                                request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                                request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal.getTime()));
                                                request_for_trip_ends_customer.setSource("CUSTOMER");
                                                request_for_trip_ends_customer.setConv_vonwer(owner_conv_fees_customer);
                                                request_for_trip_ends_customer.setPaya_conv_fees(owner_convs_fees);
                                                DecimalFormat df2 = AMOUNT_FORMAT;
                                                Double payacgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                                Double payasgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                                request_for_trip_ends_customer.setBase_rate(tripDetail.getBase_rate());
                                                request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_convs_fees + gst + tripDetail.getBase_rate()
                                                        + per_km_rate - Discout_amount));
                                                request_for_trip_ends_customer.setFare_rem_km(per_km_rate);
                                                Double amount_be_p = (double) Math.round(owner_convs_fees + gst +
                                                        tripDetail.getBase_rate() + per_km_rate
                                                        - tripDetail.getAmount_paid() - Discout_amount);
                                                request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                                request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                                request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst / 2)));
                                                request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst / 2)));
                                                request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_convs_fees + gst + per_km_rate + tripDetail.getBase_rate() - Discout_amount));
                                                Double owner_erning = (double) Math.round(owner_convs_fees + gst + per_km_rate + tripDetail.getBase_rate() - (owner_conv_fees_customer + owner_convs_fees + gst + Discout_amount));
                                                request_for_trip_ends_customer.setYour_erning(owner_erning);
                                                request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning - amount_be_p));
                                                DecimalFormat df = AMOUNT_FORMAT;
                                                request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df.format(per_km_rate + tripDetail.getBase_rate())));
                                                TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);
                                            }
                                        } else if (tripDetail.getTrip_type().equals("OUT_STATION_ROUND") || tripDetail.getTrip_type().equals("OUT_STATION_MULTI")) {


                                            // Outstation round and multi trips count elapsed days
                                            // from the start to now, at the same minute precision
                                            // as the rental branch. A parse failure leaves 0 days.
                                            Calendar calendar_now = Calendar.getInstance();
                                            String end_time_n = simpleDateFormat.format(calendar_now.getTime());
                                            long elapsedDays = 0;
                                            try {
                                                Date endTime_New = simpleDateFormat.parse(end_time_n);
                                                Date startTime_New = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));
                                                elapsedDays = DateTimeDiff.DateTimeDifference(endTime_New.getTime(), startTime_New.getTime(), DateTimeDiff.TimeDifference.DAY);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // The current day counts, so a trip ending on its
                                            // start day is 1 trip day, and 2 elapsed days make 3
                                            // trip days.
                                            int tripDays=(int)elapsedDays+1;
                                            // Failures here, such as vehicle still null or a
                                            // non-numeric getDay_diff(), are logged and reported
                                            // with the retry message.
                                            try {

                                                // Staying longer than the booked getDay_diff() days
                                                // charges the minimum km of the extra days on top of
                                                // base_rate. Otherwise the fare is built from
                                                // minimum km × trip days × your_rate.
                                                if(elapsedDays>Integer.valueOf(tripDetail.getDay_diff() ) ){

                                                    // Below the daily minimum, km_rate is the minimum
                                                    // for the extra days. For example, a minimum of 250,
                                                    // 4 trip days and a day_diff of 2 give 1000 − 750 =
                                                    // 250 km.
                                                    if(actual_running_km<(vehicle.getOutstationModel().getMin_km_per()*tripDays)){
                                                        RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                                        Calendar cal = Calendar.getInstance();
                                                        // The booked base_rate is kept as the base and sent
                                                        // back as base_rate.
                                                        Double per_km_rate= tripDetail.getBase_rate();
                                                        Double km_rate = (double) ((vehicle.getOutstationModel().getMin_km_per()*tripDays) - ((Integer.valueOf(tripDetail.getDay_diff())+1)*vehicle.getOutstationModel().getMin_km_per()));
                                                        Double km_fare= km_rate*vehicle.getOutstationModel().getYour_rate();
                                                        // Night allowance × elapsed days joins total_fare,
                                                        // which the discount uses. GST and both fees use
                                                        // only base + km_fare.
                                                        Double total_fare=(per_km_rate+ km_fare)+ (vehicle.getDnight_allown()*elapsedDays);
                                                        Double Discout_amount = (total_fare * tripDetail.getDiscout_per()) / 100;
                                                        request_for_trip_ends_customer.setDiscout_amt(Discout_amount);
                                                        Double gst = ((per_km_rate+ km_fare - Discout_amount) * GST) / 100;
                                                        Double owner_convs_fees = ((per_km_rate+ km_fare) * CONVFEE) / 100;
                                                        Double owner_conv_fees_customer = ((per_km_rate+ km_fare) * PAYACONVFEE) / 100;
                                                        request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal.getTime()) + "," + timeformat.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                                        request_for_trip_ends_customer.setRatingforprovider(Math.round(rating_o));
                                                        request_for_trip_ends_customer.setClosing_km(total_closing_km);
                                                        // rem_km here is the shortfall below the minimum,
                                                        // e.g. 1000 − 900 = 100.
                                                        int total_km=(vehicle.getOutstationModel().getMin_km_per()*tripDays)-actual_running_km;
                                                        request_for_trip_ends_customer.setRem_km(total_km);
                                                        request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                                        request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setSource("CUSTOMER");
                                                        // day_diff is sent back as the elapsed days counted
                                                        // here.
                                                        request_for_trip_ends_customer.setDay_diff(String.valueOf(elapsedDays));
                                                        request_for_trip_ends_customer.setConv_vonwer(owner_conv_fees_customer);
                                                        request_for_trip_ends_customer.setPaya_conv_fees(owner_convs_fees);
                                                        DecimalFormat df2 = AMOUNT_FORMAT;
                                                        Double payacgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                                        Double payasgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                                        request_for_trip_ends_customer.setBase_rate(per_km_rate);
                                                        request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_convs_fees + gst + per_km_rate
                                                                + km_fare+(vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        request_for_trip_ends_customer.setFare_rem_km(km_fare);
                                                        // The amount due covers fee, GST, base, km and
                                                        // allowance, less the prepaid amount and the
                                                        // discount.
                                                        Double amount_be_p = (double) Math.round(owner_convs_fees + gst +
                                                                per_km_rate + km_fare + (vehicle.getDnight_allown()*elapsedDays)
                                                                - tripDetail.getAmount_paid() - Discout_amount);
                                                        request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                                        request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                                        request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst / 2)));
                                                        request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst / 2)));
                                                        request_for_trip_ends_customer.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown()*elapsedDays));
                                                        request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_convs_fees + gst + per_km_rate+ km_fare + (vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        // Fee and GST cancel, so earning = base + km +
                                                        // allowance − conv_vonwer − discount.
                                                        Double owner_erning = (double) Math.round(owner_convs_fees + gst + per_km_rate+ km_fare + (vehicle.getDnight_allown()*elapsedDays) - (owner_conv_fees_customer + owner_convs_fees + gst + Discout_amount));
                                                        request_for_trip_ends_customer.setYour_erning(owner_erning);
                                                        // Settlement subtracts the amount due only when
                                                        // something is still due; otherwise it is the
                                                        // earning alone.
                                                        if(amount_be_p>0){
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning - amount_be_p));
                                                        }else{
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning));
                                                        }


                                                        // trip_fare is base + km + allowance, to two
                                                        // decimals.
                                                        request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df2.format(per_km_rate + km_fare + (vehicle.getDnight_allown()*elapsedDays))));
                                                        TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);



                                                    }else{

                                                        // At or above the daily minimum, km beyond minimum ×
                                                        // trip days are charged at your_rate, e.g. 1100 run
                                                        // against 1000 gives 100 km.
                                                        RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                                        Calendar cal = Calendar.getInstance();
                                                        Double per_km_rate= tripDetail.getBase_rate();
                                                        Double km_rate = (double) (actual_running_km-(vehicle.getOutstationModel().getMin_km_per()*tripDays));
                                                        Double km_fare= km_rate*vehicle.getOutstationModel().getYour_rate();
                                                        Double total_fare=(per_km_rate+ km_fare)+ (vehicle.getDnight_allown()*elapsedDays);
                                                        Double owner_convs_fees = ((per_km_rate+ km_fare) * CONVFEE) / 100;
                                                        Double  owner_conv_fees_customer= ((per_km_rate+ km_fare) * PAYACONVFEE) / 100;
                                                        Double Discout_amount = (total_fare * tripDetail.getDiscout_per()) / 100;
                                                        request_for_trip_ends_customer.setDiscout_amt(Discout_amount);
                                                        Double gst = ((per_km_rate+ km_fare - Discout_amount) * GST) / 100;
                                                        request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal.getTime()) + "," + timeformat.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                                        request_for_trip_ends_customer.setRatingforprovider(Math.round(rating_o));
                                                        request_for_trip_ends_customer.setClosing_km(total_closing_km);
                                                        // rem_km is the excess over the minimum here.
                                                        int total_km=actual_running_km-(vehicle.getOutstationModel().getMin_km_per()*tripDays);
                                                        request_for_trip_ends_customer.setRem_km(total_km);
                                                        request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                                        request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setSource("CUSTOMER");
                                                        request_for_trip_ends_customer.setDay_diff(String.valueOf(elapsedDays));
                                                        request_for_trip_ends_customer.setConv_vonwer(owner_conv_fees_customer);
                                                        request_for_trip_ends_customer.setPaya_conv_fees(owner_convs_fees);
                                                        DecimalFormat df2 = AMOUNT_FORMAT;
                                                        Double payacgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                                        Double payasgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                                        request_for_trip_ends_customer.setBase_rate(per_km_rate);
                                                        request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_convs_fees + gst + per_km_rate
                                                                + km_fare+(vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        request_for_trip_ends_customer.setFare_rem_km(km_fare);
                                                        Double amount_be_p = (double) Math.round(owner_convs_fees + gst +
                                                                per_km_rate + km_fare + (vehicle.getDnight_allown()*elapsedDays)
                                                                - tripDetail.getAmount_paid() - Discout_amount);
                                                        request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                                        request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                                        request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst / 2)));
                                                        request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst / 2)));
                                                        request_for_trip_ends_customer.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown()*elapsedDays));
                                                        request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_convs_fees + gst
                                                                +per_km_rate+ km_fare + (vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        Double owner_erning = (double) Math.round(owner_convs_fees + gst + per_km_rate+ km_fare + (vehicle.getDnight_allown()*elapsedDays) - (owner_conv_fees_customer + owner_convs_fees + gst + Discout_amount));
                                                        request_for_trip_ends_customer.setYour_erning(owner_erning);
                                                        if(amount_be_p>0){
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning - amount_be_p));
                                                        }else{
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning));
                                                        }


                                                        request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df2.format(per_km_rate + km_fare + (vehicle.getDnight_allown()*elapsedDays))));
                                                        TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);

                                                    }




                                                }else{

                                                    // Within the booked days and below the minimum, the
                                                    // full minimum is billed with no km charge, e.g. 250
                                                    // × 3 days × 12 = 9000. That amount is also sent as
                                                    // base_rate.
                                                    if(actual_running_km<(vehicle.getOutstationModel().getMin_km_per()*tripDays)){

                                                        RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                                        Calendar cal = Calendar.getInstance();
                                                        Double per_km_rate= vehicle.getOutstationModel().getMin_km_per()*tripDays*vehicle.getOutstationModel().getYour_rate();
                                                        Double km_rate = Double.valueOf(0) ;
                                                        Double total_fare=per_km_rate+km_rate+ (vehicle.getDnight_allown()*elapsedDays);
                                                        Double owner_convs_fees = ((per_km_rate+km_rate) * CONVFEE) / 100;
                                                        Double owner_conv_fees_customer = ((per_km_rate+km_rate) * PAYACONVFEE) / 100;
                                                        Double Discout_amount = (total_fare * tripDetail.getDiscout_per()) / 100;
                                                        request_for_trip_ends_customer.setDiscout_amt(Discout_amount);
                                                        Double gst = ((km_rate+ per_km_rate - Discout_amount)*GST)/100;
                                                        request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal.getTime())+","+timeformat.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                                        request_for_trip_ends_customer.setRatingforprovider(Math.round(rating_o));
                                                        request_for_trip_ends_customer.setClosing_km(total_closing_km);
                                                        request_for_trip_ends_customer.setRem_km((vehicle.getOutstationModel().getMin_km_per()*tripDays)-actual_running_km);
                                                        request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                                        request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setSource("CUSTOMER");
                                                        request_for_trip_ends_customer.setDay_diff(String.valueOf(elapsedDays));
                                                        request_for_trip_ends_customer.setConv_vonwer(owner_conv_fees_customer);
                                                        request_for_trip_ends_customer.setPaya_conv_fees(owner_convs_fees);
                                                        DecimalFormat df2 = AMOUNT_FORMAT;
                                                        Double payacgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                                        Double payasgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                                        request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate + (vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        // fare_rem_km is sent as 0 in this case.
                                                        request_for_trip_ends_customer.setFare_rem_km(km_rate);
                                                        request_for_trip_ends_customer.setBase_rate(per_km_rate);
                                                        Double amount_be_p= (double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate + (vehicle.getDnight_allown()*elapsedDays) - tripDetail.getAmount_paid()- Discout_amount);
                                                        request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                                        request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                                        request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst/2)));
                                                        request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst/2)));
                                                        request_for_trip_ends_customer.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown()*elapsedDays));
                                                        request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate + (vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        Double owner_erning= (double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate +(vehicle.getDnight_allown()*elapsedDays)-(owner_conv_fees_customer+owner_convs_fees+gst+Discout_amount));
                                                        request_for_trip_ends_customer.setYour_erning(owner_erning);
                                                        if(amount_be_p>0){
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning-amount_be_p));
                                                        }else{
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning));
                                                        }
                                                        request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df2.format(km_rate + per_km_rate + (vehicle.getDnight_allown()*elapsedDays))));
                                                        TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);


                                                    }else{
                                                        // Within the booked days and at or above the
                                                        // minimum, the bill is minimum × days at your_rate
                                                        // plus the excess km at the same rate, e.g. 9000 +
                                                        // 100 × 12 = 10200.
                                                        RequestForEndsCustomer request_for_trip_ends_customer = new RequestForEndsCustomer();
                                                        Calendar cal = Calendar.getInstance();
                                                        Double per_km_rate= vehicle.getOutstationModel().getMin_km_per()*tripDays*vehicle.getOutstationModel().getYour_rate();
                                                        Double km_rate = (actual_running_km-(vehicle.getOutstationModel().getMin_km_per()*tripDays))*vehicle.getOutstationModel().getYour_rate() ;
                                                        Double total_fare=per_km_rate+km_rate+ (vehicle.getDnight_allown()*elapsedDays);
                                                        Double Discout_amount = (total_fare * tripDetail.getDiscout_per()) / 100;
                                                        request_for_trip_ends_customer.setDiscout_amt(Discout_amount);
                                                        Double gst = ((per_km_rate+ km_rate - Discout_amount) * GST) / 100;
                                                        Double owner_convs_fees = ((per_km_rate+km_rate) * CONVFEE) / 100;
                                                        Double owner_conv_fees_customer = ((per_km_rate+km_rate) * PAYACONVFEE) / 100;
                                                        request_for_trip_ends_customer.setClosing_dt(dateFormat.format(cal.getTime())+","+timeformat.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setPayaid(tripDetail.getPaya_id());
                                                        request_for_trip_ends_customer.setRatingforprovider(Math.round(rating_o));
                                                        request_for_trip_ends_customer.setClosing_km(total_closing_km);
                                                        request_for_trip_ends_customer.setRem_km(actual_running_km-(vehicle.getOutstationModel().getMin_km_per()*tripDays));
                                                        request_for_trip_ends_customer.setActual_running_km(actual_running_km);
                                                        request_for_trip_ends_customer.setClosing_dt_iso(df_new.format(cal.getTime()));
                                                        request_for_trip_ends_customer.setSource("CUSTOMER");
                                                        request_for_trip_ends_customer.setDay_diff(String.valueOf(elapsedDays));
                                                        request_for_trip_ends_customer.setConv_vonwer(owner_conv_fees_customer);
                                                        request_for_trip_ends_customer.setPaya_conv_fees(owner_convs_fees);
                                                        DecimalFormat df2 = AMOUNT_FORMAT;
                                                        Double payacgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_cgst(Double.valueOf(df2.format(payacgst)));
                                                        Double payasgst = (double) (owner_convs_fees - (owner_convs_fees / 109) * 100);
                                                        request_for_trip_ends_customer.setConv_sgst(Double.valueOf(df2.format(payasgst)));
                                                        request_for_trip_ends_customer.setBase_rate(per_km_rate);
                                                        // "+ +" is an addition followed by a unary plus, so
                                                        // the allowance is added as in the other branches.
                                                        request_for_trip_ends_customer.setPackage_rate((double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate + +(vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        request_for_trip_ends_customer.setFare_rem_km(km_rate);
                                                        Double amount_be_p= (double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate + (vehicle.getDnight_allown()*elapsedDays) - tripDetail.getAmount_paid()- Discout_amount);
                                                        request_for_trip_ends_customer.setFinal_bill_amount(amount_be_p);
                                                        request_for_trip_ends_customer.setTotal_gst(Double.valueOf(df2.format(gst)));
                                                        request_for_trip_ends_customer.setPaya_sgst(Double.valueOf(df2.format(gst/2)));
                                                        request_for_trip_ends_customer.setPaya_cgst(Double.valueOf(df2.format(gst/2)));
                                                        request_for_trip_ends_customer.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown()*elapsedDays));
                                                        request_for_trip_ends_customer.setBill_amount((double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate + (vehicle.getDnight_allown()*elapsedDays) - Discout_amount));
                                                        Double owner_erning= (double) Math.round(owner_convs_fees+gst+ per_km_rate + km_rate +(vehicle.getDnight_allown()*elapsedDays)-(owner_conv_fees_customer+owner_convs_fees+gst+Discout_amount));
                                                        request_for_trip_ends_customer.setYour_erning(owner_erning);
                                                        if(amount_be_p>0){
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning-amount_be_p));
                                                        }else{
                                                            request_for_trip_ends_customer.setSettment_amount((double) Math.round(owner_erning));
                                                        }
                                                        request_for_trip_ends_customer.setTrip_fare(Double.valueOf(df2.format(km_rate + per_km_rate + (vehicle.getDnight_allown()*elapsedDays))));
                                                        TripServiceHandler.getInstance().TripEndsCustomer(request_for_trip_ends_customer, close);

                                                    }



                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Same message as the outer handler, so the user
                                                // sees one wording for any pricing failure.
                                                showMessageBar("Unable to end trip, please try again", SnackBarUtility.MessageType.INFO);
                                            }


                                        }
                                    }
                                }

                            }
                        } else{

                                // Any other trip, neither bookMy nor customer, needs a reading, a
                                // non-zero rating and a reading above the start, checked in that
                                // order.
                                if (total_closing_km.length() > 0) {
                                    if (rating_o==0){

                                        showMessageBar(getString(R.string.pls_provide_trip_rating), SnackBarUtility.MessageType.INFO);

                                    } else {
                                        if (Integer.parseInt(total_closing_km) <= Integer.parseInt(tripDetail.getStarting_km())) {

                                            showMessageBar(getString(R.string.closing_km_gt_st_km), SnackBarUtility.MessageType.INFO);

                                        } else {

                                            SimpleDateFormat dateformat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                                            SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                            SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                            Calendar cal = Calendar.getInstance();


                                            request_for_trip_ends.setClosing_dt(dateformat.format(cal.getTime()) + "," + timeformat.format(cal.getTime()));
                                            request_for_trip_ends.setPayaid(tripDetail.getPaya_id());
                                            // Math.round on a float gives an int, so a rating of
                                            // 3.5 becomes 4.
                                            request_for_trip_ends.setRatingforprovider(Math.round(rating_o));
                                            request_for_trip_ends.setClosing_km(total_closing_km);
                                            request_for_trip_ends.setClosing_dt_iso(df_new.format(cal.getTime()));
                                            request_for_trip_ends.setSource(tripDetail.getSource());
                                            // Only the reading, rating, id, source and dates are
                                            // sent; no fare is computed on this path.
                                            TripServiceHandler.getInstance().tripEnds(request_for_trip_ends, close);
                                        }
                                    }
                                }else{
                                    showMessageBar(getString(R.string.pls_enter_closing_km), SnackBarUtility.MessageType.INFO);

                                }

                            }

                        }
                        else{

                            // Shown instead of any validation when offline.
                            showMessageBar(getString(R.string.no_internet), SnackBarUtility.MessageType.INFO);
                        }
                    }
                 catch(Exception e){
                    e.printStackTrace();
                    showMessageBar("Unable to end trip, please try again", SnackBarUtility.MessageType.INFO);
                }

            }

        });
    }

    /**
     * Success path for point-to-point ends. It clears the driver's running trip id, fires both
     * completed-trip count requests for the owner and goes straight to the driver trip list. The
     * replies to those requests are only logged, and navigation does not wait for them.
     */
    ServerCallbackListener pclose = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            ClearRunningTripID clearRunningTripID = new ClearRunningTripID();
            // driver.getId() comes from the getDriver reply, or from the blank User if that reply
            // never arrived.
            clearRunningTripID.setUserID(driver.getId());
            DriverServiceHandler.getInstance().clearRunningTripID(clearRunningTripID, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v("remove trip id", result.toString());
                }

                @Override
                public void onFailure(String error) {
                }
            });
            Calendar calendar = Calendar.getInstance();
            RequestForEnds requestForEnds = new RequestForEnds();
            // The counts are keyed by the owner and today's ISO date.
            requestForEnds.setClosing_dt_iso(df_new.format(calendar.getTime()));
            requestForEnds.setOwner_id(tripDetail.getOwner_id());
            TripServiceHandler.getInstance().getcompletetripsCount(requestForEnds, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v(TAG, result.toString());
                }

                @Override
                public void onFailure(String error) {
                }
            });

            TripServiceHandler.getInstance().getcompletetripsCountByDate(requestForEnds, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v(TAG, result.toString());
                }

                @Override
                public void onFailure(String error) {
                    Log.v(TAG, error);

                }
            });

            // Unlike close, no vehicle update happens before navigating.
            FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());




        }

        // Failure is only logged, and the screen stays open for another attempt.
        @Override
        public void onFailure(String error) {
            Log.v("END_TRIP", "" + error);
        }
    };
    /**
     * Success path for tripEnds and TripEndsCustomer. Unlike pclose, it skips the count requests
     * for bookMy trips and leaves navigation to etabasedupdateornot.
     */
    ServerCallbackListener close = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            ClearRunningTripID clearRunningTripID = new ClearRunningTripID();
            clearRunningTripID.setUserID(driver.getId());
            DriverServiceHandler.getInstance().clearRunningTripID(clearRunningTripID, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v("remove trip id", result.toString());
                }

                @Override
                public void onFailure(String error) {
                }
            });

            // Count requests are fired only for sources other than "bookMy".
            if (!tripDetail.getSource().equals("bookMy")) {
                Calendar calendar = Calendar.getInstance();
                RequestForEnds requestForEnds = new RequestForEnds();
                requestForEnds.setClosing_dt_iso(df_new.format(calendar.getTime()));
                requestForEnds.setOwner_id(tripDetail.getOwner_id());
                TripServiceHandler.getInstance().getcompletetripsCount(requestForEnds, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        Log.v(TAG, result.toString());
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });

                TripServiceHandler.getInstance().getcompletetripsCountByDate(requestForEnds, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        Log.v(TAG, result.toString());
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.v(TAG, error);

                    }
                });
            }
                    // Navigation happens there, after the vehicle update for one-way trips.
                    etabasedupdateornot();

            }



        @Override
        public void onFailure(String error) {
            // The server's failure text is shown to the user as well as logged.
            Log.v("END_TRIP", "" + error);
            showMessageBar("" + error, SnackBarUtility.MessageType.INFO);

        }
    };

    // One-way trips move the vehicle to the drop location before returning to the trip list.
    public void etabasedupdateornot(){
        // ONE_WAY_TRIP ends refresh and move the vehicle; every other trip type navigates at once.
        if ((tripDetail.getTrip_type().toString().equals( PayaConstants.TRIP_TYPE.ONE_WAY_TRIP.toString())) ){

            Vehiclesid vehiclesid=new Vehiclesid();
            vehiclesid.Vehicles_id=tripDetail.getVehicle_id();
            VehicleServiceHandler.getInstance().getVehiclebyID(vehiclesid, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {

                    // The vehicle is read afresh rather than taken from the field. Only the
                    // current city and location are changed before it is saved back.
                    Vehicle vehicle=CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(),Vehicle.class);
                    vehicle.setCurrent_city(tripDetail.getTo_city());
                    List<Double> list = new ArrayList<>();
                    // The location list holds longitude, then latitude, then 0.0. The drop
                    // coordinates are parsed from their stored form with Double.valueOf.
                    list.add(Double.valueOf(tripDetail.getDlongitude()));
                    list.add(Double.valueOf(tripDetail.getDlatitude()));
                    list.add(0.0);
                    vehicle.setCurr_loc(list);
                    // Save success and save failure both navigate to the trip list, as does a
                    // failed vehicle read.
                    VehicleServiceHandler.getInstance().addVehicle(vehicle, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
                        }

                        @Override
                        public void onFailure(String error) {
                            FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
                        }
                    });

                }

                @Override
                public void onFailure(String error) {
                    FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());

                }
            });

        }else{
            FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
        }
    }
    /**
     * Keeps the first vehicle in the reply's data array. Parse failures are logged and reported to
     * Firebase Crash, and vehicle stays null, which later makes pricing fall into the retry
     * message.
     */
    ServerCallbackListener Getvehicle = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
             try{
                 vehicle = CommonFunction.getObjectFromJSON(result.get("data").getAsJsonArray().get(0).getAsJsonObject(), Vehicle.class);

             }catch (Exception e){
                 e.printStackTrace();
                 FirebaseCrash.report(e);
             }
        }

        @Override
        public void onFailure(String error) {

        }
    };
    /**
     * Replaces driver with the reply's data object. On a parse error or a failure reply, the blank
     * User remains.
     */
    ServerCallbackListener getDriver = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Gson gson = new Gson();
                driver = gson.fromJson(result.get("data"), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {

        }
    };
    /**
     * Does the same for owner, whose wallet balance the point-to-point "PAYA CASH" case reads.
     */
    ServerCallbackListener onwerDetail = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {

            try {
                Gson gson = new Gson();
                owner = gson.fromJson(result.get("data"), User.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {
        }
    };
    /**
     * Parses the whole reply as a Gettrackpoint and keeps its data list. Failures leave the
     * previous list, which starts empty.
     */
    ServerCallbackListener Gettrackpoin = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Log.v("Gettrackpoint",result.toString());
                Gson gson = new Gson();
                Gettrackpoint getpoint = gson.fromJson(result,Gettrackpoint.class);
                trackPointArray=getpoint.getData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {
        }
    };

    /**
     * Installs the end_trip handler used by point-to-point trips. On tap it sums the straight-line
     * distance between consecutive track points and prices distance, ride time and waiting time
     * with the vehicle's point-to-point fare model. It then adds fee and GST, splits the bill by
     * payment source, and sends an EndTripPointtoPoint to TripEndsptop with pclose as the
     * callback.
     */
    void setPointtopoint(){

            Button end_trip = (Button) fragmentview.findViewById(R.id.end_trip);
            end_trip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_internet_conn) {
                        // Reset first, so a second tap after a failure does not add the track
                        // twice.
                        total_dis = 0f;
                        // n points give n − 1 segments; an empty or single-point list runs no
                        // iterations and leaves 0 metres.
                        for (int i=0;i<trackPointArray.size()-1;i++) {
                            double latone=trackPointArray.get(i).getLLatitute();
                            double logone=trackPointArray.get(i).getLLongitute();
                            double lattwo=trackPointArray.get(i+1).getLLatitute();
                            double longtwo=trackPointArray.get(i+1).getLLongitute();
                            // Each segment is measured by Location.distanceBetween and its metres
                            // are added from results[0].
                            Location.distanceBetween(latone,logone,lattwo,longtwo,results);
                           total_dis+=results[0];
                        }
                            if (distance.length() > 0) {
                                distance = String.valueOf(total_dis);
                            } else {
                                distance = "0";
                            }
                        // Only point_to_point trips are priced; for any other source the tap does
                        // nothing after summing.
                        if (tripDetail.getSource().equals("point_to_point")) {
                            try {
                                Double per_fare = 0.0;
                                Double km_fare = 0.0;
                                Calendar calendar_now = Calendar.getInstance();
                                String end_time_n = simpleDateFormat.format(calendar_now.getTime());

                                Date endTime_New = simpleDateFormat.parse(end_time_n);
                                Date startTime_New = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));

                                // Ride minutes, computed the same way as in the rental branch of
                                // the OK handler.
                                long timeDifferenceMinutes = DateTimeDiff.DateTimeDifference(endTime_New.getTime(), startTime_New.getTime(), DateTimeDiff.TimeDifference.MINUTE);
                                // Fare = fixed fare + rate_per_km × km (metres / 1000) +
                                // ride_time_charge × minutes + waiting_fee_per_min / 60 × wait
                                // time. For example, 50 + 12 × 5.4 + 1 × 20 + 2 / 60 × 300 = 50 +
                                // 64.8 + 20 + 10 = 144.8.
                                Double total_fare = vehicle.getPointToPointFareModel().getFare() +
                                        (((vehicle.getPointToPointFareModel().getRate_per_km())) / 1000.0 * total_dis) +
                                        (vehicle.getPointToPointFareModel().getRide_time_charge() * timeDifferenceMinutes) +
                                        ((vehicle.getPointToPointFareModel().getWaiting_fee_per_min() / 60.0) * tripDetail.getWait_time());

                                EndTripPointtoPoint endTripPointtoPoint = new EndTripPointtoPoint();
                                // CONV_FEE is read from the store again here: 5% of 144.8 is 7.24,
                                // sent as paya_convs_fees.
                                Double convs_fees_diver = total_fare * Double.valueOf(snappydb.get("CONV_FEE")) / 100;
                                endTripPointtoPoint.paya_convs_fees = convs_fees_diver;
                                // The customer total before discount is fare + fee + GST on the
                                // full fare, to two decimals: 144.8 + 7.24 + 7.24 = 159.28 with
                                // GST at 5%.
                                Double convs_fees_cum = Double.valueOf(AMOUNT_FORMAT.format(total_fare + (Double.valueOf(snappydb.get("CONV_FEE"))
                                        * total_fare) / 100 + (total_fare * GST / 100)));
                                // The waiting fee is sent on its own, rounded to two decimals,
                                // e.g. 10.00.
                                endTripPointtoPoint.waiting_fee = Double.parseDouble(AMOUNT_FORMAT.format((vehicle.getPointToPointFareModel().getWaiting_fee_per_min() / 60.0) * tripDetail.getWait_time()));
                                // Same fee − fee × 100 / 109 expression as the customer branches,
                                // used for both fields.
                                endTripPointtoPoint.conv_cgst = convs_fees_diver - (convs_fees_diver / 109) * 100;
                                endTripPointtoPoint.conv_sgst = convs_fees_diver - (convs_fees_diver / 109) * 100;

                                // The payment source picks the billing: "PAYA CASH" is settled
                                // against the owner's wallet and "CASH" is due in full. Any other
                                // source leaves the gst, discount, trip fare and bill fields
                                // unset.
                                if (tripDetail.getPayment_source().equals("PAYA CASH")) {
                                    Double payacash_disc_amt = (total_fare * tripDetail.getDiscout_per()) / 100;
                                    // The gst field uses the discounted fare, while convs_fees_cum
                                    // above already includes GST on the full fare.
                                    Double total_gsty = ((total_fare - payacash_disc_amt) * GST) / 100;
                                    endTripPointtoPoint.gst = total_gsty;
                                    endTripPointtoPoint.discout_amt = (total_fare * tripDetail.getDiscout_per()) / 100;
                                    Double trip_fare = total_fare;
                                    endTripPointtoPoint.trip_fare = Double.parseDouble(AMOUNT_FORMAT.format(trip_fare));
                                    // intValue truncates, so a discount below 1 (e.g. 0.8) is not
                                    // subtracted. A 10% discount of 144.8 = 14.48 is, leaving
                                    // 159.28 − 14.48 = 144.80.
                                    if (payacash_disc_amt.intValue() > 0)
                                        convs_fees_cum = convs_fees_cum - payacash_disc_amt;
                                    // Wallet split: a balance whose integer part is negative
                                    // covers nothing, a balance covering the bill covers all of
                                    // it, and a smaller one covers what it holds. For example, 100
                                    // against 144.8 deducts 100 and leaves 44.8 to be paid.
                                    if (owner.getWallet_bal().intValue() < 0) {

                                        endTripPointtoPoint.to_be_paid = convs_fees_cum;
                                        endTripPointtoPoint.deductable_amount = 0.0;
                                    } else if (owner.getWallet_bal() >= convs_fees_cum) {
                                        endTripPointtoPoint.to_be_paid = 0.0;
                                        endTripPointtoPoint.deductable_amount = convs_fees_cum;

                                    } else if (owner.getWallet_bal() < convs_fees_cum) {
                                        endTripPointtoPoint.to_be_paid = convs_fees_cum - owner.getWallet_bal();
                                        endTripPointtoPoint.deductable_amount = owner.getWallet_bal();

                                    }
                                    // bill_amount is left unrounded here, while the CASH case
                                    // rounds through AMOUNT_FORMAT.
                                    endTripPointtoPoint.bill_amount = convs_fees_cum;
                                } else if (tripDetail.getPayment_source().equals("CASH")) {
                                    Double disc_amt = (total_fare * tripDetail.getDiscout_per()) / 100;
                                    Double total_gsty = ((total_fare - disc_amt) * GST) / 100;
                                    endTripPointtoPoint.gst = total_gsty;
                                    // As in the PAYA CASH case, a discount whose integer part is 0
                                    // is not subtracted.
                                    if (disc_amt.intValue() > 0)
                                        convs_fees_cum = convs_fees_cum - disc_amt;
                                    endTripPointtoPoint.discout_amt = (total_fare * tripDetail.getDiscout_per()) / 100;
                                    Double trip_fare = total_fare;
                                    endTripPointtoPoint.trip_fare = Double.parseDouble(AMOUNT_FORMAT.format(trip_fare));
                                    // CASH sets op_fee to 0, and the whole bill is due.
                                    endTripPointtoPoint.op_fee = 0.0;
                                    endTripPointtoPoint.bill_amount = Double.parseDouble(AMOUNT_FORMAT.format(convs_fees_cum));
                                    endTripPointtoPoint.to_be_paid = Double.parseDouble(AMOUNT_FORMAT.format(convs_fees_cum));
                                }
                                // closing_dt uses the same "date,time" comma layout as the other
                                // end requests.
                                endTripPointtoPoint.closing_dt = dateFormat.format(calendar_now.getTime()) + "," + timeformat.format(calendar_now.getTime());
                                endTripPointtoPoint.payaid = tripDetail.getPaya_id();
                                // distance_km truncates to whole km, so 5400 m gives 5, while
                                // Actual_km keeps the fraction as text, "5.4".
                                endTripPointtoPoint.distance_km = (int)(total_dis/1000);
                                endTripPointtoPoint.Actual_km = String.valueOf(total_dis/1000);
                                // Duration is the ride minutes as text.
                                endTripPointtoPoint.duration = String.valueOf(timeDifferenceMinutes);
                                endTripPointtoPoint.closing_dt_iso = df_new.format(calendar_now.getTime());
                                // pclose handles the reply.
                                TripServiceHandler.getInstance().TripEndsptop(endTripPointtoPoint, pclose);

                            } catch (Exception e) {
                                // Catches parse failures and nulls, e.g. vehicle or owner not
                                // loaded yet, and shows the retry message.
                                e.printStackTrace();
                                showMessageBar("Unable to end trip, please try again", SnackBarUtility.MessageType.INFO);
                            }

                        }


                    }else{

                        // Nothing is summed or sent while offline.
                        showMessageBar(getString(R.string.no_internet), SnackBarUtility.MessageType.INFO);

                    }

                }
            });




    }

}
