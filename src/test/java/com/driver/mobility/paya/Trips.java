/*
 * Helpers that create trips on ReplacementServer in the states the tests need and drive the home
 * screen's trip pages. acceptedTrip creates a trip and posts the driver's acceptance; started and
 * endedTrip post a start and a completion on top, each keyed by the returned paya id. The screen
 * helpers go from the container's fragment to a child page of the trips list, its recycler and a
 * row found by text. openDetail, openStart and openEnd chain these from the dashboard, and their
 * waits keep each step from running before the screen is there.
 */
package com.driver.mobility.paya;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.trip.driver.DriverPastFragment;
import com.driver.mobility.paya.fragment.trip.driver.DriverTripsFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.StartTripFragment;
import com.driver.mobility.paya.fragment.trip.tripdetail.DriverTripDetailPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertTrue;

/** Trips on the server and the trip screens, for TripsTest and EndTripFareTest. */
final class Trips {

    /**
     * Server ids: DRIVER accepts and runs the trips and is the user whose running trip is read;
     * CUSTOMER and OPERATOR serve as trip owners.
     */
    static final String DRIVER = "5e1a00000000000000000011";
    static final String CUSTOMER = "5e1a00000000000000000002";
    static final String OPERATOR = "5e1a00000000000000000001";

    private Trips() {
    }

    // ---- trips made as the customer's app (trip/add) and the driver's app (offer answer, start, end) make them

    static String acceptedTrip(String owner, String type, Object... more) throws Exception {
        Map<String, Object> t = new HashMap<>();
        // Pickup is given by platitude and plongitude and drop by dlatitude and dlongitude; the
        // detail test checks its route against these.
        Object[] base = {"owner_id", owner, "trip_type", type, "source", "app", "vehicle_model", "Swift Dzire",
                "vehicle_id", "5e1b00000000000000000021", "from_city", "Jaipur", "to_city", "Agra",
                "package_name", "4 hr / 40 km", "pckg_hr", 4, "per_hour", "40", "base_rate", 1200,
                "platitude", "26.9157", "plongitude", "75.8043", "dlatitude", "27.1767", "dlongitude", "78.0081"};
        // more is put after base, so a key in more replaces the base value (the point-to-point
        // test replaces source). Both arrays must hold key, value pairs; an odd length would index
        // past the end.
        for (Object[] pairs : new Object[][]{base, more}) {
            for (int i = 0; i < pairs.length; i += 2) {
                t.put((String) pairs[i], pairs[i + 1]);
            }
        }
        // The paya_id of the created trip keys every later post and lookup.
        String paya = (String) ReplacementServer.createTrip(t).get("paya_id");
        // The acceptance is posted as DRIVER, as the driver's app answers an offer.
        AppRun.post("trip/accrptedornotLocalrental", "{\"payaid\":\"" + paya + "\",\"self_id\":\"" + DRIVER
                + "\",\"isaccept\":true,\"ttype\":\"LocalRentalResponse\"}");
        return paya;
    }

    /** Started at opening km 1000, minutesAgo minutes ago. */
    static void started(String paya, long minutesAgo) throws Exception {
        // minutesAgo of 60 gives now minus 3,600,000 ms.
        Date at = new Date(System.currentTimeMillis() - minutesAgo * 60000);
        // Locale.ENGLISH keeps month names and AM/PM in English whatever the default locale; the
        // opening km goes as the six-digit string 001000.
        AppRun.post("trip/started", "{\"payaid\":\"" + paya + "\",\"starting_km\":\"001000\",\"starting_dt\":\""
                + new SimpleDateFormat("d-MMM-yyyy,hh:mm a", Locale.ENGLISH).format(at) + "\",\"wait_time\":0}");
    }

    /** Ended at closing km 1040 without a rating: Rating Pending. */
    static String endedTrip(String owner, String type) throws Exception {
        String paya = acceptedTrip(owner, type);
        started(paya, 60);
        // Closing 1040 against opening 1000 makes 40 km; a rating of 0 leaves the trip unrated.
        AppRun.post("trip/completed", "{\"payaid\":\"" + paya + "\",\"closing_km\":\"001040\",\"ratingforprovider\":0,"
                + "\"closing_dt\":\"1-Jan-2030,10:00 AM\",\"closing_dt_iso\":\"2030-01-01\"}");
        return paya;
    }

    // ---- the screens

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Dashboard "my trips", then the trip's row in the past list (all statuses). */
    static DriverTripDetailPage openDetail(HomeActivity home, String paya) {
        // Taps my trips only when not already on the trips list, since openStart and openEnd reach
        // this again from there.
        if (!(shown(home) instanceof DriverTripsFragment)) {
            home.findViewById(R.id.my_tip).performClick();
        }
        assertTrue(AppRun.waitFor(() -> row(home, paya) != null, 10000));
        // The row is looked up again because the lambda's result is not kept.
        row(home, paya).findViewById(R.id.click_list_detail).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripDetailPage, 5000));
        return (DriverTripDetailPage) shown(home);
    }

    /** The detail page's 5 s clock arms Start once the pickup is 20 minutes away. */
    static StartTripFragment openStart(HomeActivity home, String paya) {
        openDetail(home, paya);
        // Start is armed only by the detail page's clock, so the tap is repeated, each try waiting
        // 50 ms for the start page, for up to 5 s.
        assertTrue(AppRun.waitFor(() -> home.findViewById(R.id.start_end_trip_btn).performClick()
                && AppRun.waitFor(() -> shown(home) instanceof StartTripFragment, 50), 5000));
        return (StartTripFragment) shown(home);
    }

    /**
     * Types the km into the start page's otp_view field and taps OK; passes once the trips list is
     * back within 10 s.
     */
    static void startWithKm(HomeActivity home, StartTripFragment start, String km) {
        ((TextView) start.getView().findViewById(R.id.otp_view)).setText(km);
        start.getView().findViewById(R.id.buttonOk).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverTripsFragment, 10000));
    }

    static Fragment openEnd(HomeActivity home, String paya) {
        openDetail(home, paya);
        home.findViewById(R.id.start_end_trip_btn).performClick();
        // A fixed 1000 ms wait, after which whatever fragment shows is returned; callers check its
        // type.
        AppRun.run(1000);
        return shown(home);
    }

    static View page(HomeActivity home, Class<?> type) {
        // Off the trips list the loop runs over an empty list, so the result is null.
        for (Fragment f : shown(home) instanceof DriverTripsFragment
                ? shown(home).getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    static RecyclerView list(HomeActivity home, Class<?> type) {
        View page = page(home, type);
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    static int rows(HomeActivity home, Class<?> type) {
        RecyclerView list = list(home, type);
        // -1 marks a page, list or adapter not there yet, apart from a loaded list with 0 rows.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(HomeActivity home, String paya) {
        RecyclerView list = list(home, DriverPastFragment.class);
        // Only rows laid out as children are searched, and a row matches when the paya id appears
        // anywhere in its text.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(paya)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String texts(View view) {
        // Depth-first, each TextView's text followed by a newline.
        String out = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    static View withText(View view, String text) {
        // An exact match by contentEquals; the first hit in depth-first order ends the search.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
