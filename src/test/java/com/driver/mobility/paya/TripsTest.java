/*
 * Exercises the driver's trip screens from the dashboard on: the trips lists and their status
 * filter, the detail page's route map, cancelling with a reason, starting with opening km or a
 * ride OTP, ending with closing km and the fare, the duty-slip photo upload, support and dispute
 * forms, and rating. Each test signs the driver in, makes its trips on ReplacementServer with the
 * Trips helpers and taps through the screens. It then checks the trip record on the server. Waits
 * are either polled with AppRun.waitFor or run for a fixed time with AppRun.run, as replies and
 * fragment changes come asynchronously.
 */
package com.driver.mobility.paya;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.*;
import android.provider.*;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.trip.GiveRatingTripProviderFragment;
import com.driver.mobility.paya.fragment.trip.driver.*;
import com.driver.mobility.paya.fragment.trip.startnendtrip.*;
import com.driver.mobility.paya.fragment.trip.tripdetail.*;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.LatLng;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

import static com.driver.mobility.paya.Trips.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-26 and 28-33: the driver's trips from the dashboard's "my trips" on, against the server. */
@RunWith(AppTestRunner.class)
public class TripsTest {

    /**
     * Signed-in home activity, built again for each test.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // resaon_value is static and outlives a test; resetting it keeps a reason chosen earlier
        // from letting a cancel through without one.
        CancelTripAdapter.resaon_value = "";
        home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // Every test starts from the dashboard, which the helpers leave from.
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverDashboardFragment, 10000));
    }

    @Test
    public void listsShowTheDriversTripsAndTheFilterPicksByStatus() throws Exception {
        String accepted = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        String cancelled = acceptedTrip(CUSTOMER, "ONE_WAY_TRIP");
        // The second trip is cancelled on the server directly, not through the app.
        ReplacementServer.cancelTripByProvider(cancelled, "plans changed");

        home.findViewById(R.id.my_tip).performClick();
        // The accepted trip is the one upcoming row; the past list holds both, as it shows all
        // statuses.
        assertTrue(AppRun.waitFor(() -> rows(home, DriverUpcomingFragment.class) == 1
                && rows(home, DriverPastFragment.class) == 2, 10000));
        assertTrue(texts(list(home, DriverUpcomingFragment.class)).contains(accepted));
        // The filter dialog's cancel option keeps only cancelled trips; 300 ms lets the list
        // redraw.
        page(home, DriverPastFragment.class).findViewById(R.id.img_new).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        AppRun.run(300);
        String past = texts(list(home, DriverPastFragment.class));
        assertTrue(past.contains(cancelled) && !past.contains(accepted));
    }

    @Test
    public void detailDrawsTheRouteFromPickupToDrop() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "ONE_WAY_TRIP");
        DriverTripDetailPage detail = openDetail(home, paya);

        // One-element array, since the map callback cannot assign a local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Polled until the map is ready and the route polyline has been added.
        assertTrue(AppRun.waitFor(() -> map[0] != null && !map[0].getPolylines().isEmpty(), 5000));
        List<LatLng> route = map[0].getPolylines().get(0).getPoints();
        // The route begins at the pickup latitude 26.9157 and ends at the drop longitude 78.0081,
        // both from acceptedTrip.
        assertEquals(26.9157, route.get(0).latitude, 1e-9);
        assertEquals(78.0081, route.get(route.size() - 1).longitude, 1e-9);
        // The customer's name, as the server holds it, is shown after the cust_name label.
        assertTrue(AppRun.screen(home).contains("cust_name: Asha Verma"));
    }

    @Test
    public void cancelNeedsAReasonThenTheTripLeavesTheUpcomingList() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        openDetail(home, paya);

        home.findViewById(R.id.cancel_trip_btn).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Cancelling with no reason picked only shows a toast and keeps the dialog.
        reasons.findViewById(R.id.cancel_trip).performClick();
        assertEquals(home.getString(R.string.please_select_reason), ShadowToast.getTextOfLatestToast());
        // 300 ms lets the reasons list lay out its rows before the first one is tapped.
        AppRun.run(300);
        RecyclerView list = reasons.findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.radio_reason).performClick();
        reasons.findViewById(R.id.cancel_trip).performClick();
        // The confirmation's OK is found by its text in the latest dialog's decor view.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.ok)).performClick();

        // Polled as one condition: the server has the trip Cancelled, the trips list is back, and
        // the trip has left upcoming for the past list.
        assertTrue(AppRun.waitFor(() -> "Cancelled".equals(ReplacementServer.trip(paya).get("trip_status"))
                && shown(home) instanceof DriverTripsFragment && rows(home, DriverPastFragment.class) == 1
                && rows(home, DriverUpcomingFragment.class) == 0, 10000));
        // The first reason row is the vehicle-breakdown string, and that is what the server
        // stores.
        assertEquals(home.getString(R.string.vehicle_breakdown), ReplacementServer.trip(paya).get("cancel_reason"));

        // The next trip's cancel starts without a reason again.
        String next = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        // Back to the dashboard, so openDetail taps my trips again for the new trip.
        home.findViewById(R.id.back_button).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverDashboardFragment, 5000));
        openDetail(home, next);
        home.findViewById(R.id.cancel_trip_btn).performClick();
        // Clearing toasts makes the next assertion see a new toast, not the one from the first
        // trip.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_trip).performClick();
        assertEquals(home.getString(R.string.please_select_reason), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startNeedsTheOpeningKm() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        StartTripFragment start = openStart(home, paya);

        // OK with no opening km shows the message instead of starting.
        start.getView().findViewById(R.id.buttonOk).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains(home.getString(R.string.pls_enter_opening_km)), 3000));
        startWithKm(home, start, "012345");
        assertEquals("Running", ReplacementServer.trip(paya).get("trip_status"));
        // The km is kept as the typed string with its leading zero.
        assertEquals("012345", ReplacementServer.trip(paya).get("starting_km"));
        // The driver's runningtrip_id points at the started trip's _id.
        assertEquals(ReplacementServer.trip(paya).get("_id"), ReplacementServer.user(DRIVER).get("runningtrip_id"));
    }

    @Test
    public void pointToPointStartNeedsTheRideOtp() throws Exception {
        // source is overridden through the extra pairs, making this a point-to-point trip.
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL", "source", "point_to_point");
        StartTripFragment start = openStart(home, paya);
        TextView otp = start.getView().findViewById(R.id.enter_otp);

        String otpOnServer = (String) ReplacementServer.trip(paya).get("tripotp");
        // Types a code that cannot match: 2222 when the server's is 1111, otherwise 1111.
        otp.setText(otpOnServer.equals("1111") ? "2222" : "1111");
        // The toast comes as soon as the code is typed, before OK is tapped.
        assertEquals(home.getString(R.string.please_enter_correct_otp), ShadowToast.getTextOfLatestToast());
        start.getView().findViewById(R.id.buttonOk).performClick();
        AppRun.run(500);
        // After 500 ms a wrong-code OK has still left the trip ACCEPTED.
        assertEquals("ACCEPTED", ReplacementServer.trip(paya).get("trip_status"));
        otp.setText(otpOnServer);
        start.getView().findViewById(R.id.buttonOk).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripsFragment, 5000));
        assertEquals("Running", ReplacementServer.trip(paya).get("trip_status"));
    }

    @Test
    public void aTripStartedAndEndedFromTheAppIsClosedWithTheKmAndFare() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        // Started at 1000 through the app, so the end page compares against that.
        startWithKm(home, openStart(home, paya), "001000");
        Fragment end = openEnd(home, paya);
        assertTrue(end instanceof EndTripFragment);

        TextView km = end.getView().findViewById(R.id.otp_view);
        km.setText("001000");
        end.getView().findViewById(R.id.buttonOk).performClick();
        // A closing km equal to the opening km is refused with the closing-greater message.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains(home.getString(R.string.closing_km_gt_st_km)), 3000));
        km.setText("001050");
        end.getView().findViewById(R.id.buttonOk).performClick();

        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripsFragment, 10000));
        Map<String, Object> trip = ReplacementServer.trip(paya);
        assertEquals("Rating Pending", trip.get("trip_status"));
        assertEquals("001050", trip.get("closing_km"));
        // 1050 minus the opening 1000 gives 50 km.
        assertEquals(50.0, trip.get("actual_running_km"));
        // 4 hours / 40 km for 1200, 10 km more at 11: 1310, + 5 % conveyance fee and 5 % GST.
        assertEquals(1310.0, trip.get("trip_fare"));
        // 1310 plus 5 % conveyance (65.5) and 5 % GST (65.5), both taken on 1310, gives 1441.
        assertEquals(1441.0, trip.get("packages"));
        // Ending clears the driver's running trip.
        assertEquals("", ReplacementServer.user(DRIVER).get("runningtrip_id"));
    }

    @Test
    public void aCapturedDutySlipIsUploadedToTheTrip() throws Exception {
        String paya = endedTrip(CUSTOMER, "LOCAL_RENTAL");
        openDetail(home, paya);
        // Registers an activity for the image-capture action in the shadow package manager, so the
        // capture intent resolves.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "com.example.camera";
                    activityInfo.name = "Camera";
                }});

        home.findViewById(R.id.duty_slip_btn).performClick();
        // The tap must start an image-capture intent.
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40 by 60 PNG is written to BaseFragment.currentPhotoPath before the result is
        // delivered, since a camera writes to the file and returns no data.
        try (FileOutputStream out = new FileOutputStream(BaseFragment.currentPhotoPath)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with null data hands the captured file to the app, which then shows the slip
        // preview.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DutySlipShowDriverFragment, 5000));
        home.findViewById(R.id.upload).performClick();

        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripDetailPage, 10000));
        String url = (String) ReplacementServer.trip(paya).get("dutyslipimgurl");
        // The server stores the upload under a path starting with trip/; the URL is the failure
        // message.
        assertTrue(url, url.startsWith("trip/"));
    }

    @Test
    public void supportSendsTheDriversQuery() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        openDetail(home, paya);
        home.findViewById(R.id.support_btn).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof TripSupportFragment, 3000));

        View support = shown(home).getView();
        ((TextView) support.findViewById(R.id.mob_no)).setText(AppRun.DRIVER_MOBILE);
        ((TextView) support.findViewById(R.id.share_detail)).setText("Customer not at pickup");
        support.findViewById(R.id.send).performClick();
        // Exactly one help request must reach the server, carrying the typed text as query.
        assertTrue(AppRun.waitFor(() -> ReplacementServer.helpRequests().size() == 1, 5000));
        assertEquals("Customer not at pickup", ReplacementServer.helpRequests().get(0).get("query"));
    }

    @Test
    public void aDisputeSendsTheTypedReason() throws Exception {
        String paya = acceptedTrip(CUSTOMER, "LOCAL_RENTAL");
        openDetail(home, paya);
        home.findViewById(R.id.support_btn).performClick();
        // 300 ms lets the support page appear before its dispute entry is tapped.
        AppRun.run(300);
        shown(home).getView().findViewById(R.id.dispute_lay).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DisputeFragment, 3000));
        Fragment dispute = shown(home);

        // lay5 picks a dispute option; the typed text goes with it.
        dispute.getView().findViewById(R.id.lay5).performClick();
        ((TextView) dispute.getView().findViewById(R.id.share_detail)).setText("Toll not paid");
        dispute.getView().findViewById(R.id.submit_btn).performClick();

        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripDetailPage, 10000));
        // A dispute changes the trip status and is stored with the typed comments.
        assertEquals("Dispute", ReplacementServer.trip(paya).get("trip_status"));
        assertEquals("Toll not paid", ReplacementServer.disputes().get(0).get("comments"));
    }

    @Test
    public void theDriverRatesTheTripProvider() throws Exception {
        String paya = endedTrip(CUSTOMER, "LOCAL_RENTAL");
        View rating = openRating(paya);
        // Submitting with no stars shows the rating message.
        rating.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains(home.getString(R.string.please_provide_rating)), 3000));
        star(rating, R.id.ratingBar_driver);
        submitOfflineThenOnline(rating);

        assertTrue(AppRun.waitFor(() -> "Completed".equals(ReplacementServer.trip(paya).get("trip_status")), 5000));
        // Four stars are stored as 4.0 for the provider.
        assertEquals(4.0, ReplacementServer.trip(paya).get("ratingforprovider"));
    }

    @Test
    public void anOperatorsTripRatesTheDriverAndTheVehicle() throws Exception {
        // An operator-owned trip shows a vehicle rating bar as well as the driver bar.
        String paya = endedTrip(OPERATOR, "LOCAL_RENTAL");
        View rating = openRating(paya);
        star(rating, R.id.ratingBar_driver);
        star(rating, R.id.ratingBar_vehicle);
        submitOfflineThenOnline(rating);

        assertTrue(AppRun.waitFor(() -> "Completed".equals(ReplacementServer.trip(paya).get("trip_status")), 5000));
        // The vehicle bar's four stars land in rating_vehicle.
        assertEquals(4.0, ReplacementServer.trip(paya).get("rating_vehicle"));
    }

    /** Rating Pending and Completed trips have the rating button off; a disputed ended trip keeps it on. */
    private View openRating(String paya) throws Exception {
        // Posts a dispute on the ended trip first, so the rating button is on.
        AppRun.post("trip/adddispute", "{\"paya_id\":\"" + paya + "\",\"comments\":\"Late payment\"}");
        openDetail(home, paya);
        home.findViewById(R.id.give_rating_btn).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof GiveRatingTripProviderFragment, 3000));
        return shown(home).getView();
    }

    /** Four of five stars. */
    private static void star(View rating, int bar) {
        View stars = rating.findViewById(bar);
        // Down and up at the same time and spot make one tap; with five stars each 20 % of the
        // width, 0.7 of the width falls in the fourth.
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
    }

    /** Offline the submit fails with the message and the button on again; then it is sent online. */
    private void submitOfflineThenOnline(View rating) {
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline try.
        NetworkInfo up = network.getActiveNetworkInfo();
        // No active network makes the app report no internet.
        shadowOf(network).setActiveNetworkInfo(null);
        rating.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains(home.getString(R.string.no_internet)), 3000));
        // The failed submit must leave the button enabled for a retry.
        assertTrue(rating.findViewById(R.id.btn_submit).isEnabled());
        shadowOf(network).setActiveNetworkInfo(up);
        // With the network restored the same button sends the rating.
        rating.findViewById(R.id.btn_submit).performClick();
    }
}
