/*
 * Drives the driver dashboard of a signed-in app against the replacement server, one scenario per
 * test. The tests cover the vehicle status title, the map marker fed by the location service, the
 * duty switch, start-trip arming, background delay and cancel notices, the trip poll and the QR
 * code. The helpers at the bottom create accepted trips on the server, wait for the dashboard
 * fragment in the home container, and read its private map by reflection. Every test's wait goes
 * through AppRun.waitFor, so a screen that never appears fails its assertion after a few seconds
 * and does not hang.
 */
package com.driver.mobility.paya;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.QrActivity;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.trip.startnendtrip.StartTripFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.driver.mobility.paya.services.LocationServiceNew;
import com.google.android.gms.maps.GoogleMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.snappydb.DB;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6–9 and 18: the dashboard, its notices, the assigned trip, the duty switch and the QR code. */
@RunWith(AppTestRunner.class)
public class DashboardTest {

    static final String VEHICLE = "5e1b00000000000000000021";
    static final String DRIVER = "5e1a00000000000000000011";

    @Before
    public void setUp() {
        // These are static application fields, so a value set by one test would otherwise carry
        // into the next one run in the same process.
        PayaApplication.isDelayStart = false;
        PayaApplication.DelayStartTripPayaid = "";
        PayaApplication.paya_trip_id = "";
        PayaApplication.CancelTripPayaid = "";
        // ShadowMediaPlayer only plays data sources that have registered media info, so each raw
        // sound the app may play gets a 1000 ms clip with no preparation delay.
        for (int sound : new int[]{R.raw.cab, R.raw.fifteen_min_delay_2}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.parse("android.resource://com.driver.mobility.paya/" + sound)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void dashboardShowsTheVehicleStatusAndMovesTheCarWithTheLocationService() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        DriverDashboardFragment dashboard = loaded(home);
        assertEquals("Vehicle Offline", title(dashboard));
        DB db = PayaApplication.getInstance().getSnappydb();
        assertEquals(VEHICLE, db.getObject("vehicle_list", Vehicle.class).get_id());
        GoogleMap map = map(dashboard);
        assertEquals(26.9124, map.getCameraPosition().target.latitude, 1e-6);

        Intent started = null;
        // Drains every service start the app has requested and keeps the last one aimed at the
        // location service; the others are dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(LocationServiceNew.class.getName())) {
                started = i;
            }
        }
        // The service is created and then given one start command (flags 0, start id 1), as the
        // system would do after startService.
        Robolectric.buildService(LocationServiceNew.class, started).create().startCommand(0, 1);
        fix(26.95, 75.80);
        // Six seconds of main-looper time lets the service's location update reach the dashboard
        // and redraw the marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After the second fix there is still one marker, so the dashboard moves its marker rather
        // than adding one, and the camera follows it.
        assertEquals(1, map.getMarkers().size());
        assertEquals(26.95, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        fix(26.96, 75.81);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, map.getMarkers().size());
        assertEquals(26.96, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(26.96, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void theSwitchPutsTheVehicleOnDutyOnTheServerAndOffAgain() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        DriverDashboardFragment dashboard = loaded(home);
        assertEquals("Vehicle Offline", title(dashboard));

        dashboard.getView().findViewById(R.id.toggle_vehicle_selection).performClick();
        // The click is only counted once the server's vehicle record shows localRental as true,
        // and then the duty-mode screen must replace the dashboard.
        assertTrue(AppRun.waitFor(() -> DutyTest.flag("localRental"), 5000));
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof TestFragment, 5000));

