/*
 * Checks how the running app handles a trip offer. The replacement server offers a trip over the
 * socket, or a push delivers it. The matching CabRequested screen is then opened from the intent
 * the app started, and the driver's accept, reject or timeout is checked on the server's trip
 * record. After an accept, the app starts navigation to the pickup and the floating bubble
 * service. The last two tests check how an offer's age at delivery decides whether its screen
 * opens, how long its countdown runs and what a late accept sends.
 */
package com.driver.mobility.paya;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.driver.mobility.paya.activity.CabRequestedActivity;
import com.driver.mobility.paya.activity.CabRequestedActivityLocalRental;
import com.driver.mobility.paya.activity.CabRequestedActivityOutStationMultiCity;
import com.driver.mobility.paya.activity.CabRequestedActivityOutStationRound;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.services.FloatingFaceBubbleService;
import com.driver.mobility.paya.services.SocketService;
import com.driver.mobility.paya.services.notification.PayaFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import replacement.server.ReplacementServer;

import static android.content.Context.WINDOW_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-37 and 46: a trip offer reaches the running app, its screen answers it on the server. */
@RunWith(AppTestRunner.class)
public class OffersTest {

    /**
     * The driver's server id, which the tests compare with driver_id, assign_to and rejected_by.
     */
    static final String DRIVER = "5e1a00000000000000000011";
    /**
     * The navigation intent's data for the pickup coordinates set in trip().
     */
    static final String NAVIGATION = "google.navigation:q=26.9157,75.8043";

    @Before
    public void setUp() {
        AppRun.server();
        // Reset because the flag is static and other tests set it.
        PayaApplication.isActivityAlreadyOpen = false;
    }

    @Test
    public void oneWayOfferOverTheSocketIsAcceptedAndNavigatesToThePickup() throws Exception {
        onSocket();
        String payaId = create(trip("ONE_WAY_TRIP"));
        Activity offer = open(CabRequestedActivity.class);
        // The screen text is read as label: value pairs; this one shows the route.
        assertTrue(AppRun.screen(offer).contains("package_local: Jaipur - Delhi"));

        offer.findViewById(R.id.accept).performClick();
        assertTrue(AppRun.waitFor(() -> DRIVER.equals(ReplacementServer.trip(payaId).get("driver_id")), 5000));
        assertEquals("ACCEPTED", ReplacementServer.trip(payaId).get("trip_status"));
        assertTrue(AppRun.waitFor(() -> started(i -> NAVIGATION.equals(i.getDataString())) != null, 5000));
        // Accepting also starts the floating bubble service.
        assertNotNull(service(i -> is(i, FloatingFaceBubbleService.class)));
    }

