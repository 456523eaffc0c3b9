/*
 * Checks that reminders and trip-end notices sent by ReplacementServer open the right driver
 * screens, and that what the driver does there reaches the server. A test signs the driver in with
 * online() and makes an accepted trip. It then either runs connect(), so reminders arrive over the
 * socket, or disconnects and uses push() to feed the recorded pushes to the messaging service.
 * next() takes the started screen's intent from the shadow application's queue, and the test
 * builds that activity itself. The socket service is held in a static field shared by connect and
 * disconnect, and it is stopped after every test.
 */
package com.driver.mobility.paya;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.driver.mobility.paya.activity.AddOneWayFareActivity;
import com.driver.mobility.paya.activity.DriverFiveMinuteNotifyActivity;
import com.driver.mobility.paya.activity.DriverOnTimeTripStartNotifyActivity;
import com.driver.mobility.paya.activity.DriverThirtyMinuteNotifyActivity;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.activity.NotificationSendToTripProviderAfterCompletion;
import com.driver.mobility.paya.activity.NotificationofTripRatingAfterCompletion;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.services.SocketService;
import com.driver.mobility.paya.services.notification.PayaFirebaseMessagingService;
import com.driver.mobility.paya.services.notification.RegistrationIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

import replacement.server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27, 38, 39, 40: the server's reminders and trip end reach the driver's screens. */
@RunWith(AppTestRunner.class)
public class RemindersTest {

