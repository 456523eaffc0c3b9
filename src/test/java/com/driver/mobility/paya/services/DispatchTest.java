/*
 * Robolectric tests of how server messages drive the app, whether pushed through
 * PayaFirebaseMessagingService or sent over SocketService. They cover storing the assigned and
 * running trip in SnappyDB, opening the offer screen of each trip type, and, in the background,
 * setting PayaApplication's static flags and opening MainActivity. While isActivityAlreadyOpen is
 * true, only messages that move the running trip have any effect, by either path. setUp resets the
 * static flags and stores the driver's id. push runs the messaging service with the data as intent
 * extras. Socket tests wait for the connection before the server sends or eventBooking is called
 * directly. Started screens are read one at a time from the shadow application's queue.
 */
package com.driver.mobility.paya.services;

import android.app.Application;
import android.content.Intent;

import com.driver.mobility.paya.AppRun;
import com.driver.mobility.paya.AppTestRunner;
import com.driver.mobility.paya.activity.CabRequestedActivity;
import com.driver.mobility.paya.activity.CabRequestedActivityLocalRental;
import com.driver.mobility.paya.activity.CabRequestedActivityOutStationMultiCity;
import com.driver.mobility.paya.activity.CabRequestedActivityOutStationRound;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.services.notification.PayaFirebaseMessagingService;
import com.snappydb.DB;

import java.util.HashMap;
import java.util.Map;

import replacement.server.ReplacementServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.driver.mobility.paya.services.BackgroundTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43, the push dispatch, and the rules it shares with the socket's. */
@RunWith(AppTestRunner.class)
public class DispatchTest {

    /**
     * The same trip id BackgroundTest uses; it only has to survive the trip into TRIP_ID_RUNNING.
     */
    private static final String TRIP_ID = "5e2000000000000000000001";

