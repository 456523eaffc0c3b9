/*
 * Ends a running trip from the driver's side. It shows the route and vehicle, takes the closing
 * odometer reading through an OtpView and a star rating, works out the final bill and sends it to
 * the server. onCreate reads fee percentages from SnappyDB and asks for the recorded track points,
 * and onCreateView asks for the owner, driver and vehicle records. Those replies fill the fields
 * that the two end buttons read when tapped, so a tap before they arrive works on empty or null
 * data. buttonOk handles odometer-based trips and the end_trip button prices point_to_point trips
 * from the summed GPS distance. A successful end runs close or pclose, which clear the driver's
 * running trip, request completed-trip counts and open DriverTripsFragment.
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
import com.driver.mobility.paya.models.RequestEndsModel;
import com.driver.mobility.paya.models.RequestForEnds;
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
import com.google.gson.JsonArray;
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
 * Registered both as the OtpView's completion listener and as an internet connectivity listener.
 * Each callback only updates a field, total_closing_km or is_internet_conn, and the click handlers
 * read that field when tapped.
 */
public class EndTripTourHotelFragment extends BaseFragment implements OnOtpCompletionListener, InternetConnectivityListener {
    public static final String TAG = "EndTripTourHotelFragment";
    /**
     * Amounts are rounded to two places by formatting them and parsing the text back, so the
     * format writes "." whatever the device's locale.
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Kilometres run beyond the booked one-way distance, set only in the ONE_WAY_TRIP branch when
     * the run exceeds the booking. For example, a booking of "120 km" with 135 km actually run
     * gives 15.
     */
    Integer km_diff;
    /**
     * Star rating from the StarsRatingBar listener, 0 until the driver rates. The generic end
     * branch refuses to send while it is 0, and Math.round turns it into the integer rating sent,
     * so 4.0 becomes 4. The point_to_point setup presets it to 1.
     */
    Float rating_o = 0f;
    Button buttonOk;
    Button cancel;
    TextView from_view;
    TextView to_view;
    TextView paya_id_txt;
    ImageView vehicle_image;
    Vehicle vehicle;
    private View fragmentview;
    /**
     * Opened in onCreate to read the fee percentages. The point-to-point end button reads
     * PAYA_CONV_FEE from it again at tap time.
     */
    DB snappydb;
    getTripDetail tripDetail;
    /**
     * Percentages read in onCreate. GST is the sum of the CGST and SGST keys, so 9 and 9 give 18.
     * PAYACONVFEE is the convenience-fee percent applied to trip fares, so 5 on a fare of 1000
     * gives a fee of 50. Any value whose read throws stays null.
     */
    Double GST, CONVFEE, PAYACONVFEE;
    OtpView otp_view;
    LinearLayout rating_lay;
    /**
     * Day-only pattern used for closing_dt_iso and for the date sent with the completed-trip count
     * requests.
     */
    SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Closing odometer text delivered by onOtpCompleted, empty until entry completes. Every end
     * branch that uses it first checks that it is non-empty, then calls Integer.parseInt, so text
     * that is not digits throws and reaches the click handler's catch.
     */
    String total_closing_km = "";
    /**
     * Replaced by the getDriver reply. Its id is what close and pclose send to clear the running
     * trip, and until the reply arrives it is an empty User.
     */
    private User driver = new User();