        shown(home).getView().findViewById(R.id.back_button).performClick();
        DriverDashboardFragment again = dashboard(home);
        // The dashboard is fetched again after going back, because the fragment in the container
        // is not the same instance as before.
        assertTrue(AppRun.waitFor(() -> title(again).equals("Vehicle Online"), 5000));
        again.getView().findViewById(R.id.toggle_vehicle_selection).performClick();
        assertTrue(AppRun.waitFor(() -> !DutyTest.flag("localRental"), 5000));
        assertEquals("Vehicle Offline", title(again));
    }

    @Test
    public void anAcceptedTripWhosePickupIsNearArmsStart() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        DriverDashboardFragment dashboard = dashboard(home);
        // A pickup 10 minutes away counts as near; the poll test below uses 60 minutes and expects
        // the plain start icon instead of the pink one.
        String payaId = acceptedTrip(10);
        PayaApplication.getInstance().getSnappydb().put("PAYAID_ASSIGN", payaId);

        ImageView icon = dashboard.getView().findViewById(R.id.start_end_trip_img);
        assertTrue(AppRun.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.start_trip_pink, 5000));
        dashboard.getView().findViewById(R.id.start_trip_btn).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof StartTripFragment, 5000));
    }

    @Test
    public void aDelayNoticeThatCameInTheBackgroundIsShownOnTheDashboard() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        String payaId = acceptedTrip(10);
        // These flags stand for a delay notice received while the app was in the background; a
        // fresh HomeActivity must then show it.
        PayaApplication.isDelayStart = true;
        PayaApplication.DelayStartTripPayaid = payaId;

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dashboard(home);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.reason) != null, 5000));
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.reason);
        assertEquals(home.getString(R.string.dear_partner_you_are), reason.getText().toString());
        // Showing the dialog clears the flag, so the notice is not shown a second time.
        assertFalse(PayaApplication.isDelayStart);
    }

    @Test
    public void oneNoticeALoadAcceptedBeforeCancelledAndOkClearsIt() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // Pickups at 90 and 120 minutes give one accepted trip and one cancel trip; only one
        // notice may be on screen at a time.
        PayaApplication.paya_trip_id = acceptedTrip(90);
        PayaApplication.CancelTripPayaid = acceptedTrip(120);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dashboard(home);
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.name_view) != null, 5000));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Suresh Kumar", ((TextView) notice.findViewById(R.id.name_view)).getText().toString());
        notice.findViewById(R.id.buttonOk).performClick();
        // OK clears only the accepted-trip id, and the cancel id stays for a later notice.
        assertEquals("", PayaApplication.paya_trip_id);
        assertTrue(PayaApplication.CancelTripPayaid.length() > 0);
    }

    @Test
    public void thePollFollowsTheAssignedTrip() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        DriverDashboardFragment dashboard = dashboard(home);
        DB db = PayaApplication.getInstance().getSnappydb();
        String payaId = acceptedTrip(60);
        db.put("PAYAID_ASSIGN", payaId);
        // Gives the dashboard 2500 ms to pick up the stored assigned trip before its icon is
        // checked.
        AppRun.run(2500);
        ImageView icon = dashboard.getView().findViewById(R.id.start_end_trip_img);
        assertEquals(R.drawable.start_trip, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Starting the trip on the server turns the label into End Trip without any tap in the
        // app.
        AppRun.post("trip/started", "{\"payaid\":\"" + payaId + "\",\"starting_km\":\"100\"}");
        TextView label = dashboard.getView().findViewById(R.id.start_end_trip);
        assertTrue(AppRun.waitFor(() -> label.getText().toString().equals("End Trip"), 5000));

        // The server was never given this id, so the poll is expected to drop the assignment key
        // from the database.
        db.put("PAYAID_ASSIGN", "PAYA0000000");
        assertTrue(AppRun.waitFor(() -> !stored(db, "PAYAID_ASSIGN"), 5000));
    }

    @Test
    public void theQrCodeHoldsTheVehicleId() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        DriverDashboardFragment dashboard = loaded(home);

        dashboard.getView().findViewById(R.id.fab_fasttrack).performClick();
        Intent qr = shadowOf(home).getNextStartedActivity();
        assertEquals(QrActivity.class.getName(), qr.getComponent().getClassName());
        QrActivity screen = Robolectric.buildActivity(QrActivity.class, qr).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // ZXing reads the QR image from packed ARGB pixels, one int per pixel, taken row by row
        // from the bitmap.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(VEHICLE, text);
    }

    @Test
    public void theQrButtonWithNoVehicleAlignedSaysSo() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // An empty vehicle id unaligns the driver on the server, so the next dashboard finds no
        // vehicle.
        AppRun.post("Users/UPdateVehicleID", "{\"Vehicles_id\":\"\",\"UserID\":\"" + DRIVER + "\"}");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DriverDashboardFragment dashboard = dashboard(home);
        assertTrue(AppRun.waitFor(() -> title(dashboard).equals("No Vehicle Aligned"), 5000));
        dashboard.getView().findViewById(R.id.fab_fasttrack).performClick();
        assertEquals(home.getString(R.string.no_vehicle_aligned), ShadowToast.getTextOfLatestToast());
        // A toast replaces the QR screen, and no activity is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** An ACCEPTED trip of the driver whose pickup is the given minutes from now; its paya id. */
    static String acceptedTrip(int minutes) throws Exception {
        // The L suffix keeps the multiplication in long; 10 minutes gives 600000 ms.
        Date pickup = new Date(System.currentTimeMillis() + minutes * 60000L);
        // The pickup is sent as an English date and a 12-hour time such as "02:05 PM", so the
        // month and AM/PM text do not depend on the default locale.
        String payaId = (String) ReplacementServer.createTrip("{\"owner_id\":\"5e1a00000000000000000002\","
                + "\"trip_type\":\"ONE_WAY_TRIP\",\"vehicle_model\":\"Swift Dzire\",\"vehicle_id\":\"" + VEHICLE
                + "\",\"source\":\"" + VEHICLE + "\",\"from_city\":\"Jaipur\",\"to_city\":\"Delhi\","
                + "\"pickup_location\":\"MI Road, Jaipur\",\"departure\":\""
                + new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(pickup) + "\",\"pickup_time\":\""
                + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(pickup) + "\"}").get("paya_id");
        // The driver accepts the new trip on the server, so it is an accepted trip before any
        // screen loads.
        AppRun.post("trip/accrptedornotpersonal", "{\"payaid\":\"" + payaId + "\",\"isaccept\":true,\"self_id\":\"" + DRIVER + "\"}");
        return payaId;
    }

    static DriverDashboardFragment dashboard(HomeActivity home) {
        // When the wait fails, the message names the fragment shown at that moment, which tells
        // where navigation stopped.
        assertTrue(String.valueOf(shown(home)), AppRun.waitFor(() -> shown(home) instanceof DriverDashboardFragment, 10000));
        return (DriverDashboardFragment) shown(home);
    }

    /** The dashboard once the aligned vehicle's reply has been stored. */
    static DriverDashboardFragment loaded(HomeActivity home) {
        DriverDashboardFragment dashboard = dashboard(home);
        DB db = PayaApplication.getInstance().getSnappydb();
        // The dashboard counts as loaded only once the aligned vehicle's reply has been written
        // under vehicle_list.
        assertTrue(AppRun.waitFor(() -> stored(db, "vehicle_list"), 5000));
        return dashboard;
    }

    static boolean stored(DB db, String key) {
        try {
            // A failing database lookup counts as not stored, so the method can be polled inside
            // waitFor.
            return db.exists(key);
        } catch (Exception e) {
            return false;
        }
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String title(DriverDashboardFragment dashboard) {
        return ((TextView) dashboard.getView().findViewById(R.id.fragment_title)).getText().toString();
    }

    static GoogleMap map(DriverDashboardFragment dashboard) throws Exception {
        // The map is read from the fragment's private mMap field, which stays null until the map
        // is ready, hence the wait.
        Field field = DriverDashboardFragment.class.getDeclaredField("mMap");
        field.setAccessible(true);
        assertTrue(AppRun.waitFor(() -> get(field, dashboard) != null, 5000));
        return (GoogleMap) field.get(dashboard);
    }

    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Wrapped as unchecked so the lookup can run inside the waitFor lambda.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a GPS fix at the given point and pushes it through the shadow location manager to
     * every registered listener.
     */
    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(45);
        location.setTime(System.currentTimeMillis());
        // Both wall-clock and elapsed-realtime stamps are set, so the fix carries a current time
        // on both clocks.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }
}
