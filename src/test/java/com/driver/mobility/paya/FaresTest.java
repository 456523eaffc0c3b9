/*
 * Checks the fare forms on the duty screens. The point-to-point fare manager saves four rates to
 * the vehicle on the server and shows them again in a new activity, and it refuses a missing or
 * zero base fare. The future one-way fare form splits a typed amount into its GST and the fare
 * without it. The screens are reached through DutyScreens helpers, while fields, type and split
 * read and write the four fare fields or the two split totals by view id.
 */
package com.driver.mobility.paya;

import android.view.View;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.AddFareFutureOneway;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.fragment.trip.PointToPointFareManager;

import replacement.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15 (point-to-point fares) and the fare rules of jobs 15 and 16. */
@RunWith(AppTestRunner.class)
public class FaresTest extends DutyScreens {

    @Test
    public void pointToPointFaresAreSavedAndShownAgain() {
        View fares = dutyRow(home, R.id.point_to_point, PointToPointFareManager.class).getView();
        // The values the form shows before any are saved.
        assertEquals("50.0 12.0 1.0 2.0", fields(fares));
        type(fares, "80", "15", "2", "3");
        fares.findViewById(R.id.buttonOk).performClick();

        assertTrue(AppRun.waitFor(() -> Boolean.TRUE.equals(ReplacementServer.vehicle(VEHICLE).get("point_to_point")), 5000));
        // The saved rates arrive as doubles, though they were typed as whole numbers.
        assertEquals("{fare=80.0, rate_per_km=15.0, ride_time_charge=2.0, waiting_fee_per_min=3.0}",
                String.valueOf(ReplacementServer.vehicle(VEHICLE).get("point_to_point_rate")));
        assertTrue(AppRun.waitFor(() -> TestFragment.click_point_to_point == 2, 5000));
        showsUp(home, TestFragment.class);

        // A new activity reads the rates back, so they outlive the screen they were typed on.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("80.0 15.0 2.0 3.0", fields(dutyRow(again, R.id.point_to_point, PointToPointFareManager.class).getView()));
    }

    @Test
    public void aPointToPointBaseFareMustBeGivenAndAboveZero() {
        View fares = dutyRow(home, R.id.point_to_point, PointToPointFareManager.class).getView();
        // A lone dot is not a number and is refused as an invalid base fare.
        type(fares, ".", "15", "2", "3");
        fares.findViewById(R.id.buttonOk).performClick();
        assertTrue(says(home, R.string.please_add_valid_base));

        // An empty base fare gets a different message from the invalid one.
        type(fares, "", "15", "2", "3");
        fares.findViewById(R.id.buttonOk).performClick();
        assertTrue(says(home, R.string.please_add_valid_vehicle));

        type(fares, "0", "15", "2", "3");
        fares.findViewById(R.id.buttonOk).performClick();
        assertTrue(says(home, R.string.please_add_valid_base));
        AppRun.run(300);
        // None of the three attempts turned point-to-point on for the vehicle.
        assertEquals(false, ReplacementServer.vehicle(VEHICLE).get("point_to_point"));
    }

    @Test
    public void aFutureFareHoldsFivePercentGstAndNeedsATime() {
        futureBookings(home).getView().findViewById(R.id.add_fare).performClick();
        View fare = showsUp(home, AddFareFutureOneway.class).getView();
        TextView amount = fare.findViewById(R.id.fare);

        amount.setText("210");
        // 210 is taken to include 5 % GST: 210 / 1.05 = 200, and the 10 left over is the GST.
        assertEquals("10.00 200.00", split(fare));
        amount.setText("0");
        // Zero leaves the previous split showing.
        assertEquals("10.00 200.00", split(fare));
        amount.setText(".");
        // An amount that cannot be parsed resets both totals to zero.
        assertEquals("0.00 0.00", split(fare));
        amount.setText("1000");
        // 1000 / 1.05 = 952.38 to two places, and 1000 - 952.38 = 47.62.
        assertEquals("47.62 952.38", split(fare));

        fare.findViewById(R.id.buttonOk).performClick();
        // Saving with no available time is refused with this message, and nothing is stored.
        assertTrue(says(home, R.string.available_time));
        AppRun.run(300);
        assertEquals(0, ReplacementServer.availability(VEHICLE).size());
    }

    /** The four fare fields, space-separated. */
    static String fields(View fares) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.fare, R.id.rate_per_km, R.id.ride_time_charge, R.id.waiting_fee_per_min}) {
            // Puts spaces only between values, never before the first.
            out.append(out.length() > 0 ? " " : "").append(((TextView) fares.findViewById(id)).getText());
        }
        return out.toString();
    }

    static void type(View fares, String... values) {
        int[] ids = {R.id.fare, R.id.rate_per_km, R.id.ride_time_charge, R.id.waiting_fee_per_min};
        // values needs at least four entries, one per field in the same order as fields(); fewer
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            ((TextView) fares.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** The GST and the fare without it, as shown. */
    static String split(View fare) {
        return ((TextView) fare.findViewById(R.id.gst)).getText() + " "
                + ((TextView) fare.findViewById(R.id.total_fare)).getText();
    }
}
