/*
 * Tests of one-way availability, route picking, future bookings and their calendar. Each test
 * drives the screens through the inherited helpers and the home activity, then checks the records
 * ReplacementServer keeps for VEHICLE. Network answers come back on the main looper, so each step
 * that waits on the server polls with AppRun.waitFor. The static helpers turn the server's maps
 * into strings, set times, build dates as the app writes them, and tap calendar days by their
 * position on screen.
 */
package com.driver.mobility.paya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.ViewFutureBookingActivity;
import com.driver.mobility.paya.fragment.AddFareFutureOneway;
import com.driver.mobility.paya.fragment.CitiesFragment;
import com.driver.mobility.paya.fragment.FutureBookingModule;
import com.driver.mobility.paya.fragment.SelectRoutesWithRateFragment;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.fragment.VehicelAvailabilityForDriver;
import com.driver.mobility.paya.utilities.ui.payafuturebookingcalendar.CustomCalendar;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import replacement.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13, 14, 16 and 17: one-way availability, routes, future bookings and their calendar. */
@RunWith(AppTestRunner.class)
public class AvailabilityTest extends DutyScreens {

    @Test
    public void oneWayAvailabilityKeepsCurrentCityRoutesAndRatesOnTheServer() throws Exception {
        // The rates stand in the other order than the routes.
        AppRun.post("vehicles/add", "{\"_id\":\"" + VEHICLE + "\",\"priority_city_rate\":[{\"from_city\":\"Jaipur\","
                + "\"to_city\":\"Agra\",\"rate\":12},{\"from_city\":\"Jaipur\",\"to_city\":\"Delhi\",\"rate\":12}]}");
        // The list shows the routes in the order Jaipur Delhi, then Jaipur Agra.
        VehicelAvailabilityForDriver screen = dutyRow(home, R.id.one_way, VehicelAvailabilityForDriver.class);
        RecyclerView routes = screen.getView().findViewById(R.id.horizontal_recycler_view);
        assertEquals("Jaipur Delhi, Jaipur Agra", rows(routes));

        // AddressBook answers the Geocoder lookup, so the picked place resolves to a locality and
        // position.
        AddressBook.add("Connaught Place", 28.6315, 77.2167, "New Delhi");
        screen.getView().findViewById(R.id.city_loc).performClick();
        pickPlace("Connaught Place");
        assertTrue(AppRun.waitFor(() -> "Delhi".equals(ReplacementServer.vehicle(VEHICLE).get("current_city")), 5000));

        // Row 1 is Jaipur Agra, so the later checks expect no rate to Agra.
        row(routes, 1).findViewById(R.id.remove_city_icon).performClick();
        screen.getView().findViewById(R.id.drop_location).performClick();
        SelectRoutesWithRateFragment picker = showsUp(home, SelectRoutesWithRateFragment.class);
        RecyclerView known = picker.getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rows(known).contains("Mumbai Pune"), 5000));
        tap(known, "Mumbai Pune", R.id.iv_check_location);
        assertTrue(AppRun.waitFor(() -> rates().contains("from_city=Mumbai, to_city=Pune"), 5000));
        // Lets pending main-looper work finish before saving.
        AppRun.run(300);

        screen.getView().findViewById(R.id.save).performClick();
        assertTrue(AppRun.waitFor(() -> Boolean.TRUE.equals(ReplacementServer.vehicle(VEHICLE).get("oneWay")), 5000));
        showsUp(home, TestFragment.class);
        Map<String, Object> vehicle = ReplacementServer.vehicle(VEHICLE);
        assertEquals("Delhi", vehicle.get("base_city"));
        // The position is stored with longitude first, then latitude, then 0.0.
        assertEquals("[77.2167, 28.6315, 0.0]", String.valueOf(vehicle.get("location")));
        assertTrue(rates().contains("from_city=Jaipur, to_city=Delhi") && !rates().contains("to_city=Agra"));

        // A fresh HomeActivity loads everything from the server again, so what the screen shows
        // proves what was saved.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VehicelAvailabilityForDriver reopened = dutyRow(again, R.id.one_way, VehicelAvailabilityForDriver.class);
        assertEquals("Delhi", ((TextView) reopened.getView().findViewById(R.id.city_name)).getText().toString());
        assertEquals("Jaipur Delhi, Mumbai Pune", rows(reopened.getView().findViewById(R.id.horizontal_recycler_view)));
    }

    @Test
    public void aRouteAlreadyListedIsRefusedWithAMessage() {
        // Relies on the vehicle starting with exactly the two routes Jaipur Delhi and Jaipur Agra,
        // as the asserts below expect.
        VehicelAvailabilityForDriver screen = dutyRow(home, R.id.one_way, VehicelAvailabilityForDriver.class);
        screen.getView().findViewById(R.id.drop_location).performClick();
        RecyclerView known = showsUp(home, SelectRoutesWithRateFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rows(known).contains("Jaipur Agra"), 5000));

        tap(known, "Jaipur Agra", R.id.iv_check_location);
        assertEquals("This City already present in the list", ShadowToast.getTextOfLatestToast());
        // Gives any posting time to finish before checking that nothing was added.
        AppRun.run(300);
        assertEquals("Jaipur Delhi, Jaipur Agra", rows(screen.getView().findViewById(R.id.horizontal_recycler_view)));
        assertEquals(2, ((List<?>) ReplacementServer.vehicle(VEHICLE).get("priority_city")).size());

        screen.getView().findViewById(R.id.back_button).performClick();
        showsUp(home, TestFragment.class);
    }

    @Test
    public void theCityPickerReturnsTwoDifferentCitiesAsANewRoute() {
        VehicelAvailabilityForDriver screen = dutyRow(home, R.id.one_way, VehicelAvailabilityForDriver.class);
        screen.getView().findViewById(R.id.drop_location).performClick();
        SelectRoutesWithRateFragment routes = showsUp(home, SelectRoutesWithRateFragment.class);
        View picker = routes.getView();
        // Choosing a destination with no pickup set, then switching with no destination set, each
        // gives its message.
        press(picker.findViewById(R.id.ll_to));
        assertEquals(home.getString(R.string.please_select_pickup_loc), ShadowToast.getTextOfLatestToast());
        press(picker.findViewById(R.id.iv_switch_location));
        assertEquals(home.getString(R.string.please_select_drop_loc), ShadowToast.getTextOfLatestToast());

        press(picker.findViewById(R.id.ll_from));
        View cities = showsUp(home, CitiesFragment.class).getView();
        TextView search = cities.findViewById(R.id.et_search_city);
        search.setText("jaip");
        RecyclerView all = cities.findViewById(R.id.rv_all_city);
        assertEquals("Jaipur", rows(all, R.id.tv_city_name));
        // Deleting index 3 turns "jaip" into "jai", which matches both Jaipur and Jaisalmer.
        search.getEditableText().delete(3, 4);
        assertEquals("Jaipur, Jaisalmer", rows(all, R.id.tv_city_name));
        row(all, 0).findViewById(R.id.tv_city_name).performClick();
        assertEquals("Jaipur", ((TextView) picker.findViewById(R.id.tv_from)).getText().toString());
        AppRun.run(500);
        // After a pickup city is chosen, the routes picker is shown again.
        assertEquals(routes, shown(home));

        press(picker.findViewById(R.id.ll_to));
        // Picking the pickup city again as the destination is refused.
        tap(showsUp(home, CitiesFragment.class).getView().findViewById(R.id.rv_top_location), "Jaipur", R.id.tv_city, R.id.tv_city);
        assertEquals(home.getString(R.string.please_select_another_city), ShadowToast.getTextOfLatestToast());
        press(picker.findViewById(R.id.ll_to));
        tap(showsUp(home, CitiesFragment.class).getView().findViewById(R.id.rv_top_location), "Mumbai", R.id.tv_city, R.id.tv_city);

        // A valid second city brings back the availability screen and stores the route as a rate.
        assertTrue(AppRun.waitFor(() -> shown(home) == screen && rates().contains("from_city=Jaipur, to_city=Mumbai"), 5000));
    }

    @Test
    public void aFutureBookingIsStoredWithItsFareAndListed() {
        View plan = futureBookings(home).getView();
        // Saving with nothing chosen gives the availability-time message.
        plan.findViewById(R.id.save).performClick();
        assertTrue(says(home, R.string.please_select_avali_time));

        plan.findViewById(R.id.city_loc).performClick();
        RecyclerView known = showsUp(home, SelectRoutesWithRateFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(AppRun.waitFor(() -> rows(known).contains("Jaipur Agra"), 5000));
        tap(known, "Jaipur Agra", R.id.iv_check_location);
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof FutureBookingModule, 5000));
        // Clicks the calendar's second cell, which the test takes to be tomorrow.
        row(plan.findViewById(R.id.calendarView), 1).performClick();
        String tomorrow = day(1);
        setTime(plan, 9, 15);
        assertEquals("09:15 AM", ((TextView) plan.findViewById(R.id.time_text)).getText().toString());

        plan.findViewById(R.id.add_fare).performClick();
        View fare = showsUp(home, AddFareFutureOneway.class).getView();
        ((TextView) fare.findViewById(R.id.fare)).setText("3150");
        ((TextView) fare.findViewById(R.id.kms)).setText("250");
        ((TextView) fare.findViewById(R.id.extra_km)).setText("13");
        fare.findViewById(R.id.buttonOk).performClick();

        assertTrue(AppRun.waitFor(() -> ReplacementServer.availability(VEHICLE).size() == 1, 5000));
        Map<String, Object> booking = ReplacementServer.availability(VEHICLE).get(0);
        assertEquals(tomorrow, booking.get("available_date"));
        // Rate 3150 is stored as total_fare 3000 plus gst 150, that is 5% of 3000.
        assertEquals("[{rate=3150.0, upto=250, extra_km=13.0, total_fare=3000.0, gst=150.0, from_city=Jaipur, to_city=Agra}]",
                String.valueOf(booking.get("priority_city_rate")));
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof FutureBookingModule, 5000));
        RecyclerView list = plan.findViewById(R.id.recy_list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null, 5000));
        // Each row reads as date, route and time, in that order.
        assertEquals(tomorrow + " Jaipur->Agra 09:15 AM", rows(list, R.id.date, R.id.city, R.id.time));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.future_booking).getVisibility());

        plan.findViewById(R.id.save).performClick();
        showsUp(home, VehicelAvailabilityForDriver.class);
    }

    @Test
    public void theCalendarMarksTheSavedDates() {
        // Removing the leading day number from today's date leaves "-MMM-yyyy" for this month, so
        // the saved dates fall on days 10 and 20.
        String month = day(0).replaceFirst("^\\d+", "");
        String[] saved = {"10" + month, "20" + month};
        for (String date : saved) {
            ReplacementServer.addAvailability("{\"vehicle_id\":\"" + VEHICLE + "\",\"available_date\":\"" + date
                    + "\",\"available_time\":\"10:00 AM\",\"from_city\":\"Jaipur\",\"to_city\":\"Delhi\"}");
        }
        View plan = futureBookings(home).getView();
        assertTrue(AppRun.waitFor(() -> plan.findViewById(R.id.recy_list).getVisibility() == View.VISIBLE, 5000));
        plan.findViewById(R.id.view_future_booking).performClick();
        assertTrue(AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 5000));
        ViewFutureBookingActivity calendar = Robolectric.buildActivity(ViewFutureBookingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        CustomCalendar shown = calendar.findViewById(R.id.customCalendar);

        assertEquals(saved[0], eventsShownOn(shown, 10));
        assertEquals(saved[1], eventsShownOn(shown, 20));
        // No booking is saved on day 15, so tapping it opens no sheet.
        assertEquals(null, eventsShownOn(shown, 15));
    }

    /** The vehicle's rates on the server. */
    static String rates() {
        // String.valueOf gives the list's map entries as "key=value" text, which the callers
        // search with contains.
        return String.valueOf(ReplacementServer.vehicle(VEHICLE).get("priority_city_rate"));
    }

    /** Sets the time in the plan's time dialog and confirms it. */
    static void setTime(View plan, int hour, int minute) {
        plan.findViewById(R.id.triptime_layout).performClick();
        // The time dialog is taken to be the latest dialog that was opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.button_yes).performClick();
    }

    /** Today plus some days, as the app writes dates ("d-MMM-yyyy"). */
    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        // Locale.ENGLISH keeps the month abbreviations in English whatever the default locale is.
        return new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    /** Taps the day of the shown month; the first line of the events sheet it opens, or null. */
    static String eventsShownOn(CustomCalendar month, int dayOfMonth) {
        // Remembered so that a new sheet can be told apart from an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        float density = month.getResources().getDisplayMetrics().density;
        // The grid is taken to start 76dp below the top, with 7 columns and 6 rows filling the
        // rest of the view.
        float top = 76 * density;
        float cellW = month.getWidth() / 7f;
        float cellH = (month.getHeight() - top) / 6f;
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), day 10 gives index 3+9 = 12, which
        // is column 5 of row 1.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + dayOfMonth - 1;
        float x = cellW * (index % 7) + cellW / 2;
        float y = top + cellH * (index / 7) + cellH / 2;
        // A down and an up at the same point make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (sheet == before) {
            return null;
        }
        sheet.dismiss();
        // The sheet is dismissed first so it stays out of later taps; the first TextView's first
        // line is returned.
        return firstText(sheet.getWindow().getDecorView()).split("\n")[0];
    }

    /**
     * A depth-first search that returns the first TextView's text, even when that text is empty.
     */
    static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Checking instanceof on each pass makes a view that is not a group return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Types the place into the places picker the screen started and picks it. */
    void pickPlace(String name) {
        // Runs the places picker from the intent the screen started for a result.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<AutocompleteActivity> picker = Robolectric.buildActivity(AutocompleteActivity.class, started).setup();
        // The code takes the form's first child as the text field and its second as the control
        // that confirms.
        View form = ((ViewGroup) picker.get().findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) ((ViewGroup) form).getChildAt(0)).setText(name);
        ((ViewGroup) form).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        // Hands the picker's result back to home as the answer to the intent it started.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
    }
}