    /**
     * Matches the trip's starting_dt once its comma is replaced by a space. The current time is
     * also formatted and parsed back with it, so both ends of a duration are cut to whole minutes
     * before DateTimeDiff compares them.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-MMM-yyyy hh:mm a", Locale.ENGLISH);
    /**
     * dateFormat and timeformat are applied separately and joined with a comma to build
     * closing_dt, the same day,time shape that starting_dt arrives in.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
    SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    /**
     * Only written and logged by the click handlers. It starts empty, so the first tap logs "0"
     * and later taps log the summed metres.
     */
    String distance = "";
    /**
     * Whole hours of a LOCAL_RENTAL trip, from minutes / 60, so 119 minutes gives 1. Because it is
     * a field, a failed start-time parse leaves the value from an earlier tap, or 0.
     */
    int hours;
    /**
     * Closing reading minus starting reading, for example 12450 - 12300 = 150. It is set before
     * any fare branch runs and is sent as actual_running_km.
     */
    Integer actual_running_km;
    /**
     * Replaced by the onwerDetail reply. Its wallet balance decides, in every non-cash branch, how
     * much is deducted from the wallet and how much is still to be paid.
     */
    User owner = new User();
    /**
     * GPS points for this trip, replaced by the Gettrackpoin reply. Both end buttons sum the gaps
     * between consecutive points, so a list with fewer than two points gives a distance of 0.
     */
    List<TrackPointArray> trackPointArray = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.tripDetail = (getTripDetail) args.getSerializable("paya_id");
        }
        try {
            // Each fee key is stored as a string and parsed here. A SnappydbException is only
            // printed, and the fees not yet read stay null for the fare code that multiplies by
            // them.
            snappydb = DBFactory.open(getContext());
            GST = Double.valueOf(snappydb.get("CGST")) + Double.valueOf(snappydb.get("SGST"));
            CONVFEE = Double.valueOf(snappydb.get("CONV_FEE"));
            PAYACONVFEE = Double.valueOf(snappydb.get("PAYA_CONV_FEE"));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        // Registers this fragment for connectivity changes, and onDestroy removes it.
        // is_internet_conn stays false until the checker first reports, and both end buttons
        // refuse to act while it is false.
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);
        // Requests the recorded track points by the trip's paya id. Gettrackpoin stores them in
        // trackPointArray for the distance sums done at tap time.
        Payaid p = new Payaid();
        p.payaid = tripDetail.getPaya_id();
        UserServiceHandler.getInstance().GetTrackpoint(p, Gettrackpoin);
    }


    private InternetAvailabilityChecker mInternetAvailabilityChecker;

    /**
     * Builds the end-trip form, starts the owner, driver and vehicle lookups, and wires both end
     * buttons, the cancel button and the rating bar. The lookups answer asynchronously, so the
     * handlers read owner, driver and vehicle when tapped, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview = inflater.inflate(R.layout.end_trip, container, false);
        // Pans the window instead of resizing it when the keyboard opens for the OtpView.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        BackStackManager.send_new = 14;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentview, 14);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);
        paya_id_txt = fragmentview.findViewById(R.id.paya_id);
        from_view = fragmentview.findViewById(R.id.from_view);
        to_view = fragmentview.findViewById(R.id.to_view);
        paya_id_txt.setText(this.tripDetail.getPaya_id());
        buttonOk = fragmentview.findViewById(R.id.buttonOk);
        vehicle_image = fragmentview.findViewById(R.id.vehicle_image);
        cancel = fragmentview.findViewById(R.id.cancel);
        rating_lay = fragmentview.findViewById(R.id.rating_lay);
        // Owner lookup by the trip's owner id. onwerDetail stores the reply in owner, whose wallet
        // balance the non-cash fare branches read.
        Provider pr=new Provider();
        pr.id=tripDetail.getOwner_id();
        TripServiceHandler.getInstance().GetProviderById(pr,onwerDetail);
        // The source picks the layout. bookMy hides only the rating row. point_to_point hides the
        // odometer entry, rating and normal pickup/drop rows, and shows its own pickup/drop panel
        // and the end_trip button. Any other source keeps the full form.
        if (this.tripDetail.getSource().equals("bookMy")) {
            rating_lay.setVisibility(View.GONE);
        } else if (this.tripDetail.getSource().equals("point_to_point")) {
            ((LinearLayout)fragmentview.findViewById(R.id.enter_km)).setVisibility(View.GONE);
            rating_lay.setVisibility(View.GONE);
            ((LinearLayout)fragmentview.findViewById(R.id.pick_drop)).setVisibility(View.GONE);
            ((LinearLayout)fragmentview.findViewById(R.id.parent_bottom)).setVisibility(View.GONE);
            ((LinearLayout)fragmentview.findViewById(R.id.pick_drop_point_to_Point)).setVisibility(View.VISIBLE);
            ((Button)fragmentview.findViewById(R.id.end_trip)).setVisibility(View.VISIBLE);
            // Starting at 1 passes the zero-rating check in buttonOk's generic branch, since the
            // rating row is hidden for this source.
            rating_o = 1f;
        }
        // Entry completion in the OtpView calls onOtpCompleted, which stores the closing odometer
        // text.
        this.otp_view = fragmentview.findViewById(R.id.otp_view);
        this.otp_view.setOtpCompletionListener(this);
        // Driver lookup. getDriver keeps the reply in driver, whose id close and pclose use to
        // clear the running trip.
        Provider pp=new Provider();
        pp.id=tripDetail.getDriver_id();
        TripServiceHandler.getInstance().GetProviderById(pp,getDriver);

        // Vehicle lookup. Getvehicle stores the reply in vehicle, which the LOCAL_RENTAL,
        // outstation and point-to-point fare formulas read for rates and minimum kilometres.
        Vehiclesid v1 = new Vehiclesid();
        v1.Vehicles_id = tripDetail.getVehicle_id();
        VehicleServiceHandler.getInstance().getVehiclebyID(v1, Getvehicle);


        // The model image URL comes from the local type table by model name. If the lookup or
        // loading throws, only the stack trace is printed and both image views stay empty.
        try {
            TypeEntity typeEntity = DatabaseService.getTypeByName(tripDetail.getVehicle_model());
            // The same image goes into both image views: vehicle_image for the normal layout and
            // vehicle_image_one, which sits in the point-to-point layout.
            Glide.with(this).load(PayaConstants.MODEL_URL + typeEntity.getImage_url()).dontAnimate().into(vehicle_image);
            Glide.with(this).load(PayaConstants.MODEL_URL + typeEntity.getImage_url()).dontAnimate().into((ImageView)fragmentview.findViewById(R.id.vehicle_image_one));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Route text. Point-to-point rentals show full pickup and drop addresses, and other
        // rentals show the city and package name. Trips with a destination list show the last
        // stop, and all others show from and to cities.
        if (this.tripDetail.getTrip_type().equals("LOCAL_RENTAL")) {
            if (this.tripDetail.getSource().equals("point_to_point")) {
                ((TextView)fragmentview.findViewById(R.id.picup_loc)).setText(this.tripDetail.getPickup_location().getAddress());
                ((TextView)fragmentview.findViewById(R.id.drop_loc)).setText(this.tripDetail.getDrop_location().getAddress());
            } else {
                from_view.setText(this.tripDetail.getFrom_city());
                to_view.setText(this.tripDetail.getPackage_name());
            }
        } else if (this.tripDetail.getDestinationList().size() > 0) {
            // The last element is the final stop: a list of A, B, C shows C.
            int size = this.tripDetail.getDestinationList().size();
            from_view.setText(this.tripDetail.getFrom_city());
            to_view.setText((CharSequence) this.tripDetail.getDestinationList().get(size - 1));
        } else {
            from_view.setText(this.tripDetail.getFrom_city());
            to_view.setText(this.tripDetail.getTo_city());
        }

        // rateChanged on this bar writes rating_o, which the generic end branch requires to be
        // non-zero.
        StarsRatingBar starsRatingBar = (StarsRatingBar) fragmentview.findViewById(R.id.my_rating_bar);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Everything in this handler sits in one try. A bad number, an unparsed date
                // outside a local catch, or a lookup that has not returned yet ends in the generic
                // "Unable to end trip" message, and that branch's request is not sent.
                try {
                    if (is_internet_conn) {
                        // Sum the distances between consecutive track points
                        total_dis = 0;
                        // Location.distanceBetween writes the metres between two points into
                        // results[0]. With n points the loop adds n-1 gaps, and an empty list
                        // gives size() - 1 = -1 and no passes.
                        for (int i = 0; i < trackPointArray.size() - 1; i++) {
                            Double latitude = Double.valueOf(trackPointArray.get(i).getLLatitute()), longitude = Double.valueOf(trackPointArray.get(i).getLLongitute());
                            Location.distanceBetween(latitude, longitude, trackPointArray.get(i + 1).getLLatitute(), trackPointArray.get(i + 1).getLLongitute(), results);
                            total_dis = (total_dis + results[0]);
                        }
                        // total_dis is only logged on this path. None of the odometer-based
                        // requests below send it.
                        if (distance.length() > 0) {
                            distance = String.valueOf(total_dis);
                        } else {
                            distance = "0";
                        }

                        Log.v("distance", distance);
                        // Filled and sent only by the bookMy branch and the generic branch at the
                        // end. The two user-type branches build a RequestEndsModel instead.
                        RequestForEnds reqend = new RequestForEnds();
                        // bookMy trips only need the closing reading. The server call tripEnds
                        // receives the readings and dates but no fare, so no bill is worked out
                        // here.
                        if (tripDetail.getSource().equals("bookMy")) {
                            if (total_closing_km.length() > 0) {
                                // The closing reading must be strictly greater than the starting
                                // one, so 12300 against a start of 12300 is rejected with a
                                // message and nothing is sent.
                                if (Integer.parseInt(total_closing_km) <= Integer.parseInt(tripDetail.getStarting_km())) {
                                    showMessageBar(getString(R.string.closing_km_gt_st_km), SnackBarUtility.MessageType.INFO);
                                } else {
                                    // Local formatters with the same patterns as the fields
                                    // dateFormat, timeformat and df_new. Inside this block the
                                    // local df_new shadows the field.
                                    SimpleDateFormat fnew3 = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                                    SimpleDateFormat fnew2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                    SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                    Calendar calobj = Calendar.getInstance();
                                    reqend.setClosing_dt(fnew3.format(calobj.getTime()) + "," + fnew2.format(calobj.getTime()));
                                    reqend.setPayaid(tripDetail.getPaya_id());
                                    // bookMy always sends a rating of 0, matching its rating row
                                    // being hidden in onCreateView.
                                    reqend.setRatingforprovider(0);
                                    reqend.setClosing_km(total_closing_km);
                                    reqend.setClosing_dt_iso(df_new.format(calobj.getTime()));
                                    reqend.setSource(tripDetail.getSource());
                                    TripServiceHandler.getInstance().tripEnds(reqend, close);
                                }
                            } else {
                                showMessageBar(getString(R.string.pls_enter_closing_km), SnackBarUtility.MessageType.INFO);
                            }
                        } else if (tripDetail.getUserType().equals(PayaConstants.USER_TYPE.HOTEL_CORP.toString()) || tripDetail.getUserType().equals(PayaConstants.USER_TYPE.OPER_TAXIOWN.toString())) {
                            if (total_closing_km.length() > 0) {
                                if (Integer.parseInt(total_closing_km) <= Integer.parseInt(tripDetail.getStarting_km())) {
                                    showMessageBar(getString(R.string.closing_km_gt_st_km), SnackBarUtility.MessageType.INFO);
                                } else {
                                    // Kilometres actually run, used by every trip-type formula
                                    // below.
                                    actual_running_km = Integer.parseInt(total_closing_km) - Integer.parseInt(tripDetail.getStarting_km());

                                    // Local rental. The charge is either the package base rate
                                    // plus extra kilometres, or per-minute time plus kilometres
                                    // beyond a time-based allowance, depending on whether the trip
                                    // outlasted its package hours.
                                    if (tripDetail.getTrip_type().equals(PayaConstants.TRIP_TYPE.LOCAL_RENTAL.toString())) {
                                        Double common_rate = 0d;
                                        Calendar calendar = Calendar.getInstance();
                                        long minutes = 0;
                                        try {
                                            // Formatting now and parsing it back drops seconds so
                                            // both dates have minute precision. If starting_dt
                                            // does not parse, minutes stays 0, common_rate stays 0
                                            // and hours keeps its old value.
                                            String time = simpleDateFormat.format(calendar.getTime());
                                            Date date_a = simpleDateFormat.parse(time);
                                            Date date_b = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));
                                            minutes = DateTimeDiff.DateTimeDifference(date_a.getTime(),
                                                    date_b.getTime(),
                                                    DateTimeDiff.TimeDifference.MINUTE);
                                            hours = (int) (minutes / 60);
                                            final long rem_minutes = minutes % 60;
                                            // Hourly vehicle rate turned into a per-minute rate:
                                            // 600 becomes 10 per minute.
                                            common_rate = tripDetail.getVehc_rate() / 60;
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        RequestEndsModel end = new RequestEndsModel();
                                        Double total_fare_with_hours = 0d, over_time_dis = 0d, tripCharge = 0d;
                                        // Within package hours the base rate is the time charge.
                                        // Kilometres above the getPer_hour value are charged at
                                        // the vehicle's outstation your_rate, for example 50 km
                                        // run against "40" at 12 adds 120, making tripCharge 1120
                                        // on a base of 1000.
                                        if (hours < tripDetail.getPckg_hr()) {
                                            total_fare_with_hours = tripDetail.getBase_rate();
                                            end.duration = String.valueOf(minutes);
                                            if (actual_running_km > Integer.parseInt(tripDetail.getPer_hour())) {
                                                over_time_dis = Double.valueOf(actual_running_km - Integer.parseInt(tripDetail.getPer_hour())) * vehicle.getOutstationModel().getYour_rate();
                                            }
                                        } else {
                                            // Past the package hours, time is charged per minute,
                                            // for example 180 minutes at 10 gives 1800. Kilometres
                                            // are then charged only beyond an allowance of minutes
                                            // / 6, which is 30 km for 180 minutes, and only when
                                            // the run also exceeds the getPer_hour value.
                                            total_fare_with_hours = minutes * common_rate;
                                            end.duration = String.valueOf(minutes);
                                            Log.v("per_hr_rate", "" + minutes + total_fare_with_hours + "::" + common_rate);
                                            if (actual_running_km > Integer.parseInt(tripDetail.getPer_hour())) {
                                                // minutes / 6 is long integer division, so 185
                                                // minutes gives 30. With 45 km run and a rate of 12
                                                // the extra is (45 - 30) * 12 = 180, and with 25 km
                                                // run it is 0.
                                                if ((minutes / 6) > actual_running_km) {
                                                    over_time_dis = Double.valueOf(0);
                                                } else {
                                                    over_time_dis = Double.valueOf(((actual_running_km - (minutes / 6)) * vehicle.getOutstationModel().getYour_rate()));
                                                }
                                            } else {
                                                over_time_dis = Double.valueOf(0);
                                            }
                                        }
                                        tripCharge = total_fare_with_hours + over_time_dis;
                                        // amount_waiver + base_rate always equals tripCharge, and
                                        // every amount below is built from that sum.
                                        Double amount_waiver = tripCharge - tripDetail.getBase_rate();
                                        Double discout_amt = 0.00;
                                        // Cash trips carry a commission on top of the fare and no
                                        // discount. Other payment sources get a discount, no
                                        // commission, and a split against the owner's wallet.
                                        if (tripDetail.getPayment_source().equals("CASH")) {
                                            end.discout_amt = 0d;
                                            // The trip charge is rounded to whole units before the
                                            // percentage is applied: 1120 at a PAYACONVFEE of 5
                                            // gives a fee of 56.
                                            Double converrfee = Double.valueOf(Math.round(amount_waiver + tripDetail.getBase_rate())) * PAYACONVFEE / 100;
                                            // Commission is charged on the rounded fare plus fee:
                                            // round(1120 + 56) = 1176 at com_per 10 gives 117.6.
                                            Double commssion = Double.valueOf(Math.round(amount_waiver + tripDetail.getBase_rate() + converrfee)) * tripDetail.getCom_per() / 100;
                                            end.setOp_fee(commssion);
                                            end.setBase_rate(tripDetail.getBase_rate());
                                            end.setFare_rem_km(Double.valueOf(AMOUNT_FORMAT.format(amount_waiver)));
                                            end.setPaya_conv_fees(Double.valueOf(AMOUNT_FORMAT.format(converrfee)));
                                            // conv_cgst and conv_sgst each get fee - fee / 109 *
                                            // 100, which is 9/109 of the fee. A fee of 109 gives
                                            // 9, and a fee of 56 gives 4.62 after AMOUNT_FORMAT.
                                            // Both fields hold the same value, and every branch
                                            // below uses the same expression.
                                            end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                            end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                            end.setTrip_fare(Double.valueOf(Math.round(amount_waiver + tripDetail.getBase_rate())));
                                            // Package rate is fare plus fee plus commission:
                                            // round(56 + 1120 + 117.6) = 1294. The bill below
                                            // leaves the commission out, giving 1176.
                                            end.setPackage_rate(Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + commssion)));
                                            end.setTotal_gst(0.00);
                                            end.setPaya_sgst(0.00);
                                            end.setPaya_cgst(0.00);
                                            end.setBill_amount(Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate())));
                                            end.setCom_per(tripDetail.getCom_per());
                                            end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                            Double total_cost = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + commssion));
                                            end.setTo_be_paid(total_cost);
                                            // The fee is added and subtracted again, so the
                                            // earning is the rounded trip charge, 1120 in the
                                            // running example.
                                            Double earning = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() - converrfee));
                                            end.setYour_erning(earning);
                                            // The settlement is the earning minus the full amount
                                            // to be paid, so with the numbers above it is 1120 -
                                            // 1294 = -174.
                                            end.setSettment_amount(Double.valueOf(Math.round(earning - total_cost)));
                                        } else {
                                            // discout_per is cut to a whole percent by intValue,
                                            // so 7.5 acts as 7. At 10 percent on a charge of 1120
                                            // the discount is 112.
                                            discout_amt = (amount_waiver + tripDetail.getBase_rate()) * tripDetail.getDiscout_per().intValue() / 100;
                                            end.discout_amt = discout_amt;
                                            // The fee is computed as on the cash path, but op_fee,
                                            // com_per and commission are all set to 0 for non-cash
                                            // payment.
                                            Double converrfee = Double.valueOf(Math.round(amount_waiver + tripDetail.getBase_rate())) * PAYACONVFEE / 100;
                                            end.setOp_fee(0d);
                                            end.setBase_rate(tripDetail.getBase_rate());
                                            end.setFare_rem_km(Double.valueOf(AMOUNT_FORMAT.format(amount_waiver)));
                                            end.setPaya_conv_fees(Double.valueOf(AMOUNT_FORMAT.format(converrfee)));
                                            end.setTrip_fare(Double.valueOf(Math.round(amount_waiver + tripDetail.getBase_rate())));
                                            end.setPackage_rate(Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt)));
                                            end.setTotal_gst(0.00);
                                            end.setPaya_sgst(0.00);
                                            end.setPaya_cgst(0.00);
                                            end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                            end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));

                                            // The bill is fare plus fee minus discount: round(56 +
                                            // 1120 - 112) = 1064.
                                            end.setBill_amount(Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt)));
                                            Double total_cost = 0.0;
                                            // The wallet split works like this. A negative balance
                                            // means nothing is deducted and the whole amount is to
                                            // be paid. A balance covering the amount pays it all
                                            // from the wallet. A smaller balance is deducted in
                                            // full and the rest is to be paid, so 400 against 1064
                                            // leaves 664. intValue truncates toward zero, so a
                                            // balance between -1 and 0 skips the first test.
                                            if (owner.getWallet_bal().intValue() < 0) {
                                                total_cost = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt));
                                                end.setTo_be_paid(total_cost);
                                                end.deductable_amount = 0d;
                                            } else if (owner.getWallet_bal() >= Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt))) {
                                                Double earning = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d));
                                                end.setTo_be_paid(0d);
                                                end.deductable_amount = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt));
                                            } else if (owner.getWallet_bal() < Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt))) {
                                                total_cost = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt));
                                                end.setTo_be_paid(Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() + 0d - discout_amt) - owner.getWallet_bal()));
                                                end.deductable_amount = owner.getWallet_bal();
                                            }
                                            end.setCom_per(0d);
                                            end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(0d)));
                                            // This replaces any total_cost from the wallet split.
                                            // It subtracts amount_paid already on the trip, so
                                            // with nothing paid and the numbers above it is
                                            // round(56 + 1120 - 0 - 112) = 1064.
                                            total_cost = Double.valueOf(Math.round(converrfee + tripCharge - tripDetail.getAmount_paid() - discout_amt));
                                            // The fee cancels out, leaving trip charge plus
                                            // discount: round(1120 + 112) = 1232, so the
                                            // settlement is 1232 - 1064 = 168.
                                            Double earning = Double.valueOf(Math.round(converrfee + amount_waiver + tripDetail.getBase_rate() - (converrfee - discout_amt)));
                                            end.setYour_erning(earning);
                                            end.setSettment_amount(Double.valueOf(Math.round(earning - total_cost)));

                                        }
                                        // The closing fields are shared by both payment paths. The
                                        // rating sent here is always 0 and the source is empty,
                                        // whatever the trip's source.
                                        Calendar calendar1 = Calendar.getInstance();
                                        end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                        end.setPayaid(tripDetail.getPaya_id());
                                        end.setRatingforprovider(0);
                                        end.setClosing_km(total_closing_km);
                                        end.setActual_running_km(actual_running_km);
                                        end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                        end.setSource("");
                                        end.setConv_vonwer(0d);
                                        TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                    } else if (tripDetail.getTrip_type().equals(PayaConstants.TRIP_TYPE.ONE_WAY_TRIP.toString())) {
                                        RequestEndsModel end = new RequestEndsModel();
                                        Calendar calendar = Calendar.getInstance();
                                        String time = simpleDateFormat.format(calendar.getTime());
                                        // This parse has no local catch, so a starting_dt that
                                        // does not match the pattern reaches the handler's catch
                                        // and nothing is sent.
                                        Date date_a = simpleDateFormat.parse(time);
                                        Date date_b = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));
                                        end.duration = String.valueOf(DateTimeDiff.DateTimeDifference(date_a.getTime(),
                                                date_b.getTime(),
                                                DateTimeDiff.TimeDifference.MINUTE));
                                        // distance_km is stored as text such as "120 km". Removing
                                        // "km" and spaces leaves "120" for Integer.parseInt.
                                        if (actual_running_km > Integer.parseInt(tripDetail.getDistance_km().replace("km", "").replace(" ", ""))) {
                                            km_diff = (actual_running_km - Integer.parseInt(tripDetail.getDistance_km().replace("km", "").replace(" ", "")));
                                            // For a 15 km excess at a per_km_rate of "10" plus an
                                            // existing fare_rem_km of 50, the remaining-km fare is
                                            // 200, and a base of 1500 makes total_fare 1700.
                                            Double over_time_dis = (km_diff * Double.parseDouble(tripDetail.getPer_km_rate())) + tripDetail.getFare_rem_km();

                                            Double total_fare = over_time_dis + tripDetail.getBase_rate();
                                            // rem_km sent is the new excess added to whatever
                                            // rem_km the trip already held.
                                            end.setRem_km(km_diff + tripDetail.getRem_km());
                                            end.setConv_vonwer(0d);
                                            Calendar calendar1 = Calendar.getInstance();
                                            end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                            end.setPayaid(tripDetail.getPaya_id());
                                            end.setRatingforprovider(Math.round(rating_o));
                                            end.setClosing_km(total_closing_km);
                                            end.setActual_running_km(actual_running_km);
                                            end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                            end.setSource("");
                                            end.setFare_rem_km(over_time_dis);
                                            end.setBase_rate(tripDetail.getBase_rate());
                                            Double conv_vonwerFees = 0d;
                                            if (tripDetail.getPayment_source().equals("CASH")) {
                                                end.discout_amt = 0d;
                                                // Unlike the rental path, the fee is taken on the
                                                // unrounded fare: 1700 at 5 gives 85. Commission is
                                                // then round(1785) * 10 / 100 = 178.5 and to_be_paid
                                                // is round(1963.5) = 1964.
                                                Double converrfee = total_fare * PAYACONVFEE / 100;
                                                Double commssion = Double.valueOf(Math.round(total_fare + converrfee)) * tripDetail.getCom_per() / 100;
                                                end.setPaya_conv_fees(converrfee);
                                                end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                end.setTrip_fare(Double.valueOf(Math.round(total_fare)));
                                                end.setPackage_rate(Double.valueOf(Math.round(converrfee + total_fare + commssion)));
                                                end.setTotal_gst(0.00);
                                                end.setPaya_sgst(0.00);
                                                end.setPaya_cgst(0.00);
                                                end.setBill_amount(Double.valueOf(Math.round(converrfee + total_fare)));
                                                // One-way cash trips send zero earning and zero
                                                // settlement. Only the amounts payable are filled
                                                // in.
                                                end.setYour_erning(0d);
                                                end.setSettment_amount(0d);
                                                end.setTo_be_paid(Double.valueOf(Math.round(converrfee + total_fare + commssion)));
                                                end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                end.setCom_per(tripDetail.getCom_per());
                                            } else {
                                                // The discount is applied to the whole fare,
                                                // including base rate and remaining-km fare, with
                                                // the percent cut to an integer.
                                                end.discout_amt = (total_fare * tripDetail.getDiscout_per().intValue()) / 100;
                                                Double discout_amt = (total_fare * tripDetail.getDiscout_per().intValue()) / 100;
                                                Double converrfee = total_fare * PAYACONVFEE / 100;
                                                end.setPaya_conv_fees(converrfee);
                                                end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(0d)));
                                                end.setTrip_fare(Double.valueOf(Math.round(total_fare)));
                                                end.setPackage_rate(Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt)));
                                                end.setTotal_gst(0.00);
                                                end.setPaya_sgst(0.00);
                                                end.setPaya_cgst(0.00);
                                                end.setBill_amount(Double.valueOf(Math.round(converrfee + total_fare - discout_amt)));
                                                end.setYour_erning(0d);
                                                end.setSettment_amount(0d);
                                                Double total_cost = 0.0;
                                                // Same wallet split as the rental path, on the
                                                // amount fee plus fare minus discount.
                                                if (owner.getWallet_bal().intValue() < 0) {
                                                    total_cost = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                    end.setTo_be_paid(total_cost);
                                                    end.deductable_amount = 0d;
                                                } else if (owner.getWallet_bal() >= Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt))) {
                                                    Double earning = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                    end.setTo_be_paid(0d);
                                                    end.deductable_amount = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                } else if (owner.getWallet_bal() < Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt))) {
                                                    total_cost = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                    end.setTo_be_paid(Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt) - owner.getWallet_bal()));
                                                    end.deductable_amount = owner.getWallet_bal();
                                                }
                                            }
                                            TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                        } else {
                                            // No excess kilometres: the trip's stored fare_rem_km
                                            // and rem_km are sent unchanged, and conv_vonwer is
                                            // copied from the trip, while the excess branch sends
                                            // 0.
                                            Double remining_kmfare = tripDetail.getFare_rem_km();
                                            Double total_fare = remining_kmfare + tripDetail.getBase_rate();
                                            Calendar calendar1 = Calendar.getInstance();
                                            end.setRem_km(tripDetail.getRem_km());
                                            end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                            end.setPayaid(tripDetail.getPaya_id());
                                            end.setRatingforprovider(Math.round(rating_o));
                                            end.setClosing_km(total_closing_km);
                                            end.setActual_running_km(actual_running_km);
                                            end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                            end.setSource("");
                                            Double conv_vonwerFees = tripDetail.getConv_vonwer();
                                            end.setBase_rate(tripDetail.getBase_rate());
                                            end.setFare_rem_km(remining_kmfare);
                                            end.setConv_vonwer(conv_vonwerFees);
                                            if (tripDetail.getPayment_source().equals("CASH")) {
                                                end.discout_amt = 0d;
                                                Double converrfee = total_fare * PAYACONVFEE / 100;
                                                Double commssion = Double.valueOf(Math.round(total_fare + converrfee)) * tripDetail.getCom_per() / 100;
                                                end.setPaya_conv_fees(converrfee);
                                                end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                end.setTrip_fare(Double.valueOf(Math.round(total_fare)));
                                                end.setPackage_rate(Double.valueOf(Math.round(converrfee + total_fare + commssion)));
                                                end.setTotal_gst(0.00);
                                                end.setPaya_sgst(0.00);
                                                end.setPaya_cgst(0.00);
                                                end.setBill_amount(Double.valueOf(Math.round(converrfee + total_fare)));
                                                end.setYour_erning(0d);
                                                end.setSettment_amount(0d);
                                                end.setTo_be_paid(Double.valueOf(Math.round(converrfee + total_fare + commssion)));
                                                end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                end.setCom_per(tripDetail.getCom_per());
                                            } else {
                                                end.discout_amt = (total_fare * tripDetail.getDiscout_per().intValue()) / 100;
                                                Double discout_amt = (total_fare * tripDetail.getDiscout_per().intValue()) / 100;
                                                Double converrfee = total_fare * PAYACONVFEE / 100;
                                                end.setPaya_conv_fees(converrfee);
                                                end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setBase_rate(tripDetail.getBase_rate());
                                                Double total_cost = 0.0;
                                                if (owner.getWallet_bal().intValue() < 0) {
                                                    total_cost = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                    end.setTo_be_paid(total_cost);
                                                    end.deductable_amount = 0d;
                                                } else if (owner.getWallet_bal() >= Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt))) {
                                                    Double earning = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                    end.setTo_be_paid(0d);
                                                    end.deductable_amount = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                } else if (owner.getWallet_bal() < Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt))) {

                                                    total_cost = Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt));
                                                    end.setTo_be_paid(Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt) - owner.getWallet_bal()));
                                                    end.deductable_amount = owner.getWallet_bal();
                                                }
                                                end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(0d)));
                                                end.setTrip_fare(Double.valueOf(Math.round(total_fare)));
                                                end.setPackage_rate(Double.valueOf(Math.round(converrfee + total_fare + 0d - discout_amt)));
                                                end.setTotal_gst(0.00);
                                                end.setPaya_sgst(0.00);
                                                end.setPaya_cgst(0.00);
                                                end.setBill_amount(Double.valueOf(Math.round(converrfee + total_fare - discout_amt)));
                                                end.setYour_erning(0d);
                                                end.setSettment_amount(0d);
                                            }
                                            TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                        }

                                    } else if (tripDetail.getTrip_type().equals("OUT_STATION_ROUND") || tripDetail.getTrip_type().equals("OUT_STATION_MULTI")) {
                                        Long day_diff = Long.valueOf(0);
                                        Calendar calendar = Calendar.getInstance();
                                        try {
                                            String time = simpleDateFormat.format(calendar.getTime());
                                            Date date_a = simpleDateFormat.parse(time);
                                            Date date_b = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));
                                            // Whole days between now and the recorded start, as
                                            // DateTimeDiff counts them. A start time that does not
                                            // parse leaves day_diff at 0.
                                            day_diff = DateTimeDiff.DateTimeDifference(date_a.getTime(),
                                                    date_b.getTime(),
                                                    DateTimeDiff.TimeDifference.DAY);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        Integer days_diff = day_diff.intValue();
                                        // Days are counted inclusively, so a trip ending on its
                                        // start day gives day_diff 0 and total_days 1.
                                        Integer total_days = days_diff + 1;
                                        RequestEndsModel end = new RequestEndsModel();
                                        // For outstation trips duration carries days, not minutes
                                        // as in the other trip types.
                                        end.duration = String.valueOf(day_diff);
                                        // Trip ran past the booked number of days, which is stored
                                        // as text on the trip.
                                        if (day_diff > Integer.valueOf(tripDetail.getDay_diff())) {
                                            // Run is below the minimum for all days used. The
                                            // booked base rate stays, and the extra days' minimum
                                            // kilometres are charged on top.
                                            if (actual_running_km < (vehicle.getOutstationModel().getMin_km_per() * total_days)) {
                                                Calendar calendar1 = Calendar.getInstance();
                                                Double extra_days_diffence = Double.valueOf(0);
                                                Double base_rate = tripDetail.getBase_rate();
                                                Double km_per_extra_sum = Double.valueOf(0);
                                                // Extra kilometres equal the minimum per day times
                                                // the days beyond the booking. With a minimum of
                                                // 250, booked "1" and day_diff 3, that is 4 * 250 -
                                                // 250 * 2 = 500 km, which is 6000 at a your_rate of
                                                // 12.
                                                Double extra_km_extra_days = Double.valueOf(total_days * vehicle.getOutstationModel().getMin_km_per() - vehicle.getOutstationModel().getMin_km_per() * (Integer.valueOf(tripDetail.getDay_diff()) + 1));
                                                km_per_extra_sum = (extra_days_diffence + extra_km_extra_days) * (Double) vehicle.getOutstationModel().getYour_rate();
                                                Double conv_vonwerFees = 0d;
                                                end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                                end.setPayaid(tripDetail.getPaya_id());
                                                end.setRatingforprovider(Math.round(rating_o));
                                                end.setClosing_km(total_closing_km);
                                                // rem_km here is the shortfall below the minimum: 4
                                                // * 250 - 700 run = 300.
                                                end.setRem_km((vehicle.getOutstationModel().getMin_km_per() * total_days) - (actual_running_km));
                                                end.setActual_running_km(actual_running_km);
                                                end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                                end.setSource("");
                                                end.setDay_diff(String.valueOf(day_diff));
                                                end.setConv_vonwer(conv_vonwerFees);
                                                end.setBase_rate(base_rate);
                                                end.setFare_rem_km(km_per_extra_sum);
                                                // Driver allowance is the vehicle's per-night amount
                                                // times day_diff, so 300 for 3 days gives 900. It is
                                                // added to fares below but left out of the
                                                // convenience fee.
                                                end.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown() * (day_diff)));
                                                Double discout_amt = 0.00;
                                                if (tripDetail.getPayment_source().equals("CASH")) {
                                                    end.discout_amt = 0d;
                                                    // The fee covers base plus extra-km fare only: (6000
                                                    // + 6000) * 5 / 100 = 600. Commission then includes
                                                    // the allowance: round(6000 + 6000 + 900 + 600) * 10
                                                    // / 100 = 1350.
                                                    Double converrfee = ((base_rate + km_per_extra_sum) * PAYACONVFEE) / 100;
                                                    end.setPaya_conv_fees(converrfee);
                                                    end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    Double commssion = Double.valueOf(Math.round((km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff) + converrfee))) * tripDetail.getCom_per() / 100;
                                                    Double total_cost = Double.valueOf(Math.round(converrfee + base_rate + vehicle.getDnight_allown() * (day_diff) + km_per_extra_sum + commssion));
                                                    end.setTo_be_paid(total_cost);
                                                    end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    end.setCom_per(tripDetail.getCom_per());
                                                    end.setTrip_fare(Double.valueOf(Math.round(km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff))));
                                                    end.setPackage_rate(Double.valueOf(Math.round(converrfee + km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff) + commssion)));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round(converrfee + km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff))));
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                } else {
                                                    Double commssion = 0d;
                                                    end.setCommission(commssion);
                                                    Double total_fare = base_rate + km_per_extra_sum;
                                                    // The non-cash discount applies to fare plus
                                                    // allowance, while the fee still applies to the fare
                                                    // alone.
                                                    discout_amt = ((total_fare + vehicle.getDnight_allown() * (day_diff)) * tripDetail.getDiscout_per().intValue()) / 100;
                                                    end.discout_amt = discout_amt;
                                                    Double converrfee = (total_fare * PAYACONVFEE) / 100;
                                                    end.setPaya_conv_fees(converrfee);
                                                    end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setPackage_rate(Double.valueOf(Math.round(converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                    Double total_cost = 0.0;
                                                    if (owner.getWallet_bal().intValue() < 0) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + base_rate + vehicle.getDnight_allown() * (day_diff) + km_per_extra_sum + commssion - discout_amt)));
                                                        end.setTo_be_paid(total_cost);
                                                        end.deductable_amount = 0d;
                                                    } else if (owner.getWallet_bal() >= Double.valueOf(Math.round((converrfee + base_rate + vehicle.getDnight_allown() * (day_diff) + km_per_extra_sum + commssion - discout_amt)))) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + base_rate + km_per_extra_sum + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt)));
                                                        end.setTo_be_paid(0d);
                                                        end.deductable_amount = Double.valueOf(Math.round((converrfee + base_rate + vehicle.getDnight_allown() * (day_diff) + km_per_extra_sum + commssion - discout_amt)));
                                                    } else if (owner.getWallet_bal() < Double.valueOf(Math.round((converrfee + base_rate + km_per_extra_sum + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt)))) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + base_rate + km_per_extra_sum + commssion - discout_amt)));
                                                        end.setTo_be_paid(Double.valueOf(Math.round((converrfee + base_rate + km_per_extra_sum + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt)) - owner.getWallet_bal()));
                                                        end.deductable_amount = owner.getWallet_bal();
                                                    }
                                                    end.setTrip_fare(Double.valueOf(Math.round(km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff))));
                                                    end.setPackage_rate(Double.valueOf(Math.round((converrfee + km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt))));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round((converrfee + km_per_extra_sum + base_rate + vehicle.getDnight_allown() * (day_diff) - discout_amt))));
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                }

                                                TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                            } else {
                                                Calendar calendar1 = Calendar.getInstance();
                                                Double km_per_extra_days = Double.valueOf(0);
                                                Double base_rate = tripDetail.getBase_rate();
                                                // With 4 days at a minimum of 250 and 1100 km run,
                                                // the excess is 100 km, which is 1200 at 12. rem_km
                                                // below sends that same 100.
                                                km_per_extra_days = (actual_running_km - (vehicle.getOutstationModel().getMin_km_per() * total_days)) * (Double) vehicle.getOutstationModel().getYour_rate();
                                                Double conv_vonwerFees = 0d;
                                                end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                                end.setPayaid(tripDetail.getPaya_id());
                                                end.setRatingforprovider(Math.round(rating_o));
                                                end.setClosing_km(total_closing_km);
                                                end.setRem_km(actual_running_km - ((total_days) * vehicle.getOutstationModel().getMin_km_per()));
                                                end.setActual_running_km(actual_running_km);
                                                end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                                end.setSource("");
                                                end.setDay_diff(String.valueOf(day_diff));
                                                end.setConv_vonwer(conv_vonwerFees);
                                                end.setBase_rate(base_rate);
                                                end.setFare_rem_km(km_per_extra_days);
                                                end.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown() * (day_diff)));
                                                if (tripDetail.getPayment_source().equals("CASH")) {
                                                    end.discout_amt = 0d;
                                                    Double km_per_extra_day = ((base_rate + km_per_extra_days) * GST) / 100;
                                                    Double converrfee = ((base_rate + km_per_extra_days) * PAYACONVFEE) / 100;
                                                    end.setPaya_conv_fees(converrfee);
                                                    end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    // Commission base is extra-km fare, base rate,
                                                    // allowance and fee, rounded before the percentage,
                                                    // as in the other outstation cash paths.
                                                    Double commssion = Double.valueOf(Math.round((km_per_extra_days + base_rate + vehicle.getDnight_allown() * (day_diff) + converrfee))) * tripDetail.getCom_per() / 100;
                                                    end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    Double total_cost = Double.valueOf(Math.round((converrfee + base_rate + vehicle.getDnight_allown() * (day_diff) + km_per_extra_days + commssion)));
                                                    end.setTo_be_paid(total_cost);
                                                    end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    end.setCom_per(tripDetail.getCom_per());
                                                    end.setTrip_fare(Double.valueOf(Math.round((km_per_extra_days + base_rate + vehicle.getDnight_allown() * (day_diff)))));
                                                    end.setPackage_rate(Double.valueOf(Math.round(converrfee + km_per_extra_days + base_rate + vehicle.getDnight_allown() * (day_diff) + commssion)));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round(converrfee + km_per_extra_days + base_rate + vehicle.getDnight_allown() * (day_diff))));
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                } else {
                                                    Double commssion = 0d;
                                                    Double total_fare = base_rate + km_per_extra_days;
                                                    // The discount again covers fare plus allowance.
                                                    // Commission is fixed at 0 for non-cash, so op_fee
                                                    // is 0.
                                                    Double discout_amt = ((total_fare + vehicle.getDnight_allown() * (day_diff)) * tripDetail.getDiscout_per().intValue()) / 100;
                                                    end.discout_amt = discout_amt;
                                                    Double km_per_extra_day = (total_fare * GST) / 100;
                                                    Double converrfee = (total_fare * PAYACONVFEE) / 100;
                                                    end.setPaya_conv_fees(converrfee);
                                                    end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setOp_fee(commssion);
                                                    Double total_cost = 0.0;
                                                    if (owner.getWallet_bal().intValue() < 0) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                        end.setTo_be_paid(total_cost);
                                                        end.deductable_amount = 0d;
                                                    } else if (owner.getWallet_bal() >= Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)))) {
                                                        Double earning = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                        end.setTo_be_paid(0d);
                                                        end.deductable_amount = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                    } else if (owner.getWallet_bal() < Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)))) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                        end.setTo_be_paid(Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)) - owner.getWallet_bal()));
                                                        end.deductable_amount = owner.getWallet_bal();
                                                    }
                                                    end.setTrip_fare(Double.valueOf(Math.round(total_fare)));
                                                    end.setPackage_rate(Double.valueOf(Math.round((converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) - discout_amt))));
                                                    end.setBill_amount(Double.valueOf(Math.round((converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) - discout_amt))));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                }
                                                TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                            }
                                        } else {
                                            // Trip ended within the booked days, and the run was
                                            // below the minimum. The base rate is rebuilt as the
                                            // minimum kilometres for the days used: 2 days * 250 *
                                            // 12 = 6000, with no remaining-km fare.
                                            if (actual_running_km < (vehicle.getOutstationModel().getMin_km_per() * total_days)) {
                                                Calendar calendar1 = Calendar.getInstance();
                                                Double base_rate = total_days * vehicle.getOutstationModel().getMin_km_per() * vehicle.getOutstationModel().getYour_rate();
                                                Double remining_kmfare = Double.valueOf(0);
                                                Double conv_vonwerFees = Double.valueOf(0);
                                                end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                                end.setPayaid(tripDetail.getPaya_id());
                                                end.setRatingforprovider(Math.round(rating_o));
                                                end.setClosing_km(total_closing_km);
                                                end.setRem_km((vehicle.getOutstationModel().getMin_km_per() * total_days) - (actual_running_km));
                                                end.setActual_running_km(actual_running_km);
                                                end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                                end.setSource("");
                                                // day_diff sent here is the booked value from the
                                                // trip, not the measured one. The allowance below
                                                // uses days_diff, which equals day_diff.
                                                end.setDay_diff(tripDetail.getDay_diff());
                                                end.setConv_vonwer(conv_vonwerFees);
                                                end.setFare_rem_km(remining_kmfare);
                                                end.setBase_rate(base_rate);
                                                end.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown() * days_diff));

                                                if (tripDetail.getPayment_source().equals("CASH")) {
                                                    end.discout_amt = 0d;
                                                    Double converrfee = (base_rate + remining_kmfare) * PAYACONVFEE / 100;
                                                    end.setPaya_conv_fees(converrfee);
                                                    end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    // Commission here is on round(base + allowance +
                                                    // fee), since the remaining-km fare is 0.
                                                    Double commssion = Double.valueOf(Math.round(remining_kmfare + base_rate + vehicle.getDnight_allown() * (day_diff) + converrfee)) * tripDetail.getCom_per() / 100;
                                                    end.setTo_be_paid(Double.valueOf(Math.round((converrfee + base_rate + remining_kmfare + vehicle.getDnight_allown() * (day_diff) + commssion))));
                                                    end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    end.setCom_per(tripDetail.getCom_per());
                                                    end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    end.setTrip_fare(Double.valueOf(Math.round((remining_kmfare + base_rate + (vehicle.getDnight_allown() * (day_diff))))));
                                                    end.setPackage_rate(Double.valueOf(Math.round(converrfee + remining_kmfare + base_rate + vehicle.getDnight_allown() * (day_diff) + commssion)));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round((converrfee + remining_kmfare + base_rate + vehicle.getDnight_allown() * (day_diff)))));
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                } else {
                                                    Double total_fare = base_rate + remining_kmfare;
                                                    // The discount covers base plus allowance. The
                                                    // wallet split below uses fee plus fare plus
                                                    // allowance minus discount.
                                                    Double discout_amt = (total_fare + vehicle.getDnight_allown() * (day_diff)) * tripDetail.getDiscout_per().intValue() / 100;
                                                    end.discout_amt = discout_amt;
                                                    Double converrfee = total_fare * PAYACONVFEE / 100;
                                                    end.setPaya_conv_fees(converrfee);
                                                    end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                    Double commssion = 0.00;
                                                    Double total_cost = 0.0;
                                                    if (owner.getWallet_bal().intValue() < 0) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                        end.setTo_be_paid(total_cost);
                                                        end.deductable_amount = 0d;
                                                    } else if (owner.getWallet_bal() >= Double.valueOf(Math.round((converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt)))) {
                                                        Double earning = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                        end.setTo_be_paid(0d);
                                                        end.deductable_amount = Double.valueOf(Math.round((converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt)));
                                                    } else if (owner.getWallet_bal() < Double.valueOf(Math.round((converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) + commssion - discout_amt)))) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                        end.setTo_be_paid(Double.valueOf(Math.round((converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)) - owner.getWallet_bal()));
                                                        end.deductable_amount = owner.getWallet_bal();
                                                    }
                                                    end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(0.00)));
                                                    end.setTrip_fare(Double.valueOf(Math.round((remining_kmfare + base_rate + vehicle.getDnight_allown() * (day_diff)))));
                                                    end.setPackage_rate(Double.valueOf(Math.round(converrfee + total_fare + commssion + vehicle.getDnight_allown() * (day_diff) - discout_amt)));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round((converrfee + total_fare + vehicle.getDnight_allown() * (day_diff) - discout_amt))));
                                                    end.setYour_erning(0d);
                                                    end.setSettment_amount(0d);
                                                }
                                                TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                            } else {
                                                Calendar calendar1 = Calendar.getInstance();
                                                Double conv_vonwerFees = Double.valueOf(0);
                                                end.setClosing_dt(dateFormat.format(calendar1.getTime()) + "," + timeformat.format(calendar1.getTime()));
                                                end.setPayaid(tripDetail.getPaya_id());
                                                end.setRatingforprovider(Math.round(rating_o));
                                                end.setClosing_km(total_closing_km);
                                                end.setRem_km((actual_running_km) - ((total_days) * vehicle.getOutstationModel().getMin_km_per()));
                                                end.setActual_running_km(actual_running_km);
                                                end.setClosing_dt_iso(df_new.format(calendar1.getTime()));
                                                end.setSource("");
                                                end.setDay_diff(tripDetail.getDay_diff());
                                                end.setConv_vonwer(conv_vonwerFees);
                                                // For 2 days, a minimum of 250, a rate of 12 and 600
                                                // km run, the base is 6000, the excess fare is (600
                                                // - 500) * 12 = 1200 and tolal_fare is 7200. At 5
                                                // percent the fee is 360.
                                                Double km_per_extra_rate = vehicle.getOutstationModel().getMin_km_per() * total_days * (Double) vehicle.getOutstationModel().getYour_rate();
                                                Double fare_rem_km = ((actual_running_km - (total_days * vehicle.getOutstationModel().getMin_km_per())) * (Double) vehicle.getOutstationModel().getYour_rate());
                                                Double tolal_fare = km_per_extra_rate + fare_rem_km;
                                                Double km_per_extra = (tolal_fare) * GST / 100;
                                                Double converrfee = (tolal_fare) * PAYACONVFEE / 100;
                                                end.setPaya_conv_fees(converrfee);
                                                end.setConv_cgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setConv_sgst(Double.valueOf(AMOUNT_FORMAT.format(converrfee - (converrfee / 109) * 100)));
                                                end.setFare_rem_km(fare_rem_km);
                                                end.setBase_rate(km_per_extra_rate);
                                                end.setTotal_driver_allownc(String.valueOf(vehicle.getDnight_allown() * (day_diff)));
                                                if (tripDetail.getPayment_source().equals("CASH")) {
                                                    end.discout_amt = 0d;
                                                    Double commssion = Double.valueOf(Math.round((fare_rem_km + km_per_extra_rate + vehicle.getDnight_allown() * (day_diff) + converrfee))) * tripDetail.getCom_per() / 100;
                                                    end.setTo_be_paid(Double.valueOf(Math.round((converrfee + km_per_extra_rate + vehicle.getDnight_allown() * (day_diff) + fare_rem_km + commssion))));
                                                    end.setCommission(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    end.setCom_per(tripDetail.getCom_per());
                                                    end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(commssion)));
                                                    end.setTrip_fare(Double.valueOf(Math.round((fare_rem_km + km_per_extra_rate + (vehicle.getDnight_allown() * (day_diff))))));
                                                    end.setPackage_rate(Double.valueOf(Math.round(converrfee + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + km_per_extra_rate + commssion)));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round((converrfee + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + km_per_extra_rate))));
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                } else {
                                                    // Discount on fare plus allowance: with 1 day's
                                                    // allowance of 300 and 10 percent that is 750, so
                                                    // the bill is round(360 + 7200 + 300 - 750) = 7110.
                                                    Double discout_fee = (tolal_fare + vehicle.getDnight_allown() * (day_diff)) * tripDetail.getDiscout_per().intValue() / 100;
                                                    end.discout_amt = discout_fee;
                                                    Double total_cost = 0.0;
                                                    if (owner.getWallet_bal().intValue() < 0) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + 0d - discout_fee)));
                                                        end.setTo_be_paid(total_cost);
                                                        end.deductable_amount = 0d;
                                                    } else if (owner.getWallet_bal() >= Double.valueOf(Math.round((converrfee + km_per_extra_rate + vehicle.getDnight_allown() * (day_diff) + fare_rem_km + 0d - discout_fee)))) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + 0d - discout_fee)));
                                                        end.setTo_be_paid(0d);
                                                        end.deductable_amount = Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + 0d - discout_fee)));
                                                    } else if (owner.getWallet_bal() < Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + 0d - discout_fee)))) {
                                                        total_cost = Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + 0d - discout_fee)));
                                                        end.setTo_be_paid(Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * (day_diff) + 0d - discout_fee)) - owner.getWallet_bal()));
                                                        end.deductable_amount = owner.getWallet_bal();
                                                    }
                                                    end.setOp_fee(Double.valueOf(AMOUNT_FORMAT.format(0.00)));
                                                    end.setTrip_fare(Double.valueOf(Math.round((fare_rem_km + km_per_extra_rate + vehicle.getDnight_allown() * (day_diff)))));
                                                    end.setPackage_rate(Double.valueOf(Math.round((converrfee + tolal_fare + 0d + vehicle.getDnight_allown() * (day_diff) - discout_fee))));
                                                    end.setTotal_gst(0.00);
                                                    end.setPaya_sgst(0.00);
                                                    end.setPaya_cgst(0.00);
                                                    end.setBill_amount(Double.valueOf(Math.round((converrfee + tolal_fare + vehicle.getDnight_allown() * (day_diff) - discout_fee))));
                                                    Double earning = 0.00;
                                                    end.setYour_erning(earning);
                                                    end.setSettment_amount(earning);
                                                    // Sets package_rate again with the same terms as
                                                    // above, using days_diff, so this is the value sent.
                                                    end.setPackage_rate(Double.valueOf(Math.round((converrfee + km_per_extra_rate + fare_rem_km + vehicle.getDnight_allown() * days_diff - discout_fee))));
                                                }
                                                TripServiceHandler.getInstance().Completedhotelcorptourop(end, close);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // The closing reading is required for these user types before any
                                // fare is computed.
                                showMessageBar(getString(R.string.pls_enter_closing_km), SnackBarUtility.MessageType.INFO);
                            }
                        } else {
                            // All other sources and user types. The rating is checked before the
                            // odometer, so a missing rating is reported first, and the request
                            // carries the rounded rating and the trip's own source.
                            if (total_closing_km.length() > 0) {
                                if (rating_o == 0) {
                                    showMessageBar(getString(R.string.pls_provide_trip_rating), SnackBarUtility.MessageType.INFO);
                                } else if (Integer.parseInt(total_closing_km) <= Integer.parseInt(tripDetail.getStarting_km())) {
                                    showMessageBar(getString(R.string.closing_km_gt_st_km), SnackBarUtility.MessageType.INFO);
                                } else {
                                    SimpleDateFormat fnew3 = new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH);
                                    SimpleDateFormat fnew2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                    SimpleDateFormat df_new = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                    Calendar calendar = Calendar.getInstance();
                                    reqend.setClosing_dt(fnew3.format(calendar.getTime()) + "," + fnew2.format(calendar.getTime()));
                                    reqend.setPayaid(tripDetail.getPaya_id());
                                    reqend.setRatingforprovider(Math.round(rating_o));
                                    reqend.setClosing_km(total_closing_km);
                                    reqend.setClosing_dt_iso(df_new.format(calendar.getTime()));
                                    reqend.setSource(tripDetail.getSource());
                                    TripServiceHandler.getInstance().tripEnds(reqend, close);
                                }
                            } else {
                                showMessageBar(getString(R.string.pls_enter_closing_km), SnackBarUtility.MessageType.INFO);
                            }

                        }
                    } else {
                        // Shown while is_internet_conn is false, which includes the time before
                        // the checker's first report.
                        showMessageBar("Please connect to internet", SnackBarUtility.MessageType.INFO);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageBar("Unable to end trip, please try again", SnackBarUtility.MessageType.INFO);
                }
            }
        });
        ((Button) fragmentview.findViewById(R.id.end_trip)).setOnClickListener(new View.OnClickListener() {
            // Point-to-point end. The fare is priced from the GPS track distance, the trip time
            // and the waiting time, and sent to TripEndsptop with pclose as callback.
            @Override
            public void onClick(View v) {
                if (is_internet_conn) {
                    // Same distance sum as buttonOk. Here total_dis is used: it feeds the distance
                    // charge and the kilometres sent.
                    total_dis = 0;
                    for (int i = 0; i < trackPointArray.size() - 1; i++) {
                        Double latitude = Double.valueOf(trackPointArray.get(i).getLLatitute()), longitude = Double.valueOf(trackPointArray.get(i).getLLongitute());
                        Location.distanceBetween(latitude, longitude, trackPointArray.get(i + 1).getLLatitute(), trackPointArray.get(i + 1).getLLongitute(), results);
                        total_dis = (total_dis + results[0]);
                    }
                    if (distance.length() > 0) {
                        distance = String.valueOf(total_dis);
                    } else {
                        distance = "0";
                    }

                    Log.v("distance", distance);
                    // Only the point_to_point source does anything further. For other sources a
                    // tap only sums and logs the distance.
                    if (tripDetail.getSource().equals("point_to_point")) {
                        try {
                            Double point_to_point_ddp = 0.0, ptopwaiting_Charge = 0.0;
                            Calendar calendar = Calendar.getInstance();
                            String time = simpleDateFormat.format(calendar.getTime());
                            Date date_a = simpleDateFormat.parse(time);
                            Date date_b = simpleDateFormat.parse(tripDetail.getStarting_dt().replace(",", " "));
                            // Minutes between now and the recorded start, both at minute precision
                            // after the format-and-parse round trip, as DateTimeDiff computes
                            // them.
                            long minutes = DateTimeDiff.DateTimeDifference(date_a.getTime(),
                                    date_b.getTime(),
                                    DateTimeDiff.TimeDifference.MINUTE);
                            // Base fare + distance charge (rate per km over metres) + ride time charge + waiting fee
                            point_to_point_ddp = vehicle.getPointToPointFareModel().getFare() + ((vehicle.getPointToPointFareModel().getRate_per_km() / 1000) * total_dis) + vehicle.getPointToPointFareModel().getRide_time_charge() * (minutes) + ((vehicle.getPointToPointFareModel().getWaiting_fee_per_min() / 60) * tripDetail.getWait_time().intValue());
                            // For the sum above, take fare 50, rate_per_km 12 over 5000 m giving
                            // 60, ride_time_charge 1 for 20 minutes giving 20, and
                            // waiting_fee_per_min 60 with wait_time 120 giving 120. ddp is then
                            // 250.
                            EndTripPointtoPoint point_to_point = new EndTripPointtoPoint();
                            // The percentage is read from SnappyDB again instead of PAYACONVFEE,
                            // from the same key. A failing read throws into this block's catch. At
                            // 5 percent a ddp of 250 gives 12.5.
                            final Double converrfee = point_to_point_ddp * Double.valueOf(snappydb.get("PAYA_CONV_FEE")) / 100;
                            point_to_point.paya_convs_fees = converrfee;
                            // Waiting fee uses the integer part of wait_time, so 120.9 counts as
                            // 120.
                            point_to_point.waiting_fee = Double.parseDouble(AMOUNT_FORMAT.format((vehicle.getPointToPointFareModel().getWaiting_fee_per_min() / 60) * tripDetail.getWait_time().intValue()));
                            // total_fare is ddp plus the fee, rounded to two places through
                            // AMOUNT_FORMAT: 250 + 12.5 = 262.5.
                            Double total_fare = Double.parseDouble(AMOUNT_FORMAT.format((point_to_point_ddp) + ((point_to_point_ddp * Double.valueOf(snappydb.get("PAYA_CONV_FEE"))) / 100)));
                            // Same 9/109 split as the other paths, but sent unrounded.
                            point_to_point.conv_cgst = converrfee - (converrfee / 109) * 100;
                            point_to_point.conv_sgst = converrfee - (converrfee / 109) * 100;
                            if (tripDetail.getPayment_source().equals("CASH")) {
                                point_to_point.discout_amt = 0d;
                                point_to_point.trip_fare = Double.parseDouble(AMOUNT_FORMAT.format(point_to_point_ddp));
                                // When the booked your_rate is positive, op_fee is your_rate minus
                                // the fare with fee: 300 - 262.5 = 37.5. It becomes negative when
                                // the fare exceeds the rate.
                                if (tripDetail.getPointtoPointTripRequest().getYour_rate().intValue() > 0) {
                                    point_to_point.op_fee = Double.parseDouble(AMOUNT_FORMAT.format(tripDetail.getPointtoPointTripRequest().getYour_rate() - total_fare));
                                } else {
                                    point_to_point.op_fee = 0d;
                                }
                                // The test compares ddp without the fee against your_rate. With
                                // your_rate 300 and ddp 250 the bill is the booked 300, and with
                                // ddp 320 it is total_fare 336.
                                if (point_to_point_ddp > tripDetail.getPointtoPointTripRequest().getYour_rate()) {
                                    point_to_point.bill_amount = Double.parseDouble(AMOUNT_FORMAT.format(total_fare));
                                    point_to_point.to_be_paid = Double.parseDouble(AMOUNT_FORMAT.format(total_fare));
                                } else {
                                    // your_rate - total_fare + total_fare gives back your_rate, up
                                    // to floating-point rounding, so the bill is the booked rate.
                                    point_to_point.bill_amount = Double.parseDouble(AMOUNT_FORMAT.format(tripDetail.getPointtoPointTripRequest().getYour_rate() - total_fare + total_fare));
                                    point_to_point.to_be_paid = Double.parseDouble(AMOUNT_FORMAT.format(tripDetail.getPointtoPointTripRequest().getYour_rate() - total_fare + total_fare));
                                }
                            } else {
                                // Discount on ddp at the whole-number percent: 10 percent of 250
                                // is 25.
                                point_to_point.discout_amt = point_to_point_ddp * tripDetail.getDiscout_per().intValue() / 100;
                                Double discout_fee = point_to_point_ddp * tripDetail.getDiscout_per().intValue() / 100;
                                point_to_point.trip_fare = Double.parseDouble(AMOUNT_FORMAT.format(point_to_point_ddp));
                                // The discount is subtracted only when its integer part is
                                // positive, so 0.6 is reported in discout_amt but leaves
                                // total_fare unchanged.
                                if (discout_fee.intValue() > 0) {
                                    total_fare = total_fare - discout_fee;
                                }
                                // Same wallet split as the odometer paths, on total_fare without
                                // rounding: 237.5 against a wallet of 100 deducts 100 and leaves
                                // 137.5 to pay.
                                if (owner.getWallet_bal().intValue() < 0) {
                                    point_to_point.to_be_paid = total_fare;
                                    point_to_point.deductable_amount = 0d;
                                } else if (owner.getWallet_bal() >= total_fare) {
                                    point_to_point.to_be_paid = 0d;
                                    if (discout_fee.intValue() > 0) {
                                        point_to_point.deductable_amount = total_fare;
                                    } else {
                                        point_to_point.deductable_amount = total_fare;
                                    }

                                } else if (owner.getWallet_bal() < total_fare) {
                                    point_to_point.to_be_paid = total_fare - owner.getWallet_bal();
                                    point_to_point.deductable_amount = owner.getWallet_bal();
                                }
                                point_to_point.bill_amount = total_fare;
                            }
                            point_to_point.closing_dt = dateFormat.format(calendar.getTime()) + "," + timeformat.format(calendar.getTime());
                            point_to_point.payaid = tripDetail.getPaya_id();
                            // distance_km truncates metres to whole kilometres, so 2750 m sends 2,
                            // while Actual_km keeps the fraction as "2.75".
                            point_to_point.distance_km = (int) (total_dis / 1000);
                            point_to_point.Actual_km = String.valueOf((total_dis / 1000));
                            point_to_point.duration = String.valueOf(minutes);
                            point_to_point.closing_dt_iso = df_new.format(calendar.getTime());
                            // pclose handles the reply. On failure it only logs, so the screen
                            // stays without a message.
                            TripServiceHandler.getInstance().TripEndsptop(point_to_point, pclose);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessageBar("Unable to end trip, please try again", SnackBarUtility.MessageType.INFO);
                        }
                    }
                } else {
                    showMessageBar(getString(R.string.no_internet), SnackBarUtility.MessageType.INFO);
                }
            }
        });
        // Leaves the screen through BackStackManager without ending the trip.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackStackManager.navigateBack((BaseActivity) EndTripTourHotelFragment.this.getActivity(), 0);
            }
        });
        // Each change overwrites rating_o, so only the last value before a tap is sent.
        starsRatingBar.setStarsRatingBarListener(new StarsRatingBar.StarsRatingBarListener() {
            public void rateChanged(float new_rate) {
                rating_o = new_rate;
                Log.d("RATE", new_rate + "");
            }
        });
        starsRatingBar.setIndicator(false);
        starsRatingBar.setStepByHalf(false);
        return this.fragmentview;
    }

    /**
     * A null bundle leaves the fragment without arguments, and onCreate then has no trip to read.
     * Callers pass the trip under "paya_id".
     */
    public static BaseFragment getInstance(Bundle bundle) {
        EndTripTourHotelFragment fragment = new EndTripTourHotelFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void onBackButtonClick(BackButtonEvent bbe) {
    }

    public void onFragmentPopStackBack(Bundle bundle) {

    }

    /**
     * OtpView calls this when entry completes, and the text becomes the closing reading. The
     * keyboard is hidden only when the trimmed text has 6 characters, such as "012450". Other
     * lengths are stored without hiding it.
     */
    public void onOtpCompleted(String otp) {
        this.total_closing_km = otp;
        if (this.total_closing_km.trim().length() == 6) {
            CommonFunction.hideKeyboard(getActivity());
        }
    }


    /**
     * Reply handler for tripEnds and Completedhotelcorptourop. Success starts several follow-up
     * requests whose results are only logged, and failure keeps the user on this screen to try
     * again.
     */
    ServerCallbackListener close = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            // Clears the running trip for the driver id from getDriver. If that reply never came,
            // driver is the empty default User.
            ClearRunningTripID clr = new ClearRunningTripID();
            clr.setUserID(driver.getId());
            DriverServiceHandler.getInstance().clearRunningTripID(clr, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v("remove trip id", result.toString());
                }

                @Override
                public void onFailure(String result) {

                }
            });
            // bookMy trips skip the completed-trip counts. Other sources request both counts by
            // owner id and today's date without waiting for them.
            if (!tripDetail.getSource().equals("bookMy")) {
                Calendar calendar = Calendar.getInstance();
                RequestForEnds re = new RequestForEnds();
                re.setClosing_dt_iso(df_new.format(calendar.getTime()));
                re.setOwner_id(tripDetail.getOwner_id());
                TripServiceHandler.getInstance().getcompletetripsCount(re, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        Log.v(TAG, result.toString());
                    }

                    @Override
                    public void onFailure(String result) {

                    }
                });
                TripServiceHandler.getInstance().getcompletetripsCountByDate(re, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject result) {
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.v(TAG, result);

                    }
                });
            }
            // Runs only after ending succeeds, so the screen navigates away only then.
            etabasedupdateornot();
        }

        @Override
        public void onFailure(String result) {
            // The screen stays open with its entered values, so the driver can tap again.
            Log.v("END_TRIP", "" + result);
            showMessageBar("Unable to end trip, please try again", SnackBarUtility.MessageType.INFO);
        }
    };
    /**
     * Reply handler for the point-to-point end. Unlike close, it requests the counts for every
     * source and opens the trips list directly, without the vehicle update in etabasedupdateornot.
     */
    ServerCallbackListener pclose = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            ClearRunningTripID clr = new ClearRunningTripID();
            clr.setUserID(driver.getId());
            DriverServiceHandler.getInstance().clearRunningTripID(clr, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v("remove trip id", result.toString());
                }

                @Override
                public void onFailure(String result) {

                }
            });

            Calendar calendar = Calendar.getInstance();
            RequestForEnds re = new RequestForEnds();
            re.setClosing_dt_iso(df_new.format(calendar.getTime()));
            re.setOwner_id(tripDetail.getOwner_id());
            TripServiceHandler.getInstance().getcompletetripsCount(re, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v(TAG, result.toString());
                }

                @Override
                public void onFailure(String result) {

                }
            });
            TripServiceHandler.getInstance().getcompletetripsCountByDate(re, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    Log.v(TAG, result.toString());
                }

                @Override
                public void onFailure(String result) {
                    Log.v(TAG, result);

                }
            });
            // Runs right after the count requests are sent, without waiting for their replies.
            FragmentFactory.replaceFragment((BaseActivity) EndTripTourHotelFragment.this.getActivity(), new DriverTripsFragment());
        }

        @Override
        public void onFailure(String result) {
            // Failure is only logged: no message is shown and the screen stays as it was.
            Log.v("END_TRIP", "" + result);
        }
    };
    /**
     * Takes the first element of the reply's data array as the vehicle. A parse error is printed
     * and reported to FirebaseCrash, leaving vehicle null, and a failed request changes nothing.
     */
    ServerCallbackListener Getvehicle = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                JsonArray arr_data = result.get("data").getAsJsonArray();
                JsonObject jsondata = arr_data.get(0).getAsJsonObject();
                vehicle = CommonFunction.getObjectFromJSON(jsondata, Vehicle.class);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
            }
        }

        @Override
        public void onFailure(String result) {
        }
    };
    /**
     * Parses the reply's data member into driver. A parse error leaves the previous value, the
     * empty User by default.
     */
    ServerCallbackListener getDriver = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Gson gso = new Gson();
                driver = gso.fromJson(result.get("data"), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result) {
        }
    };
    /**
     * Parses the reply's data member into owner, whose wallet balance the non-cash fare paths
     * read. A parse error leaves the empty default User.
     */
    ServerCallbackListener onwerDetail = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Gson gso = new Gson();
                owner = gso.fromJson(result.get("data"), User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result) {
        }
    };
    /**
     * Output buffer for Location.distanceBetween. With length 1 only the distance is written, and
     * both end buttons reuse it.
     */
    float[] results = new float[1];
    /**
     * Track distance in metres, reset to 0 at the start of each tap before summing.
     */
    float total_dis = 0;
    /**
     * Parses the whole reply as Gettrackpoint and replaces trackPointArray with its data. A parse
     * error keeps the previous list, which starts empty.
     */
    ServerCallbackListener Gettrackpoin = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            try {
                Log.v("Gettrackpoint", result.toString());
                Gettrackpoint gettrackpoint = new Gson().fromJson(result, Gettrackpoint.class);
                trackPointArray = gettrackpoint.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result) {
        }
    };
    /**
     * Written only by onInternetConnectivityChanged and read by both end buttons before any
     * request.
     */
    boolean is_internet_conn = false;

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


    /**
     * Removes the listener added in onCreate, so the checker stops calling into this fragment once
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }

    /**
     * Called from close after a successful end. One-way trips first move the vehicle to the trip's
     * destination, and every outcome finishes by opening DriverTripsFragment.
     */
    public void etabasedupdateornot() {
        if (tripDetail.getTrip_type().equals(PayaConstants.TRIP_TYPE.ONE_WAY_TRIP.toString())) {
            Vehiclesid v1 = new Vehiclesid();
            v1.Vehicles_id = tripDetail.getVehicle_id();
            // If this lookup fails, the trips list opens without moving the vehicle.
            VehicleServiceHandler.getInstance().getVehiclebyID(v1, new ServerCallbackListener() {
                @Override
                public void onSuccess(JsonObject result) {
                    // A fresh vehicle record is fetched and used, not the vehicle field. The data
                    // array is read without a catch here.
                    JsonArray arr_data = result.get("data").getAsJsonArray();
                    JsonObject jsondata = arr_data.get(0).getAsJsonObject();
                    Vehicle updatedVehicle = CommonFunction.getObjectFromJSON(jsondata, Vehicle.class);
                    // The vehicle's current city becomes the trip's destination city.
                    updatedVehicle.setCurrent_city(tripDetail.getTo_city());
                    // Current location is stored as [longitude, latitude, 0]
                    List<Double> doubles=new ArrayList<>();
                    // Longitude first, then latitude, each parsed from the trip's drop
                    // coordinates.
                    doubles.add(Double.valueOf(tripDetail.getDlongitude()));
                    doubles.add(Double.valueOf(tripDetail.getDlatitude()));
                    doubles.add(0.0);
                    updatedVehicle.setCurr_loc(doubles);
                    // addVehicle saves the updated record. The trips list opens whether the save
                    // succeeds or fails.
                    VehicleServiceHandler.getInstance().addVehicle(updatedVehicle, new ServerCallbackListener() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            FragmentFactory.replaceFragment((BaseActivity) EndTripTourHotelFragment.this.getActivity(), new DriverTripsFragment());
                        }

                        @Override
                        public void onFailure(String result) {
                            FragmentFactory.replaceFragment((BaseActivity) EndTripTourHotelFragment.this.getActivity(), new DriverTripsFragment());
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    FragmentFactory.replaceFragment((BaseActivity) EndTripTourHotelFragment.this.getActivity(), new DriverTripsFragment());
                }
            });
        } else {
            // Trip types other than ONE_WAY_TRIP leave the vehicle as it is and open the trips
            // list immediately.
            FragmentFactory.replaceFragment((BaseActivity) getActivity(), new DriverTripsFragment());
        }
    }

}