    static final String DRIVER = "5e1a00000000000000000011";
    static final String CUSTOMER = "5e1a00000000000000000002";

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so no socket stays registered on the server for the next
        // test.
        disconnect();
    }

    @Before
    public void setUp() {
        setUp0();
    }

    /** The server fresh from its seed, no screen open, the app's notice flags cleared, the sounds playable. */
    static void setUp0() {
        AppRun.server();
        // These static PayaApplication fields outlive a test, so each is set back to the value the
        // tests expect at the start.
        PayaApplication.isActivityAlreadyOpen = false;
        PayaApplication.isbg = true;
        PayaApplication.isCancel = false;
        PayaApplication.CancelTripPayaid = "";
        PayaApplication.paya_trip_id = "";
        PayaApplication.isDelayStart = false;
        PayaApplication.isVehicleStatusChange = false;
        sounds();
    }

    @Test
    public void thirtyMinuteReminderOnTheSocketOpensTheReminderWithTheTrip() throws Exception {
        online();
        String payaId = acceptedTrip("CUSTOMER");
        connect();

        ReplacementServer.remind(payaId, "drivernthirty");
        // The reminder screen receives the trip id in its Message extra.
        Intent opened = next(DriverThirtyMinuteNotifyActivity.class);
        assertEquals(payaId, opened.getStringExtra("Message"));
        Activity reminder = Robolectric.buildActivity(DriverThirtyMinuteNotifyActivity.class, opened).setup().get();
        // Waits for the screen to load the trip from the server before reading its text.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(reminder).contains("pick_up_loc: MI Road, Jaipur"), 5000));
        assertTrue(AppRun.screen(reminder).contains("Hi Suresh Kumar !!"));

        // Remind-later leaves the reminder and sends the driver back to HomeActivity.
        reminder.findViewById(R.id.remind_later).performClick();
        assertEquals(HomeActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void aCancelledTripGetsNoThirtyMinuteReminder() throws Exception {
        online();
        String payaId = acceptedTrip("CUSTOMER");
        // The trip is cancelled on the server before the socket connects and the reminder is sent.
        ReplacementServer.cancelTripByProvider(payaId, "Plan changed");
        connect();

        ReplacementServer.remind(payaId, "drivernthirty");
        // There is no screen to wait for, so a fixed pause lets any reaction happen. Every
        // activity started meanwhile is then drained, and none may be the thirty-minute reminder.
        AppRun.run(1500);
        Intent intent;
        while ((intent = app().getNextStartedActivity()) != null) {
            assertFalse(DriverThirtyMinuteNotifyActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
    }

    @Test
    public void fiveMinuteReminderPushedInTheBackgroundLeadsToTheStartScreen() throws Exception {
        online();
        String payaId = acceptedTrip("CUSTOMER");
        connect();
        // Stopping the socket service means the reminder can only reach the app as a push.
        disconnect();
        // isbg is set to true again after the socket service stops and before the push is handled.
        PayaApplication.isbg = true;

        ReplacementServer.remind(payaId, "drivernfive");
        push();
        Intent opened = next(DriverFiveMinuteNotifyActivity.class);
        // The mask isolates the FLAG_ACTIVITY_NEW_TASK bit, which the intent must carry since it
        // is started from the messaging service.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity reminder = Robolectric.buildActivity(DriverFiveMinuteNotifyActivity.class, opened).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(reminder).contains("pick_up_loc: MI Road, Jaipur"), 5000));

        // Reached hands the trip id on to the on-time start screen.
        reminder.findViewById(R.id.reached).performClick();
        assertEquals(payaId, next(DriverOnTimeTripStartNotifyActivity.class).getStringExtra("Message"));
    }

    @Test
    public void onTimeReminderStartsTheTripWithTheOpeningKm() throws Exception {
        online();
        String payaId = acceptedTrip("CUSTOMER");
        connect();

        ReplacementServer.remind(payaId, "drivernsame");
        Activity start = Robolectric.buildActivity(DriverOnTimeTripStartNotifyActivity.class,
                next(DriverOnTimeTripStartNotifyActivity.class)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(start).contains("to_view: 4 hr / 40 km"), 5000));
        start.findViewById(R.id.buttonOk).performClick();
        // The first OK, with no opening km entered, only shows a prompt; the pause that follows
        // confirms the trip was not started.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(start).contains(start.getString(R.string.please_enter_opening_km)), 2000));
        AppRun.run(300);
        assertEquals("ACCEPTED", ReplacementServer.trip(payaId).get("trip_status"));

        ((TextView) start.findViewById(R.id.otp_view)).setText("012345");
        start.findViewById(R.id.buttonOk).performClick();
        assertTrue(AppRun.waitFor(() -> "Running".equals(ReplacementServer.trip(payaId).get("trip_status")), 5000));
        assertEquals("012345", ReplacementServer.trip(payaId).get("starting_km"));
        // Starting the trip returns to HomeActivity; next fails if it does not open.
        next(HomeActivity.class);
    }

    @Test
    public void tripEndShowsTheBillAndTheCustomersRatingReachesTheServer() throws Exception {
        online();
        String payaId = acceptedTrip("CUSTOMER");
        connect();

        end(payaId);
        Intent opened = next(NotificationSendToTripProviderAfterCompletion.class);
        // A customer's trip opens the bill with userType CUSTOMER.
        assertEquals("CUSTOMER", opened.getStringExtra("userType"));
        Activity bill = Robolectric.buildActivity(NotificationSendToTripProviderAfterCompletion.class, opened).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(bill).contains("acceptor: "), 5000));
        // 1320.00 is the trip_fare of 1200 plus 60 fees and 60 GST, less a zero discount, as
        // posted in end(). The duration matches the four and a half hours between the start and
        // closing times posted there.
        assertTrue(AppRun.screen(bill).contains("total_fare: 1320.00"));
        assertTrue(AppRun.screen(bill).contains("trip_duration: 4 Hrs 30 mins"));
        // acceptor leaves the bill and opens the rating screen.
        bill.findViewById(R.id.acceptor).performClick();

        Activity rating = Robolectric.buildActivity(NotificationofTripRatingAfterCompletion.class,
                next(NotificationofTripRatingAfterCompletion.class)).setup().get();
        // Submitting with no stars set only shows a prompt.
        rating.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(rating).contains(rating.getString(R.string.please_provide_rating)), 2000));
        star(rating, R.id.ratingBar_driver);
        rating.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.waitFor(() -> "Completed".equals(ReplacementServer.trip(payaId).get("trip_status")), 5000));
        // The 70% touch made by star() gives a rating of 4.
        assertEquals(4.0, ReplacementServer.trip(payaId).get("ratingforprovider"));
        next(HomeActivity.class);
    }

    @Test
    public void aBillForATripTheServerCannotGiveClosesWithAMessage() {
        // Built directly with a trip id the server does not know; the screen finishes itself with
        // a toast.
        Activity bill = Robolectric.buildActivity(NotificationSendToTripProviderAfterCompletion.class,
                new Intent().putExtra("Message", "PAYA-UNKNOWN").putExtra("userType", "CUSTOMER")).setup().get();
        assertTrue(AppRun.waitFor(bill::isFinishing, 5000));
        assertEquals("Unable to complete the request", ShadowToast.getTextOfLatestToast());
    }

    /** Both seeded rates start in Jaipur, where the trip ends; the fare edited after it is the last one's, Agra's. */
    @SuppressWarnings("unchecked")
    @Test
    public void aFareEditedAfterTheTripChangesThatRouteOnly() throws Exception {
        online();
        String payaId = acceptedTrip("CUSTOMER");
        // No socket is connected here, so the bill is built directly from the trip id.
        end(payaId);
        Activity bill = Robolectric.buildActivity(NotificationSendToTripProviderAfterCompletion.class,
                new Intent().putExtra("Message", payaId)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(bill).contains("acceptor: "), 5000));
        bill.findViewById(R.id.acceptor).performClick();
        NotificationofTripRatingAfterCompletion rating = Robolectric.buildActivity(NotificationofTripRatingAfterCompletion.class,
                next(NotificationofTripRatingAfterCompletion.class)).setup().get();

        // Called directly to open the fare editor that the rating screen offers.
        rating.etabasedlocchange();
        Activity fare = Robolectric.buildActivity(AddOneWayFareActivity.class, next(AddOneWayFareActivity.class)).setup().get();
        ((TextView) fare.findViewById(R.id.fare)).setText("2100");
        fare.findViewById(R.id.buttonOk).performClick();
        assertTrue(AppRun.waitFor(fare::isFinishing, 5000));
        // The server's priority_city_rate list for the seeded vehicle, in stored order.
        List<Map<String, Object>> rates = (List<Map<String, Object>>) ReplacementServer.vehicle("5e1b00000000000000000021").get("priority_city_rate");
        assertEquals("Delhi 12.0, Agra 2100.0", rates.get(0).get("to_city") + " " + rates.get(0).get("rate") + ", "
                + rates.get(1).get("to_city") + " " + rates.get(1).get("rate"));
    }

    @Test
    public void otherProvidersTripEndPushedInTheBackgroundRatesDriverAndVehicle() throws Exception {
        online();
        // A trip made with another provider type, whose rating screen asks for both driver and
        // vehicle stars.
        String payaId = acceptedTrip("OP_CUM_DRIVER");
        connect();
        disconnect();
        PayaApplication.isbg = true;

        end(payaId);
        push();
        Activity bill = Robolectric.buildActivity(NotificationSendToTripProviderAfterCompletion.class,
                next(NotificationSendToTripProviderAfterCompletion.class)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.screen(bill).contains("acceptor: "), 5000));
        bill.findViewById(R.id.acceptor).performClick();

        Activity rating = Robolectric.buildActivity(NotificationofTripRatingAfterCompletion.class,
                next(NotificationofTripRatingAfterCompletion.class)).setup().get();
        star(rating, R.id.ratingBar_driver);
        rating.findViewById(R.id.btn_submit).performClick();
        // With only the driver bar set, submit is refused; both bars must be rated.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(rating).contains(rating.getString(R.string.please_provide_rating)), 2000));
        star(rating, R.id.ratingBar_vehicle);
        rating.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.waitFor(() -> "Completed".equals(ReplacementServer.trip(payaId).get("trip_status")), 5000));
        assertEquals(4.0, ReplacementServer.trip(payaId).get("rating_driver"));
        assertEquals(4.0, ReplacementServer.trip(payaId).get("rating_vehicle"));
        // After rating, this provider type is sent to MainActivity, not HomeActivity.
        next(MainActivity.class);
    }

    /** The driver starts the trip and ends it as the end-trip screen does; the server then sends "tripend". */
    static void end(String payaId) throws Exception {
        // Posts the start and the customer completion to the server; the fare fields here are the
        // ones the bill later shows.
        AppRun.post("trip/started", "{\"payaid\":\"" + payaId + "\",\"starting_km\":\"100\",\"starting_dt\":\"1-Jan-2025,10:00 AM\"}");
        AppRun.post("trip/completedcustomer", "{\"payaid\":\"" + payaId + "\",\"closing_km\":\"140\",\"closing_dt\":"
                + "\"1-Jan-2025,02:30 PM\",\"trip_fare\":1200.0,\"paya_conv_fees\":60.0,\"total_gst\":60.0,\"discout_amt\":0.0}");
    }

    /** Four of five stars: a touch at 70% of the bar's width. */
    static void star(Activity screen, int bar) {
        View view = screen.findViewById(bar);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at 5 px from the bar's top.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() * 0.7f, 5, 0));
    }

    /** Hands each push the server recorded for the driver to the app's messaging service, as FCM would. */
    static void push() {
        // takePushes hands over the pushes recorded for the driver; each push becomes one start of
        // the messaging service, with its data as string extras.
        for (Map<String, String> data : ReplacementServer.takePushes(DRIVER)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayaFirebaseMessagingService.class);
            for (Map.Entry<String, String> e : data.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
            // Each push gets a freshly built service: create, then onStartCommand with start id 1.
            Robolectric.buildService(PayaFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        }
    }

    /** The sounds play only where the numbers the screens name are the raw ids of cab and fifteen_min_delay_2. */
    static void sounds() {
        Application app = RuntimeEnvironment.getApplication();
        // Each raw id is registered twice: as a resource Uri resolved through the app, and as a
        // plain string. Either form a screen passes to the player then resolves.
        for (int id : new int[]{R.raw.cab, R.raw.car, R.raw.fifteen_min_delay_2}) {
            String uri = "android.resource://com.driver.mobility.paya/" + id;
            // MediaInfo(1000, 0) is a 1000 ms clip with no preparation delay; ShadowMediaPlayer
            // will not play a data source it has no info for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The signed-in driver's HomeActivity in front, its dashboard shown. */
    static HomeActivity online() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof DriverDashboardFragment, 10000));
        return home;
    }

    /** Starts the services the home screen and dashboard asked for: the socket, and the push token's registration. */
    static void connect() {
        Intent service;
        // Drains every service the app asked to start. Only the socket and token-registration
        // services are run; any other is dropped.
        while ((service = app().getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            if (name.equals(SocketService.class.getName())) {
                // Kept so that disconnect can stop this instance.
                socket = Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1).get();
            } else if (name.equals(RegistrationIntentService.class.getName())) {
                Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
            }
        }
        // Connected means the server sees the driver on the socket and holds a non-empty push
        // token.
        assertTrue(AppRun.waitFor(() -> ReplacementServer.isOnSocket(DRIVER)
                && !ReplacementServer.pushToken(DRIVER).isEmpty(), 10000));
        // Clears the screens opened during sign-in, so next() sees only what the reminder starts.
        app().clearNextStartedActivities();
    }

    static SocketService socket;

    /** Stops the socket service. */
    static void disconnect() throws Exception {
        if (socket != null) {
            // Calls onDestroy directly, then waits until the server no longer sees the driver on
            // the socket.
            socket.onDestroy();
            socket = null;
            assertTrue(AppRun.waitFor(() -> !ReplacementServer.isOnSocket(DRIVER), 5000));
        }
    }

    /** A local rental of the customer (or other provider type) accepted by the driver, told to nobody yet. */
    static String acceptedTrip(String userType) throws Exception {
        // The extra fields are name/value pairs. Source and userType both take the given type; the
        // pickup, city and a package rate of 1200 are fixed.
        return Trips.acceptedTrip(CUSTOMER, "LOCAL_RENTAL", "userType", userType, "source", userType,
                "pickup_location", "MI Road, Jaipur", "to_city", "Jaipur", "package_rate", "1200");
    }

    /** The next screen of the class started within 10 s (others started meanwhile are passed over). */
    static Intent next(Class<? extends Activity> screen) {
        // A one-slot array lets the lambda hand back what it finds.
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> {
            Intent intent;
            // Each polling round drains the started queue. Intents before the match are discarded,
            // intents after it stay queued, and intents without a component are skipped.
            while (found[0] == null && (intent = app().getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 10000);
        // waitFor's result is ignored here; this assertion reports which screen never opened.
        assertTrue(screen.getSimpleName() + " not opened", found[0] != null);
        return found[0];
    }
}
