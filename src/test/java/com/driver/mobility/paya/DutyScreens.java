package com.driver.mobility.paya;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.FutureBookingModule;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.fragment.VehicelAvailabilityForDriver;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.main.PayaApplication;

import replacement.server.ReplacementServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;

import static org.junit.Assert.assertTrue;

/** The driver's way from the dashboard to the duty-mode screens, and what those screens show. */
class DutyScreens {

    /** The vehicle of driver 1 in the server's seed. */
    static final String VEHICLE = "5e1b00000000000000000021";

    HomeActivity home;

    /** Driver 1 signed in, with the duty-mode screen's static switches as a new process has them. */
    @Before
    public void signIn() throws Exception {
        TestFragment.click = 0;
        TestFragment.click_local = 0;
        TestFragment.click_point_to_point = 0;
        TestFragment.click_new = 0;
        home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
    }

    /** Dashboard → duty modes (the title when online, else the switch) → the row; the screen it opens. */
    static <T extends Fragment> T dutyRow(HomeActivity home, int row, Class<T> opens) {
        DriverDashboardFragment dashboard = showsUp(home, DriverDashboardFragment.class);
        TextView title = dashboard.getView().findViewById(R.id.fragment_title);
        if (String.valueOf(ReplacementServer.vehicle(VEHICLE)).matches(".*(localRental|oneWay|point_to_point)=true.*")) {
            String online = home.getString(R.string.toolbar_label_select_vehicle);
            assertTrue(AppRun.waitFor(() -> title.getText().toString().equals(online), 10000));
            title.performClick();
        } else {
            assertTrue(AppRun.waitFor(() -> AppStartTest.stored(PayaApplication.getInstance().getSnappydb(),
                    "vehicle_list"), 10000));
            dashboard.getView().findViewById(R.id.toggle_vehicle_selection).performClick();
        }
        TestFragment modes = showsUp(home, TestFragment.class);
        TextView number = modes.getView().findViewById(R.id.vehicle_no);
        assertTrue(AppRun.waitFor(() -> number.getText().length() > 0, 10000));
        modes.getView().findViewById(row).performClick();
        return showsUp(home, opens);
    }

    /** Dashboard → duty modes → one way → future booking. */
    static FutureBookingModule futureBookings(HomeActivity home) {
        dutyRow(home, R.id.one_way, VehicelAvailabilityForDriver.class).getView()
                .findViewById(R.id.future_booking).performClick();
        return showsUp(home, FutureBookingModule.class);
    }

    /** A tap, and the frame after it (the picker's ButterKnife clicks wait for it). */
    static void press(View view) {
        view.performClick();
        AppRun.run(20);
    }

    /** Whether the screen shows the message (a snackbar) within a second. */
    static boolean says(HomeActivity home, int message) {
        return AppRun.waitFor(() -> AppRun.screen(home).contains(home.getString(message)), 1000);
    }

    static <T extends Fragment> T showsUp(HomeActivity home, Class<T> type) {
        assertTrue(type.getSimpleName(), AppRun.waitFor(() -> type.isInstance(shown(home)), 10000));
        return type.cast(shown(home));
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The rows of a list, "from to" each (or the texts of the given ids), comma-separated. */
    static String rows(RecyclerView list, int... ids) {
        if (ids.length == 0) {
            ids = new int[]{R.id.from_city, R.id.to_city};
        }
        AppRun.run(50);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            for (int id : ids) {
                out.append(i > 0 && id == ids[0] ? ", " : id == ids[0] ? "" : " ")
                        .append(((TextView) row(list, i).findViewById(id)).getText());
            }
        }
        return out.toString();
    }

    /** Taps the view of the row showing the text (as rows() writes it from the ids). */
    static void tap(RecyclerView list, String text, int view, int... ids) {
        List<String> all = Arrays.asList(rows(list, ids).split(", "));
        assertTrue(text + " in " + all, all.contains(text));
        press(row(list, all.indexOf(text)).findViewById(view));
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
