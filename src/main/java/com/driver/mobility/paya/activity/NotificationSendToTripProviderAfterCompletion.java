/*
 * Shows the final bill of a completed trip in a full-screen window that wakes the device and
 * appears over the lock screen, then hands the trip to the rating screen. onCreate reads a trip id
 * and a user type from the launching intent and asks TripServiceHandler for that trip. All view
 * work happens in the success callback, because no layout is set until the data arrives. The first
 * trip in the response decides between three layouts and sets of rules: point-to-point trips,
 * trips whose user type is HOTEL_CORP or OPER_TAXIOWN, and all other trips, which use
 * billing_details and may play a sound. The fetched TripDetail and the MediaPlayer are kept in
 * fields so the button handlers, removeSound and onDestroy can reach them.
 */
package com.driver.mobility.paya.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utils.DateTimeDiff;
import com.driver.mobility.paya.utils.Permission;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The content view is chosen at runtime. onCreate itself never calls setContentView, so this class
 * puts no layout on the window until the fetch callback runs.
 */
public class NotificationSendToTripProviderAfterCompletion extends AppCompatActivity {

    /**
     * Button on the billing_details layout that opens the rating screen. It is assigned only on
     * that branch, so it stays null when the other layout is in use.
     */
    Button acceptor;
    /**
     * Static, so one value is shared by every instance of this screen. It is read when a button is
     * clicked, not when the screen is created, and is passed on as notif_id. It defaults to 0.
     */
    public static Long notification_id = (long) 0;
    /**
     * Holds the Message extra from the launching intent. This String is the id passed to
     * getTripByPayaId.
     */
    String intent;
    /**
     * Rating button on testing_layout, assigned on the point-to-point branch and on the
     * HOTEL_CORP/OPER_TAXIOWN branch.
     */
    Button trip_provider;
    /**
     * Player for the arrival sound. It is null whenever no player has been created or removeSound
     * has run, which lets removeSound be called more than once.
     */
    private MediaPlayer mp;
    /**
     * Set in the success callback and read later by each click handler, which puts it in the
     * bundle as list_data for the rating screen.
     */
    TripDetail tripDetail;
    /**
     * Stored from the userType extra. The branch logic below reads the user type from the fetched
     * trip, not from this field.
     */
    public String userType;
    /**
     * Used to parse the closing and starting times on the billing_details branch. Locale.ENGLISH
     * makes the MMM month names and the AM/PM markers match English text whatever the device
     * locale is.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-MMM-yyyy hh:mm a", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show over the lock screen and wake the device when the notification arrives
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // FLAG_FULLSCREEN hides the status bar. Because the same value is passed as the mask, only
        // that bit changes and the flags added above stay set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Read before the fetch starts. If the Message extra is missing, this is null and is
        // passed to getTripByPayaId as it is.
        intent=getIntent().getStringExtra("Message");
        userType=getIntent().getStringExtra("userType");


        // onCreate does nothing after this call, so what the screen shows depends entirely on
        // which callback runs.
        TripServiceHandler.getInstance().getTripByPayaId(intent, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject object) {
                // The data member of the response is mapped onto TripDetail. Every later read uses
                // getTriplist().get(0), so only the first trip is shown, and an empty list would
                // throw at the first get(0) below.
                tripDetail = CommonFunction.getObjectFromJSON(object.get("data").getAsJsonObject(), TripDetail.class);

                // First split: point_to_point trips use testing_layout with their own fare rules
                // and take distance and duration from getPointtoPointTripRequest().
                if (tripDetail.getTriplist().get(0).getSource().equals("point_to_point")) {
                    // Has to run before the findViewById calls below, which look up views in this
                    // layout.
                    setContentView(R.layout.testing_layout);
                    // Payment source and user type give four cases. For a CASH CUSTOMER the op fee
                    // row is hidden and total_fare is trip fare plus conv fees plus total_gst. For
                    // example, 200 + 10 + 36 = 246, shown as 246.00.
                    if (tripDetail.getTriplist().get(0).getPayment_source().equals("CASH")) {
                        if (tripDetail.getTriplist().get(0).getUserType().equals("CUSTOMER")) {
                            LinearLayout op_fee_lay = findViewById(R.id.op_fee_lay);
                            op_fee_lay.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.trip_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare()) + "");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst()) + "");
                            ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount()) + "");
                            ((TextView) findViewById(R.id.total_bill_amt)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTo_be_paid()) + "");
                        } else {
                            // For non-customer CASH trips the op fee row is shown, and total_fare
                            // is the bill amount rather than the trip fare plus fees.
                            LinearLayout op_fee_lay = findViewById(R.id.op_fee_lay);
                            op_fee_lay.setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.trip_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare()) + "");
                            ((TextView) findViewById(R.id.op_fee)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getOp_fee()) + "");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount()) + "");
                            ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount()) + "");
                            ((TextView) findViewById(R.id.total_bill_amt)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTo_be_paid()) + "");
                        }

                    } else {
                        // Non-cash trips never show the op fee row. The customer case builds the
                        // same totals as the CASH customer case.
                        if (tripDetail.getTriplist().get(0).getUserType().equals("CUSTOMER")) {
                            ((TextView) findViewById(R.id.trip_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare()) + "");
                            LinearLayout op_fee_lay = findViewById(R.id.op_fee_lay);
                            op_fee_lay.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst()) + "");
                            ((TextView) findViewById(R.id.total_bill_amt)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTo_be_paid()) + "");
                            ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount()) + "");

                        } else {
                            ((TextView) findViewById(R.id.trip_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount() - tripDetail.getTriplist().get(0).getPaya_conv_fees()) + "");
                            // For a non-customer, non-cash trip the trip_fare row is worked out
                            // backwards: a bill amount of 210 with conv fees of 10 shows 200.00.
                            LinearLayout op_fee_lay = findViewById(R.id.op_fee_lay);
                            op_fee_lay.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount()) + "");
                            // intValue() truncates, so a discount of 0.5 counts as no discount and
                            // the bill amount is shown unchanged. A discount of 25.0 turns a bill
                            // of 210 into 185.00.
                            if(tripDetail.getTriplist().get(0).getDiscout_amt().intValue() > 0){
                                ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount() - tripDetail.getTriplist().get(0).getDiscout_amt()) + "");

                            }else{
                                ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount()) + "");

                            }
                            ((TextView) findViewById(R.id.total_bill_amt)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTo_be_paid()) + "");

                        }
                    }


                    // Actual km arrives as text. It is parsed to a double and passed to
                    // Permission.round with 2 places. Any failure is printed and leaves the
                    // distance view with its layout text.
                    try {
                        ((TextView) findViewById(R.id.trip_distance)).setText(Permission.round(Double.parseDouble(tripDetail.getTriplist().get(0).getPointtoPointTripRequest().getActual_km()), 2)+" Km");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Duration is treated as whole minutes: "125" gives hours 2 and minutes 5 and
                    // shows 2 Hrs 5 mins. "60" shows 1 Hrs 0 mins.
                    try {
                        int hoursd = (Integer.parseInt(tripDetail.getTriplist().get(0).getPointtoPointTripRequest().getDuration()) / 60);
                        int minutesd = (Integer.parseInt(tripDetail.getTriplist().get(0).getPointtoPointTripRequest().getDuration()) % 60);
                        // Only the exact string "1" gets the singular form. "01" parses to the
                        // same number but shows 0 Hrs 1 mins. A non-numeric value fails at
                        // parseInt before this check and is caught below.
                        if (tripDetail.getTriplist().get(0).getPointtoPointTripRequest().getDuration().equals("1")) {
                            ((TextView) findViewById(R.id.trip_duration)).setText(tripDetail.getTriplist().get(0).getPointtoPointTripRequest().getDuration() + " min");
                        } else {
                            ((TextView) findViewById(R.id.trip_duration)).setText(hoursd + " Hrs " + minutesd + " mins");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((TextView) findViewById(R.id.adv_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getPointtoPointTripRequest().getDeductable_amount()) + "");

                    // Customers see conv fees plus total_gst in the fees-and-taxes row, for
                    // example 10 + 36 = 46.00. Other user types see conv fees alone.
                    if (tripDetail.getTriplist().get(0).getUserType().equals("CUSTOMER")) {
                        ((TextView) findViewById(R.id.fee_taxes)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst()) + "");
                    } else {
                        ((TextView) findViewById(R.id.fee_taxes)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getPaya_conv_fees()) + "");

                    }

                    // Uses the same truncating test as above, so any discount under 1 shows the
                    // nil string.
                    if (tripDetail.getTriplist().get(0).getDiscout_amt().intValue() > 0) {
                        ((TextView) findViewById(R.id.discount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getDiscout_amt()) + "");
                    } else {
                        ((TextView) findViewById(R.id.discount)).setText(getString(R.string.nil));
                    }

                    // The click handler stops the sound and opens the rating screen with the trip
                    // as list_data and notification_id as notif_id. This screen is not finished,
                    // so it stays beneath the rating screen.
                    trip_provider = (Button) findViewById(R.id.trip_provider);
                    trip_provider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // mp is assigned only on the billing_details branch, so on this
                                // path the call finds null and returns.
                                removeSound();
                                Intent in = new Intent(NotificationSendToTripProviderAfterCompletion.this, NotificationofTripRatingAfterCompletion.class);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("list_data", tripDetail);
                                bundle.putLong("notif_id", notification_id);
                                in.putExtras(bundle);

                                // startActivity is inside the try, so a failed launch is only
                                // printed and the user stays on this screen.
                                startActivity(in);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Second split, for trips that are not point-to-point: HOTEL_CORP and
                    // OPER_TAXIOWN users get testing_layout, and any other user type falls through
                    // to billing_details.
                    if (tripDetail.getTriplist().get(0).getUserType().equals("HOTEL_CORP")
                            || tripDetail.getTriplist().get(0).getUserType().equals("OPER_TAXIOWN")) {

                        setContentView(R.layout.testing_layout);
                        // CASH trips show the op fee row, and both total_fare and bill_amount add
                        // the op fee to the bill amount. For example, 500 + 50 gives 550.00 in
                        // both views.
                        if (tripDetail.getTriplist().get(0).getPayment_source().equals("CASH")) {

                            LinearLayout op_fee_lay = findViewById(R.id.op_fee_lay);
                            op_fee_lay.setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.trip_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare()) + "");
                            ((TextView) findViewById(R.id.op_fee)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getOp_fee()) + "");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount() + tripDetail.getTriplist().get(0).getOp_fee()) + "");
                            ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBill_amount() + tripDetail.getTriplist().get(0).getOp_fee()) + "");


                        } else {

                            ((TextView) findViewById(R.id.trip_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare()) + "");
                            // Non-cash trips hide the op fee row. bill_amount subtracts the
                            // discount without the > 0 test used elsewhere, so 300 + 15 - 20 shows
                            // 295.00.
                            LinearLayout op_fee_lay = findViewById(R.id.op_fee_lay);
                            op_fee_lay.setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees()) + "");
                            ((TextView) findViewById(R.id.bill_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() - tripDetail.getTriplist().get(0).getDiscout_amt()) + "");

                        }

                        tripDetail.getTriplist().get(0).getFare_rem_km().intValue();

                        // Actual running km is shown as received, with no parsing or rounding.
                        try {
                            ((TextView) findViewById(R.id.trip_distance)).setText(tripDetail.getTriplist().get(0).getActual_running_km() + " Km");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((TextView) findViewById(R.id.adv_amount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getDeductable_amount()) + "");

                        // Outstation multi and round trips show the day count followed by the day
                        // string. All other trip types split the duration in minutes into hours
                        // and minutes, as on the point-to-point path.
                        if (!tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_MULTI")
                                && !tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {
                            try {
                                int hours = (Integer.parseInt(tripDetail.getTriplist().get(0).getDuration()) / 60);
                                int minutes = (Integer.parseInt(tripDetail.getTriplist().get(0).getDuration()) % 60);
                                // The same singular case applies to exactly "1" minute. Other
                                // values, such as "90", show 1 Hrs 30 mins.
                                if (tripDetail.getTriplist().get(0).getDuration().equals("1")) {
                                    ((TextView) findViewById(R.id.trip_duration)).setText(tripDetail.getTriplist().get(0).getDuration() + " min");
                                } else {
                                    ((TextView) findViewById(R.id.trip_duration)).setText(hours + " Hrs " + minutes + " mins");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (tripDetail.getTriplist().get(0).getDay_diff().equals("1")) {
                            ((TextView) findViewById(R.id.trip_duration)).setText(tripDetail.getTriplist().get(0).getDay_diff() + getString(R.string.day));
                        } else {
                            ((TextView) findViewById(R.id.trip_duration)).setText(tripDetail.getTriplist().get(0).getDay_diff() + getString(R.string.day));
                        }

                        ((TextView) findViewById(R.id.total_bill_amt)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTo_be_paid()) + "");
                        ((TextView) findViewById(R.id.fee_taxes)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getPaya_conv_fees()) + "");

                        if (tripDetail.getTriplist().get(0).getDiscout_amt().intValue() > 0) {
                            ((TextView) findViewById(R.id.discount)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getDiscout_amt()) + "");
                        } else {
                            ((TextView) findViewById(R.id.discount)).setText(getString(R.string.nil));
                        }


                        // The launch is the same as for the point-to-point button: stop the sound,
                        // then open the rating screen with list_data and notif_id.
                        trip_provider = (Button) findViewById(R.id.trip_provider);
                        trip_provider.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    removeSound();
                                    Intent in = new Intent(NotificationSendToTripProviderAfterCompletion.this, NotificationofTripRatingAfterCompletion.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list_data", tripDetail);
                                    bundle.putLong("notif_id", notification_id);
                                    in.putExtras(bundle);


                                    startActivity(in);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {

                        // The remaining user types get billing_details. This layout has its own
                        // rows for opening and closing km, base fare, extra km fare and driver
                        // allowance, plus the acceptor button.
                        setContentView(R.layout.billing_details);

                        // Both start at 0, so a ParseException below still leaves values to
                        // display, and the duration then reads 0Hrs.
                        int hours = 0, minutes = 0;


                        try {
                            // Commas are replaced by spaces before the text is parsed against the
                            // d-MMM-yyyy hh:mm a pattern. Only ParseException is caught here.
                            Date d1 = simpleDateFormat.parse(tripDetail.getTriplist().get(0).getClosing_dt().replace(",", " "));
                            Date d2 = simpleDateFormat.parse(tripDetail.getTriplist().get(0).getStarting_dt().replace(",", " "));
                            // The difference is treated as minutes and split with / 60 and % 60:
                            // 125 gives hours 2 and minutes 5.
                            long diff = DateTimeDiff.DateTimeDifference(d1.getTime(), d2.getTime(), DateTimeDiff.TimeDifference.MINUTE);
                            hours = (int) (diff / 60);
                            minutes = (int) (diff % 60);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        ((TextView) findViewById(R.id.total_bill_amt)).setText(new DecimalFormat("0.00").format((Double.valueOf(tripDetail.getTriplist().get(0).getPackage_rate()) - tripDetail.getTriplist().get(0).getAmount_paid()))+ "");
                        ((TextView) findViewById(R.id.bill_amount)).setText( new DecimalFormat("0.00").format(Double.valueOf(tripDetail.getTriplist().get(0).getPackage_rate())) + "");
                        ((TextView) findViewById(R.id.adv_amount)).setText(tripDetail.getTriplist().get(0).getAmount_paid() + "");
                        ((TextView)findViewById(R.id.discount)).setText("---");
                        ((TextView) findViewById(R.id.opening_km)).setText(tripDetail.getTriplist().get(0).getStarting_km());
                        ((TextView) findViewById(R.id.closing_km)).setText(tripDetail.getTriplist().get(0).getClosing_km());

                        // The rows set just above apply to every trip type on this layout.
                        // total_bill_amt is the package rate, held as text and parsed with
                        // Double.valueOf, minus the amount paid: 1500 - 500 shows 1000.00.
                        // adv_amount shows the amount paid without formatting. Each branch below
                        // then shows its own rows, and a trip type that matches none of the four
                        // keeps only those common rows.
                        if (tripDetail.getTriplist().get(0).getTrip_type().equals(PayaConstants.TRIP_TYPE.LOCAL_RENTAL.toString())) {

                            // Of the four trip types, only local rentals set the trip duration row
                            // to visible.
                            LinearLayout trip_dur = (LinearLayout) findViewById(R.id.trip_dur);
                            trip_dur.setVisibility(View.VISIBLE);

                            LinearLayout base_fare_lay = (LinearLayout) findViewById(R.id.base_fare_lay);
                            base_fare_lay.setVisibility(View.VISIBLE);

                            // The extra km fare row is shown only when the truncated value is
                            // above 0, so 0.75 hides it.
                            if (tripDetail.getTriplist().get(0).getFare_rem_km().intValue() > 0) {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.extrakm_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getFare_rem_km()) + "");
                            } else {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.GONE);
                            }

                            ((TextView) findViewById(R.id.trip_distance)).setText(tripDetail.getTriplist().get(0).getActual_running_km() + "Kms");
                            // 125 minutes shows "2 Hrs 5 mins", and exactly 120 shows "2Hrs". A
                            // parse failure above also lands here as "0Hrs".
                            if (minutes > 0) {
                                ((TextView) findViewById(R.id.trip_duration)).setText(hours + " Hrs " + minutes + " mins");
                            } else {
                                ((TextView) findViewById(R.id.trip_duration)).setText(hours + "Hrs");
                            }
                            ((TextView) findViewById(R.id.taxes_fees)).setText(new DecimalFormat("0.00").format((tripDetail.getTriplist().get(0).getTotal_gst() + tripDetail.getTriplist().get(0).getPaya_conv_fees()))+ "");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst())+ "");
                            ((TextView) findViewById(R.id.base_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBase_rate())+ "");


                        } else if (tripDetail.getTriplist().get(0).getTrip_type().equals(PayaConstants.TRIP_TYPE.ONE_WAY_TRIP.toString())) {
                            // One-way trips hide the duration row and show the base fare row, with
                            // the same extra km rule.
                            if (tripDetail.getTriplist().get(0).getFare_rem_km().intValue() > 0) {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.extrakm_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getFare_rem_km()) + "");
                            } else {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.GONE);
                            }
                            LinearLayout base_fare_lay = (LinearLayout) findViewById(R.id.base_fare_lay);
                            base_fare_lay.setVisibility(View.VISIBLE);

                            LinearLayout trip_dur = (LinearLayout) findViewById(R.id.trip_dur);
                            trip_dur.setVisibility(View.GONE);

                            ((TextView) findViewById(R.id.trip_distance)).setText(tripDetail.getTriplist().get(0).getActual_running_km() + "Kms");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst())+ "");
                            ((TextView) findViewById(R.id.taxes_fees)).setText(new DecimalFormat("0.00").format((tripDetail.getTriplist().get(0).getTotal_gst() + tripDetail.getTriplist().get(0).getPaya_conv_fees()))+ "");
                            ((TextView) findViewById(R.id.base_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBase_rate())+ "");


                        } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_MULTI")) {
                            if (tripDetail.getTriplist().get(0).getFare_rem_km().intValue() > 0) {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.extrakm_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getFare_rem_km()) + "");
                            } else {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.GONE);
                            }
                            // Outstation trips add the driver allowance row. Its value is set
                            // straight from the getter's string, without the 0.00 format.
                            LinearLayout driver_night_allown = (LinearLayout) findViewById(R.id.driver_night_allown);
                            driver_night_allown.setVisibility(View.VISIBLE);

                            LinearLayout base_fare_lay = (LinearLayout) findViewById(R.id.base_fare_lay);
                            base_fare_lay.setVisibility(View.VISIBLE);

                            ((TextView) findViewById(R.id.trip_distance)).setText(tripDetail.getTriplist().get(0).getActual_running_km() + "Kms");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst())+ "");
                            ((TextView) findViewById(R.id.taxes_fees)).setText(new DecimalFormat("0.00").format((tripDetail.getTriplist().get(0).getTotal_gst() + tripDetail.getTriplist().get(0).getPaya_conv_fees()))+ "");
                            ((TextView) findViewById(R.id.base_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBase_rate())+ "");
                            ((TextView) findViewById(R.id.d_night_allown)).setText(tripDetail.getTriplist().get(0).getTotal_driver_allownc());


                        } else if (tripDetail.getTriplist().get(0).getTrip_type().equals("OUT_STATION_ROUND")) {

                            // Round trips use the same rows and totals as multi-stop outstation
                            // trips.
                            if (tripDetail.getTriplist().get(0).getFare_rem_km().intValue() > 0) {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.extrakm_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getFare_rem_km()) + "");
                            } else {
                                LinearLayout extra_fare_lay = (LinearLayout) findViewById(R.id.extra_fare_lay);
                                extra_fare_lay.setVisibility(View.GONE);
                            }
                            LinearLayout driver_night_allown = (LinearLayout) findViewById(R.id.driver_night_allown);
                            driver_night_allown.setVisibility(View.VISIBLE);

                            LinearLayout base_fare_lay = (LinearLayout) findViewById(R.id.base_fare_lay);
                            base_fare_lay.setVisibility(View.VISIBLE);

                            ((TextView) findViewById(R.id.trip_distance)).setText(tripDetail.getTriplist().get(0).getActual_running_km() + "Kms");
                            ((TextView) findViewById(R.id.total_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getTrip_fare() + tripDetail.getTriplist().get(0).getPaya_conv_fees() + tripDetail.getTriplist().get(0).getTotal_gst())+ "");
                            ((TextView) findViewById(R.id.taxes_fees)).setText(new DecimalFormat("0.00").format((tripDetail.getTriplist().get(0).getTotal_gst() + tripDetail.getTriplist().get(0).getPaya_conv_fees()))+ "");
                            ((TextView) findViewById(R.id.base_fare)).setText(new DecimalFormat("0.00").format(tripDetail.getTriplist().get(0).getBase_rate())+ "");
                            ((TextView) findViewById(R.id.d_night_allown)).setText(tripDetail.getTriplist().get(0).getTotal_driver_allownc());

                        }

                        // On this layout the discount goes through Permission.round with 2 places
                        // and String.valueOf, not through the 0.00 format used on testing_layout.
                        if (tripDetail.getTriplist().get(0).getDiscout_amt().intValue() > 0) {
                            ((TextView) findViewById(R.id.discount)).setText(String.valueOf(Permission.round(tripDetail.getTriplist().get(0).getDiscout_amt(), 2)));
                        } else {
                            ((TextView) findViewById(R.id.discount)).setText(getString(R.string.nil));
                        }

                        // The sound plays only on this layout, and only when the trip's user type
                        // matches the CUSTOMER constant.
                        if (tripDetail.getTriplist().get(0).getUserType().equals(PayaConstants.USER_TYPE.CUSTOMER.toString())) {
                            final AudioManager audioManager = (AudioManager) NotificationSendToTripProviderAfterCompletion.this.getSystemService(Context.AUDIO_SERVICE);
                            // The music stream is set to its maximum volume. Flags of 0 mean no
                            // volume UI is shown.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                            // A new player is reset and released before the field is reassigned,
                            // so the player left in mp is the one created from the car raw
                            // resource.
                            NotificationSendToTripProviderAfterCompletion.this.mp = new MediaPlayer();
                            NotificationSendToTripProviderAfterCompletion.this.mp.reset();
                            NotificationSendToTripProviderAfterCompletion.this.mp.release();
                            NotificationSendToTripProviderAfterCompletion.this.mp = MediaPlayer.create(getApplicationContext(), R.raw.car);
                            // Playback is stopped by removeSound from the acceptor click or from
                            // onDestroy, unless it has already ended on its own.
                            NotificationSendToTripProviderAfterCompletion.this.mp.start();
                        }

                        // The button is made visible before its click handler is attached.
                        acceptor = (Button) findViewById(R.id.acceptor);
                        acceptor.setVisibility(View.VISIBLE);

                        acceptor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The sound is stopped and released before the rating screen
                                    // starts, so it does not keep playing while the next screen is
                                    // in front.
                                    removeSound();
                                    Intent in = new Intent(NotificationSendToTripProviderAfterCompletion.this, NotificationofTripRatingAfterCompletion.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("list_data", tripDetail);
                                    bundle.putLong("notif_id", notification_id);
                                    in.putExtras(bundle);

                                    startActivity(in);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }


            }

            // No layout is set on this path, so the message is shown and the screen closes.
            @Override
            public void onFailure(String message) {
                Toast.makeText(NotificationSendToTripProviderAfterCompletion.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed, which covers the case where the user
        // never taps a button.
        removeSound();
    }


    /**
     * The back key is ignored: super is not called, so pressing back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * reset and release free the player. Setting mp to null afterwards turns later calls into
     * no-ops, which matters because both the click handler and onDestroy call this method.
     */
    public void removeSound() {
        if (this.mp != null) {
            this.mp.reset();
            this.mp.release();
            this.mp = null;
        }
    }


}
