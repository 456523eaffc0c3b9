/*
 * Drives a signed-in driver's end-trip screens against a replacement server and checks the fare
 * fields the server then holds for each trip type and booker. Each test books and starts a trip
 * through the Trips helpers. end() then opens that trip's End screen, types the closing odometer
 * reading, presses OK and returns the server's trip map once the trips list shows. endRefused
 * covers a trip the provider cancels while its End screen is open. The point-to-point test sends
 * two location steps and ends the trip after one try made offline.
 */
package com.driver.mobility.paya;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.EndTripTourHotelFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.server.ReplacementServer;

import static com.driver.mobility.paya.Trips.CUSTOMER;
import static com.driver.mobility.paya.Trips.OPERATOR;
import static com.driver.mobility.paya.Trips.acceptedTrip;
import static com.driver.mobility.paya.Trips.openEnd;
import static com.driver.mobility.paya.Trips.shown;
import static com.driver.mobility.paya.Trips.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 28 and 29: the fare the end-trip screens compute by trip type and booker, with the taxes the
 * splash stored (conveyance fee 5 %, Paya conveyance fee 2 %, CGST + SGST 5 %) and the vehicle's
 * rates (11 a km beyond the minimum of 250 km a day, night allowance 300).
 */
@RunWith(AppTestRunner.class)
public class EndTripFareTest {

