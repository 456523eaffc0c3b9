/*
 * Opens the ratings screen from the dashboard and checks the rating, completed-trip count and trip
 * id it shows against ReplacementServer, both online and offline. Its static helpers sign the
 * driver in, go back to the dashboard, switch the active network and read views or the current
 * fragment; ProfileTest reuses them.
 */
package com.driver.mobility.paya;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.DriverMyTripFragment;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;


import replacement.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the dashboard's rating opens the driver's rating, completed-trip count and past trips. */
@RunWith(AppTestRunner.class)
public class RatingsTest {

    static final String DRIVER = "5e1a00000000000000000011";

    @Before
    public void setUp() {
        // Each test starts from the seeded server.
        AppRun.server();
    }

    @Test
    public void ratingViewShowsTheServersRatingAndCompletedTrips() throws Exception {
        HomeActivity home = dashboard();
        // Created before the screen opens, so the first fetch already includes this trip.
        String payaId = completedTrip();

        openRatings(home);
        assertTrue(AppRun.waitFor(() -> text(home, R.id.total_trips).equals("1"), 5000));
        // The shown rating must equal the server's value as String.valueOf renders it.
        assertEquals(String.valueOf(ReplacementServer.user(DRIVER).get("rating")), text(home, R.id.total_rating));
        assertEquals("5-Star", text(home, R.id.text_star));
        assertTrue(AppRun.waitFor(() -> text(home, R.id.paya_id).equals(payaId), 5000));
    }

    @Test
    public void offlineItShowsTheLastFetchedTripsOrToastsWhenThereAreNone() throws Exception {
        HomeActivity home = dashboard();
        String payaId = completedTrip();
        // With no active network and nothing fetched yet, the screen only shows a toast.
        NetworkInfo network = online(null);

        openRatings(home);
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        online(network);
        back(home);
        openRatings(home);
        assertTrue(AppRun.waitFor(() -> text(home, R.id.total_trips).equals("1"), 5000));
        ReplacementServer.reset(); // the trip is gone from the server: what shows now is the cache
        online(null);
        back(home);
        openRatings(home);
        // Read at once, without waiting: offline, the list comes from what the earlier online
        // visit fetched.
        assertEquals("1", text(home, R.id.total_trips));
        assertEquals(payaId, text(home, R.id.paya_id));
    }

    static HomeActivity dashboard() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverDashboardFragment, 10000));
        // Lets the dashboard's start-up work finish before a test clicks anything.
        AppRun.run(1000);
        return home;
    }

    static void back(HomeActivity home) {
        shown(home).getView().findViewById(R.id.back_button).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverDashboardFragment, 5000));
        AppRun.run(500);
    }

    static void openRatings(HomeActivity home) {
        home.findViewById(R.id.rate_view).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverMyTripFragment, 5000));
    }

    /** Sets the active network (null = offline); returns the one before. */
    static NetworkInfo online(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        // null makes getActiveNetworkInfo return null, which the app treats as offline. Returning
        // the previous value lets the test restore it later.
        shadowOf(manager).setActiveNetworkInfo(network);
        return before;
    }

    /** A city ride of driver 1 (seed), accepted, run and closed on the server: Completed. */
    static String completedTrip() throws Exception {
        String payaId = Trips.acceptedTrip(Trips.CUSTOMER, "LOCAL_RENTAL", "source", "point_to_point");
        String id = "{\"payaid\":\"" + payaId + "\",";
        // Starts the trip at 100 km, then closes it at 140 km with a provider rating of 4.
        AppRun.post("trip/started", id + "\"starting_km\":\"100\"}");
        AppRun.post("trip/completed", id + "\"closing_km\":\"140\",\"ratingforprovider\":4}");
        return payaId;
    }

    static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        // Returns empty rather than failing when the view is not inflated yet, so waitFor
        // conditions can poll safely.
        return view == null ? "" : view.getText().toString();
    }

    static Fragment shown(HomeActivity home) {
        // The fragment now in HomeActivity's container, or null if there is none.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