    @Test
    public void scheduledOneWayOfferShowsTheDriversVehicle() throws Exception {
        onSocket();
        Map<String, Object> trip = trip("ONE_WAY_TRIP");
        // With the trip's own vehicle removed, the model shown has to come from the driver's
        // vehicle.
        trip.remove("vehicle_id");
        trip.put("trip_status", "Scheduled");
        create(trip);
        Activity offer = open(CabRequestedActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.screen(offer).contains("model_name: Swift Dzire"), 5000));
    }

    @Test
    public void localRentalOfferPushedInTheBackgroundIsRejectedAndKeepsASecondOfferOut() throws Exception {
        inBackground();
        String payaId = create(trip("LOCAL_RENTAL"));
        push("tripcreatelocal", payaId);
        Activity offer = open(CabRequestedActivityLocalRental.class);
        // A second offer is pushed while the first screen is open.
        push("tripcreateoutround", create(trip("OUT_STATION_ROUND")));
        AppRun.run(1000);
        // After a second of running, no round-trip screen has started while the rental offer
        // shows.
        assertNull(started(i -> is(i, CabRequestedActivityOutStationRound.class)));

        offer.findViewById(R.id.reject).performClick();
        assertTrue(AppRun.waitFor(() -> rejected(payaId), 5000));
        assertEquals("NOT_ACCEPTED", ReplacementServer.trip(payaId).get("trip_status"));
        // In the background, a reject returns to the launcher rather than the dashboard.
        assertTrue(AppRun.waitFor(() -> started(i -> is(i, MainActivity.class)) != null, 5000));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void pointToPointOfferLeftToTimeOutIsRefused() throws Exception {
        onSocket();
        Map<String, Object> trip = trip("LOCAL_RENTAL");
        trip.put("source", "point_to_point");
        // The ETA appears on the screen as the reaching time.
        trip.put("point_to_point", Collections.singletonMap("ETA", "7"));
        String payaId = create(trip);
        Activity offer = open(CabRequestedActivityLocalRental.class);
        assertTrue(AppRun.screen(offer).contains("in_reaching_time: 7 min"));

        // Runs the main looper 31 s on with no answer given, past the offer's countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(AppRun.waitFor(() -> rejected(payaId), 5000));
        assertTrue(AppRun.waitFor(() -> started(i -> is(i, HomeActivity.class)) != null, 5000));
    }

    @Test
    public void roundTripOfferOverTheSocketIsAccepted() throws Exception {
        onSocket();
        String payaId = create(trip("OUT_STATION_ROUND"));
        Activity offer = open(CabRequestedActivityOutStationRound.class);
        assertTrue(AppRun.screen(offer).contains("to: Delhi"));

        offer.findViewById(R.id.accept).performClick();
        assertTrue(AppRun.waitFor(() -> "ACCEPTED".equals(ReplacementServer.trip(payaId).get("trip_status")), 5000));
        // Round trips record the driver in assign_to.
        assertEquals(DRIVER, ReplacementServer.trip(payaId).get("assign_to"));
        assertTrue(AppRun.waitFor(() -> started(i -> NAVIGATION.equals(i.getDataString())) != null, 5000));
        assertNotNull(service(i -> is(i, FloatingFaceBubbleService.class)));
    }

    @Test
    public void roundTripOfferAcceptedAsItsMinuteRunsOutStaysAccepted() throws Exception {
        onSocket();
        String payaId = create(trip("OUT_STATION_ROUND"));
        Activity offer = open(CabRequestedActivityOutStationRound.class);

        offer.findViewById(R.id.accept).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61)); // the countdown ends before the answer comes back
        assertTrue(AppRun.waitFor(() -> started(i -> NAVIGATION.equals(i.getDataString())) != null, 5000));
        assertEquals("ACCEPTED", ReplacementServer.trip(payaId).get("trip_status"));
        assertEquals(DRIVER, ReplacementServer.trip(payaId).get("assign_to"));
        // The accept is not counted as a refusal either.
        assertFalse(rejected(payaId));
    }

    @Test
    public void multiCityOfferOverTheSocketIsRejected() throws Exception {
        onSocket();
        String payaId = create(trip("OUT_STATION_MULTI"));
        Activity offer = open(CabRequestedActivityOutStationMultiCity.class);
        assertTrue(AppRun.screen(offer).contains("from: Jaipur"));

        offer.findViewById(R.id.reject).performClick();
        assertTrue(AppRun.waitFor(() -> rejected(payaId), 5000));
        assertEquals("NOT_ACCEPTED", ReplacementServer.trip(payaId).get("trip_status"));
        // In front, a reject returns to the dashboard.
        assertTrue(AppRun.waitFor(() -> started(i -> is(i, HomeActivity.class)) != null, 5000));
    }

    @Test
    public void theBubbleOfAnOfferAcceptedInTheBackgroundOpensTheLauncherWhenTapped() throws Exception {
        inBackground();
        push("tripcreate", create(trip("ONE_WAY_TRIP")));
        open(CabRequestedActivity.class).findViewById(R.id.accept).performClick();
        assertTrue(AppRun.waitFor(() -> started(i -> NAVIGATION.equals(i.getDataString())) != null, 5000));
        Intent bubbleIntent = service(i -> is(i, FloatingFaceBubbleService.class));

        // Built with the intent the app used, as the system would start it.
        FloatingFaceBubbleService bubble = Robolectric.buildService(FloatingFaceBubbleService.class, bubbleIntent)
                .create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windows = Shadow.extract(bubble.getSystemService(WINDOW_SERVICE));
        // The bubble's icon is the last view added to the window manager.
        View icon = windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(icon instanceof ImageView);
        icon.performClick();
        // A tap removes the icon, stops the service and starts the launcher.
        assertFalse(windows.getViews().contains(icon));
        assertTrue(shadowOf(bubble).isStoppedBySelf());
        assertNotNull(started(i -> is(i, MainActivity.class)));
    }

    // ---- the rules the offers rest on: how late an offer may still open and be accepted ----

    @Test
    public void offersOpenOnlyWithinTheirWindowAndCountDownWhatIsLeft() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        Map<String, Object> p2p = trip("LOCAL_RENTAL");
        p2p.put("source", "point_to_point");
        String pointToPoint = create(p2p);
        String rental = create(trip("LOCAL_RENTAL"));
        Map<String, Object> scheduled = trip("OUT_STATION_ROUND");
        scheduled.put("trip_status", "Scheduled");
        String later = create(scheduled);
        // The socket opens only after all three trips exist.
        socket();

        // Offered 45 s after it was made. No screen opens for it, so the first LocalRental screen
        // started below must carry the rental trip.
        ReplacementServer.offerTrip(pointToPoint, 45);
        // Lets the point-to-point offer be handled before the next one arrives.
        AppRun.run(700);
        ReplacementServer.offerTrip(rental, 45);
        Activity offer = open(CabRequestedActivityLocalRental.class);
        assertEquals(rental, ((TripDetail) offer.getIntent().getSerializableExtra("Message")).getTriplist().get(0).getPaya_id());
        // 60 - 45 = 15: the part of the rental's minute still left.
        assertEquals(15, ((ProgressBar) offer.findViewById(R.id.simpleProgressBar)).getMax());
        // The rental offer did not start a second screen of the same kind.
        assertNull(started(i -> is(i, CabRequestedActivityLocalRental.class)));
        offer.findViewById(R.id.reject).performClick();
        assertTrue(AppRun.waitFor(() -> started(i -> is(i, HomeActivity.class)) != null, 5000));

        // Offered 600 s after it was made, the scheduled trip still opens.
        ReplacementServer.offerTrip(later, 600);
        Activity scheduledOffer = open(CabRequestedActivityOutStationRound.class);
        // Its countdown bar starts from 30.
        assertEquals(30, ((ProgressBar) scheduledOffer.findViewById(R.id.simpleProgressBar)).getMax());
        scheduledOffer.findViewById(R.id.accept).performClick();
        assertTrue(AppRun.waitFor(() -> "ACCEPTED".equals(ReplacementServer.trip(later).get("trip_status")), 5000));
    }

    @Test
    public void anAcceptAfterTheMinuteIsSentAsARefusalOrNotAtAll() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        String rental = create(trip("LOCAL_RENTAL"));
        String oneWay = create(trip("ONE_WAY_TRIP"));
        String round = create(trip("OUT_STATION_ROUND"));
        socket();

        acceptLate(rental, CabRequestedActivityLocalRental.class);
        acceptLate(oneWay, CabRequestedActivity.class);
        acceptLate(round, CabRequestedActivityOutStationRound.class);
        AppRun.run(300);
        // The late accepts of the rental and the one-way trip reach the server as refusals.
        assertTrue(rejected(rental));
        assertTrue(rejected(oneWay));
        // The round trip's late accept sends nothing at all.
        assertFalse(rejected(round));
        // None of the three was accepted.
        for (String payaId : new String[]{rental, oneWay, round}) {
            assertEquals("NOT_ACCEPTED", ReplacementServer.trip(payaId).get("trip_status"));
        }
    }

    /** Offers the trip 59 s after it was made; its screen opens, and the driver taps Accept 2 s later. */
    static void acceptLate(String payaId, Class<? extends Activity> screen) {
        // Offered 59 s after the trip was made, which leaves about a second of its minute.
        ReplacementServer.offerTrip(payaId, 59);
        Activity offer = open(screen);
        // 2.1 s pass, so the accept comes about 61 s after the trip was made.
        AppRun.run(2100);
        offer.findViewById(R.id.accept).performClick();
        // The screen closes after the late accept, whatever it sent.
        assertTrue(AppRun.waitFor(offer::isFinishing, 5000));
    }

    // ---- helpers ----

    static ShadowApplication app() {
        // Robolectric's shadow of the application, which holds the queues of started activities
        // and services.
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    /** The signed-in driver's app in the foreground, its socket logged in as HomeActivity starts it. */
    static void onSocket() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        socket();
    }

    static void socket() {
        // Kept in the static field so that tearDown can destroy it.
        socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1).get();
        // Ready only once the server sees the driver on the socket.
        assertTrue(AppRun.waitFor(() -> ReplacementServer.isOnSocket(DRIVER), 10000));
    }

    static SocketService socket;

    /** Stops the socket service. */
    @After
    public void tearDown() throws Exception {
        // Only tests that opened a socket have one to stop.
        if (socket != null) {
            socket.onDestroy();
            socket = null;
            // Waits until the server drops the driver, so the next test starts off the socket.
            assertTrue(AppRun.waitFor(() -> !ReplacementServer.isOnSocket(DRIVER), 5000));
        }
    }

    /** The signed-in driver has left the app: HomeActivity is gone. */
    static void inBackground() throws Exception {
        // Destroying the signed-in HomeActivity is what marks the app as in the background.
        new Instrumentation().callActivityOnDestroy(AppRun.signedIn(AppRun.DRIVER_MOBILE));
        assertTrue(PayaApplication.isbg);
    }

    static void push(String message, String payaId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayaFirebaseMessagingService.class);
        intent.putExtra("message", message);
        intent.putExtra("payaid", payaId);
        // Delivered as the push service would be started, with the message kind and the trip id as
        // extras.
        Robolectric.buildService(PayaFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** The offer screen the app opened, started as the system would start it. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent[] intent = new Intent[1];
        // Waits up to 10 s for the app to start that screen, and keeps the started intent so the
        // activity is built with its extras.
        assertTrue(AppRun.waitFor(() -> (intent[0] = started(i -> is(i, screen))) != null, 10000));
        T activity = Robolectric.buildActivity(screen, intent[0]).setup().get();
        // Lets the screen load its content before anything reads it.
        AppRun.run(300);
        return activity;
    }

    /** Takes started activities until one matches (others are dropped); null if none. */
    static Intent started(Predicate<Intent> wanted) {
        return next(app()::getNextStartedActivity, wanted);
    }

    static Intent service(Predicate<Intent> wanted) {
        return next(app()::getNextStartedService, wanted);
    }

    static Intent next(Supplier<Intent> queue, Predicate<Intent> wanted) {
        // Intents that do not match are removed from the queue and lost, so a later lookup cannot
        // find them.
        for (Intent i = queue.get(); i != null; i = queue.get()) {
            if (wanted.test(i)) {
                return i;
            }
        }
        return null;
    }

    static boolean is(Intent intent, Class<?> cls) {
        // Implicit intents, such as the navigation one, have no component and never match.
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName());
    }

    static boolean rejected(String payaId) {
        // The driver counts as having refused if the trip's rejected_by lists DRIVER.
        return ((List<?>) ReplacementServer.trip(payaId).get("rejected_by")).contains(DRIVER);
    }

    static String create(Map<String, Object> trip) {
        // The server assigns the paya_id, which is returned so the test can track the trip.
        return (String) ReplacementServer.createTrip(trip).get("paya_id");
    }

    static Map<String, Object> trip(String type) {
        // A new mutable map on each call, so tests can add or remove keys before creating the
        // trip.
        Map<String, Object> t = new HashMap<>();
        t.put("owner_id", "5e1a00000000000000000002");
        t.put("trip_type", type);
        t.put("vehicle_model", "Swift Dzire");
        t.put("vehicle_id", "5e1b00000000000000000021");
        t.put("pickup_location", "MI Road, Jaipur");
        t.put("drop_location", "Connaught Place, Delhi");
        t.put("from_city", "Jaipur");
        t.put("to_city", "Delhi");
        // These pickup coordinates are the ones NAVIGATION expects.
        t.put("platitude", "26.9157");
        t.put("plongitude", "75.8043");
        return t;
    }
}