    /**
     * Signed in afresh for each test; the End screens open in it, and shown(home) reads which
     * fragment it displays.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // The dashboard must be up before a test opens a trip screen in it, so sign-in gets up to
        // 10 s to finish.
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverDashboardFragment, 10000));
    }

    @Test
    public void localRentalPastThePackageHoursIsChargedByTheMinuteAndTheKmBeyondOneEverySixMinutes() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL", "vehc_rate", 300);
        started(paya, 300);
        Map<String, Object> trip = end(paya, "001080");

        // Whole minutes between the stored start and close times, so the expected fare follows the
        // real length of the run.
        long minutes = minutes(trip);
        // Five per minute, plus 11 for each of the 80 km not covered by the allowance of one km
        // per six minutes. minutes / 6 is integer division. For a 300-minute run: 1500 + (80 - 50)
        // * 11 = 1830.
        double fare = 5 * minutes + Math.max(0, 80 - minutes / 6) * 11;
        assertEquals(fare, (Double) trip.get("trip_fare"), 0.001);
        // Both 5 % charges go on top of the fare: at 1830, 1830 * 1.10 rounds to 2013.
        assertEquals(Math.round(fare * 1.10), (Double) trip.get("packages"), 0.001);
    }

    @Test
    public void oneWayChargesTheKmBeyondTheBookedDistance() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "ONE_WAY_TRIP", "base_rate", 2000, "distance_km", "100 km",
                "per_km_rate", "12");
        started(paya, 120);
        Map<String, Object> trip = end(paya, "001120");

        // The 20 km run beyond the booked 100 km.
        assertEquals(20.0, trip.get("rem_km"));
        // The 2000 base plus 20 km at 12, which is 240.
        assertEquals(2240.0, trip.get("trip_fare"));
        // 5 % of 2240.
        assertEquals(112.0, trip.get("total_gst"));
        // 2240 plus 112 GST plus another 112 of conveyance at 5 %.
        assertEquals(2464.0, trip.get("packages"));
    }

    @Test
    public void outstationChargesTheDailyMinimumKmAndANightAllowancePerDay() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "OUT_STATION_ROUND", "base_rate", 5000, "day_diff", "0");
        started(paya, 2 * 24 * 60);
        Map<String, Object> trip = end(paya, "001800");

        // 3 days of 250 km: 50 km beyond at 11 = 550; 2 nights at 300 = 600.
        assertEquals(6150.0, trip.get("trip_fare"));
        // The night allowance comes back as a string, unlike the numeric fare fields.
        assertEquals("600.0", trip.get("total_driver_allownc"));
        // 5 % of 5550, the base plus the extra km; the 600 allowance is left out of it.
        assertEquals(277.5, trip.get("paya_conv_fees"));
        // 6150 plus 277.5 twice: both 5 % charges fall on 5550, and none falls on the allowance.
        assertEquals(6705.0, trip.get("packages"));
    }

    @Test
    public void operatorTripPaidInCashCarriesTheCommission() throws Exception {
        String paya = acceptedTrip(OPERATOR, "LOCAL_RENTAL", "base_rate", 1000, "com_per", 10);
        started(paya, 30);
        Map<String, Object> trip = end(paya, "001030");

        // An operator's trip goes straight to awaiting a rating once it ends.
        assertEquals("Rating Pending", trip.get("trip_status"));
        // 2 % of the 1000 base.
        assertEquals(20.0, trip.get("paya_conv_fees"));
        // com_per 10 is applied to 1020, the base together with its 2 % fee.
        assertEquals(102.0, trip.get("op_fee"));
        // 1000 + 20 + 102, the sum collected in cash.
        assertEquals(1122.0, trip.get("to_be_paid"));
    }

    @Test
    public void operatorTripPaidFromTheWalletIsDeductedFromIt() throws Exception {
        String paya = acceptedTrip(OPERATOR, "LOCAL_RENTAL", "base_rate", 1000, "payment_source", "PAYA CASH");
        started(paya, 30);
        Map<String, Object> trip = end(paya, "001030");

        // The base of 1000 plus its 2 % fee, taken from the operator's wallet instead of being
        // collected.
        assertEquals(1020.0, trip.get("deductable_amount"));
        // Nothing is left to collect once the wallet has paid.
        assertEquals(0.0, trip.get("to_be_paid"));
        // The balance left in the wallet after the 1020 deduction.
        assertEquals(3980.0, ReplacementServer.user(OPERATOR).get("wallet_bal"));
    }

    @Test
    public void operatorOneWayTripMadeWithoutRemainingKmEnds() throws Exception {
        String paya = acceptedTrip(OPERATOR, "ONE_WAY_TRIP", "distance_km", "100 km", "per_km_rate", "12");
        started(paya, 60);
        Map<String, Object> trip = end(paya, "001120");

        assertEquals("Rating Pending", trip.get("trip_status"));
        // The 20 km beyond the booked 100 are recorded, and the trip still reaches the rating
        // state.
        assertEquals(20.0, trip.get("rem_km"));
    }

    @Test
    public void operatorOutstationEndedWithinTheBookedDayUnderTheMinimumSendsTheKmLeft() throws Exception {
        String paya = acceptedTrip(OPERATOR, "OUT_STATION_ROUND", "base_rate", 5000, "day_diff", "0");
        started(paya, 60);
        Map<String, Object> trip = end(paya, "001100");

        // 1 day of 250 km, 100 run: 150 left.
        assertEquals(150.0, trip.get("rem_km"));
    }

    @Test
    public void operatorOneWayTripTheServerWillNotEndStaysOnTheEndScreenAndTheVehicleStays() throws Exception {
        // The operator's message differs from the customer's one below; each is the text its End
        // screen shows for a trip the provider has cancelled.
        endRefused(OPERATOR, "Unable to end trip, please try again");
    }

    @Test
    public void customerOneWayTripTheServerWillNotEndStaysOnTheEndScreenAndTheVehicleStays() throws Exception {
        endRefused(CUSTOMER, "Trip is not running");
    }

    @Test
    public void pointToPointIsChargedForTheTrackedDistanceOnceWhenEndIsTriedAgain() throws Exception {
        // The point_to_point source makes the fare depend on the distance tracked from the
        // location steps.
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL", "source", "point_to_point");
        started(paya, 10);
        // Two steps 0.018 degrees of latitude apart, at the same longitude, give the distance
        // asserted at the end.
        for (String lat : new String[]{"26.9157", "26.9337"}) {
            AppRun.post("Users/Updatetripstep", "{\"payaid\":\"" + paya + "\",\"latitute\":" + lat
                    + ",\"longitute\":75.8043,\"bearing\":0}");
        }
        Fragment end = openEnd(home, paya);
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        // With no active network, this first press of End must fail without ending the trip.
        shadowOf(network).setActiveNetworkInfo(null);
        end.getView().findViewById(R.id.end_trip).performClick();
        // Lets the failed attempt settle before the network returns.
        AppRun.run(500);
        shadowOf(network).setActiveNetworkInfo(up);
        // This second press ends the trip; the asserts below show the distance counted once, not
        // added again for the first attempt.
        end.getView().findViewById(R.id.end_trip).performClick();

        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripsFragment, 5000));
        // 0.018 degrees of latitude: 1.99 km, sent as 1 whole km.
        assertEquals(1.0, ReplacementServer.trip(paya).get("distance_km"));
        // The exact tracked distance, stored as a string, kept apart from the truncated
        // distance_km.
        assertEquals(1.99, Double.parseDouble((String) ReplacementServer.trip(paya).get("Actual_km")), 0.01);
    }

    /** A one-way trip the provider cancels while its end screen is open: OK shows the message, nothing moves. */
    private void endRefused(String owner, String message) throws Exception {
        String paya = acceptedTrip(owner, "ONE_WAY_TRIP", "distance_km", "100 km", "per_km_rate", "12");
        started(paya, 60);
        // A snapshot of the vehicle before the end attempt, compared with the vehicle after it.
        Map<String, Object> vehicle = ReplacementServer.vehicle("5e1b00000000000000000021");
        Fragment end = openEnd(home, paya);
        // Operator trips open the tour/hotel End screen and customer trips open another one.
        assertEquals(OPERATOR.equals(owner), end instanceof EndTripTourHotelFragment);
        // Cancelled after the screen is open, so the screen still holds a trip the server no
        // longer runs.
        ReplacementServer.cancelTripByProvider(paya, "plans changed");

        ((TextView) end.getView().findViewById(R.id.otp_view)).setText("001120");
        end.getView().findViewById(R.id.buttonOk).performClick();
        // The wait also stops if the app has moved to the trips list, so a wrong move fails
        // quickly at the last assert instead of timing out.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains(message)
                || shown(home) instanceof DriverTripsFragment, 5000));

        // The refused end leaves the vehicle's city and location as they were.
        assertEquals("Jaipur", ReplacementServer.vehicle("5e1b00000000000000000021").get("current_city"));
        assertEquals(vehicle.get("curr_loc"), ReplacementServer.vehicle("5e1b00000000000000000021").get("curr_loc"));
        assertTrue(shown(home) == end);
    }

    /** The trip's End button, the closing km, OK; the trip as the server then holds it. */
    private Map<String, Object> end(String paya, String closingKm) {
        Fragment end = openEnd(home, paya);
        // Checks that the End screen matches the booker before typing: any owner other than
        // CUSTOMER gets EndTripTourHotelFragment.
        assertEquals(!CUSTOMER.equals(ReplacementServer.trip(paya).get("owner_id")),
                end instanceof EndTripTourHotelFragment);
        ((TextView) end.getView().findViewById(R.id.otp_view)).setText(closingKm);
        end.getView().findViewById(R.id.buttonOk).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripsFragment, 5000));
        // Read again after the app has moved on, so the fields are those the server stored from
        // the end call.
        return ReplacementServer.trip(paya);
    }

    private static long minutes(Map<String, Object> trip) throws Exception {
        // The start and close strings must match this pattern, with English month and AM/PM names;
        // parse throws ParseException on any other form.
        SimpleDateFormat format = new SimpleDateFormat("d-MMM-yyyy,hh:mm a", Locale.ENGLISH);
        // The difference in milliseconds divided by 60000, truncated to whole minutes.
        return (format.parse((String) trip.get("closing_dt")).getTime()
                - format.parse((String) trip.get("starting_dt")).getTime()) / 60000;
    }
}