    private ShadowApplication app;
    private String driverId;
    private SocketService socket;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        // These static flags outlive a test. isbg true puts the app in the background, which the
        // launcher-opening tests rely on. isActivityAlreadyOpen and isComplete start false so the
        // asserts see only what the pushes set.
        PayaApplication.isActivityAlreadyOpen = false;
        PayaApplication.isbg = true;
        PayaApplication.isComplete = false;
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
        driverId = (String) ReplacementServer.userByMobile(AppRun.DRIVER_MOBILE).get("_id");
        // The driver's id goes under the key a login uses, as BackgroundTest.signedInBefore does;
        // no test here signs in.
        db().put("USER_ID", driverId);
    }

    @After
    public void tearDown() throws Exception {
        if (socket != null) {
            socket.onDestroy();
        }
    }

    @Test
    public void aPushInTheBackgroundStoresTheAssignedTripAndOpensTheLauncher() throws Exception {
        // One push of tripcompleteonwernotifaction must store its payaid as PAYAID_ASSIGN, set
        // isComplete, copy the id to paya_trip_id and start MainActivity.
        push(map("message", "tripcompleteonwernotifaction", "payaid", "PAYA1234567"));

        assertEquals("PAYA1234567", db().get("PAYAID_ASSIGN"));
        assertTrue(PayaApplication.isComplete);
        assertEquals("PAYA1234567", PayaApplication.paya_trip_id);
        // The launcher must be the first activity started in this test; getNextStartedActivity
        // consumes it.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachOfferPushOpensTheScreenOfItsTripType() throws Exception {
        // Each row gives a trip_type, the push message for it and the screen class that message
        // must open.
        String[][] offers = {{"ONE_WAY_TRIP", "tripcreate", CabRequestedActivity.class.getName()},
                {"LOCAL_RENTAL", "tripcreatelocal", CabRequestedActivityLocalRental.class.getName()},
                {"OUT_STATION_ROUND", "tripcreateoutround", CabRequestedActivityOutStationRound.class.getName()},
                {"OUT_STATION_MULTI", "tripcreateoutmulti", CabRequestedActivityOutStationMultiCity.class.getName()}};
        for (String[] offer : offers) {
            Map<String, Object> trip = new HashMap<>();
            // A trip is created on the server for each row, for the driver's owner_id with the
            // driver's vehicle_id as source. The push carries its paya_id.
            trip.put("owner_id", ReplacementServer.user(driverId).get("owner_id"));
            trip.put("trip_type", offer[0]);
            trip.put("vehicle_model", "Swift Dzire");
            trip.put("source", ReplacementServer.user(driverId).get("vehicle_id"));
            String payaId = (String) ReplacementServer.createTrip(trip).get("paya_id");

            push(map("message", offer[1], "payaid", payaId));
            Intent[] screen = {null};
            // The screen opens asynchronously, so opened is polled and its match is kept in a
            // one-element array for the next check. offer[1] names the failing message. Screens of
            // other classes are consumed and skipped.
            assertTrue(offer[1], AppRun.waitFor(() -> (screen[0] = opened(offer[2])) != null, 5000));
            // The "sec" extra must be present and not negative; a missing extra gives the default
            // -1 and fails.
            assertTrue(screen[0].getLongExtra("sec", -1) >= 0);
        }
    }

    /** While an offer screen is open, a push only moves the running trip; the rest is dropped. */
    @Test
    public void whileAnOfferIsOpenAPushOnlyMovesTheRunningTrip() throws Exception {
        PayaApplication.isActivityAlreadyOpen = true;

        // Neither push may leave a trace: no PAYAID_ASSIGN, isComplete still false, and no
        // activity started.
        push(map("message", "tripcompleteonwernotifaction", "payaid", "PAYA1234567"));
        push(map("message", "tripcancle", "payaid", "PAYA1234567"));
        assertTrue(!db().exists("PAYAID_ASSIGN") && !PayaApplication.isComplete);
        assertNull(app.getNextStartedActivity());

        // tripinsert is still acted on while the offer is open: its Tripid becomes
        // TRIP_ID_RUNNING.
        push(map("message", "tripinsert", "Tripid", TRIP_ID));
        assertEquals(TRIP_ID, db().get("TRIP_ID_RUNNING"));
        // PAYAID_ASSIGN is filled first so the checks below show that tripremovefrom clears it.
        // Both keys end as empty strings, not removed.
        db().put("PAYAID_ASSIGN", "PAYA1234567");
        push(map("message", "tripremovefrom"));
        assertEquals("", db().get("TRIP_ID_RUNNING"));
        assertEquals("", db().get("PAYAID_ASSIGN"));
    }

    /** The same rule over the socket, which reads the payload's "data" member then too. */
    @Test
    public void whileAnOfferIsOpenTheSocketOnlyMovesTheRunningTrip() throws Exception {
        // Built without an intent, the service runs with the USER_ID from setUp. The flag is set
        // only after the connection is up.
        socket = Robolectric.buildService(SocketService.class).create().startCommand(0, 1).get();
        assertTrue(AppRun.waitFor(() -> socket.mSocket.connected() && ReplacementServer.isOnSocket(driverId), 10000));
        PayaApplication.isActivityAlreadyOpen = true;

        // Only the later tripinsert leaves a visible effect, so the check after the wait relies on
        // the two messages being handled in the order sent.
        ReplacementServer.send(driverId, map("message", "tripcompleteonwernotifaction", "payaid", "PAYA1234567"));
        ReplacementServer.send(driverId, map("message", "tripinsert", "Tripid", TRIP_ID));
        assertTrue(AppRun.waitFor(() -> TRIP_ID.equals(get("TRIP_ID_RUNNING")), 5000));
        assertTrue(!db().exists("PAYAID_ASSIGN") && !PayaApplication.isComplete);

        // The wait ends when TRIP_ID_RUNNING reads "", the empty string, not the null that get
        // gives for a missing key.
        ReplacementServer.send(driverId, map("message", "tripremovefrom"));
        assertTrue(AppRun.waitFor(() -> "".equals(get("TRIP_ID_RUNNING")), 5000));
    }

    /** Two bookings that reach the socket before the main thread has run the first are both handled. */
    @Test
    public void twoSocketEventsArrivingTogetherAreBothHandled() throws Exception {
        socket = Robolectric.buildService(SocketService.class).create().startCommand(0, 1).get();
        assertTrue(AppRun.waitFor(() -> socket.mSocket.connected() && ReplacementServer.isOnSocket(driverId), 10000));

        // As the server sends them: the data map under "data", one event each, back to back.
        socket.eventBooking.call(new JSONObject().put("data", new JSONObject(
                map("message", "tripcompleteonwernotifaction", "payaid", "PAYA1234567"))));
        socket.eventBooking.call(new JSONObject().put("data", new JSONObject(
                map("message", "tripinsert", "Tripid", TRIP_ID))));

        // Calling eventBooking directly skips the network, so the two events land back to back
        // with isActivityAlreadyOpen false. The trip id comes from the second event;
        // PAYAID_ASSIGN, isComplete and the launcher come from the first.
        assertTrue(AppRun.waitFor(() -> TRIP_ID.equals(get("TRIP_ID_RUNNING")), 5000));
        assertEquals("PAYA1234567", get("PAYAID_ASSIGN"));
        assertTrue(PayaApplication.isComplete);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** In the background each notice leaves its flag for the launcher and opens it. */
    @Test
    public void inTheBackgroundEachNoticeLeavesItsFlagAndOpensTheLauncher() {
        // Every flag starts false so the final assert proves these pushes set each one. Each
        // payload value differs, so each stored value can be told apart.
        PayaApplication.isCancel = false;
        PayaApplication.isDelayStart = false;
        PayaApplication.isVehicleStatusChange = false;
        PayaApplication.isShareAcceptCancel = false;
        PayaApplication.isShareAcceptCancelFriend = false;

        push(map("message", "tripcancle", "payaid", "PAYA1111111"));
        push(map("message", "tripnstartd", "payaid", "PAYA2222222"));
        push(map("message", "vonoff", "vno", "RJ14 CA 1234"));
        // ShareAcceptorReject is checked now because the shareaccept push below overwrites it with
        // "accept".
        push(map("message", "sharecanclefriend"));
        assertEquals("rejectfriend", PayaApplication.ShareAcceptorReject);
        push(map("message", "shareaccept"));

        assertTrue(PayaApplication.isCancel && PayaApplication.isDelayStart && PayaApplication.isVehicleStatusChange
                && PayaApplication.isShareAcceptCancel && PayaApplication.isShareAcceptCancelFriend);
        assertEquals("PAYA1111111", PayaApplication.CancelTripPayaid);
        assertEquals("PAYA2222222", PayaApplication.DelayStartTripPayaid);
        assertEquals("RJ14 CA 1234", PayaApplication.VehicleStatusChangeNUM);
        assertEquals("accept", PayaApplication.ShareAcceptorReject);
        // One launcher start per push, five pushes in all; each call consumes one.
        for (int i = 0; i < 5; i++) {
            assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The next started screen of this class; others started meanwhile (by any socket) are passed over. */
    private Intent opened(String activity) {
        // Returns null when the queue runs out, so waitFor tries again. Each intent read, matching
        // or not, is removed from the queue.
        for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
            if (intent.getComponent().getClassName().equals(activity)) {
                return intent;
            }
        }
        return null;
    }

    /** A push as the system delivers it: the data map as the extras of the service's intent. */
    private static void push(Map<String, String> data) {
        // Every value becomes a String extra. Each call builds and starts a new service instance,
        // so nothing in the service object carries from one push to the next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayaFirebaseMessagingService.class);
        for (Map.Entry<String, String> e : data.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        Robolectric.buildService(PayaFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static DB db() {
        return PayaApplication.getApp().getSnappydb();
    }

    private static String get(String key) {
        try {
            // A missing key or any DB error gives null, so waiting predicates read false rather
            // than throwing.
            return db().exists(key) ? db().get(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
