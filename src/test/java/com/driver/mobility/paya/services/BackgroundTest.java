/*
 * Robolectric tests of the driver app's background work: SocketService logging in to
 * ReplacementServer and storing a trip id the server sends; LocationServiceNew storing, mirroring
 * to FirebaseDatabase, broadcasting and uploading a simulated GPS fix; track points going out only
 * while TRIP_ID_RUNNING is set; and LocationServiceNew being started by a boot broadcast and again
 * after it is destroyed. In setUp each test gets a server from AppRun.server() and looks up the
 * driver's id. Tests share state with the services through the app's SnappyDB, using put and get.
 * Delayed or asynchronous effects are reached by idling the main looper and by polling with
 * AppRun.waitFor.
 */
package com.driver.mobility.paya.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.driver.mobility.paya.AppRun;
import com.driver.mobility.paya.AppTestRunner;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.Payaid;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.snappydb.DB;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import replacement.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 44, 45 and 48: the socket, location reporting, and its restart by alarm and boot. */
@RunWith(AppTestRunner.class)
public class BackgroundTest {

    private ShadowApplication app;
    private String driverId;
    private SocketService socket;

    @Before
    public void setUp() {
        AppRun.server();
        // PayaApplication's flags are static and outlive a test. With isActivityAlreadyOpen true
        // the app drops most incoming messages (DispatchTest shows this), so the flag is cleared
        // before any service runs.
        PayaApplication.isActivityAlreadyOpen = false;
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // The driver's server "_id" keys the mirrored locations/<id> paths, the last_lat lookups
        // and the socket membership check.
        driverId = (String) ReplacementServer.userByMobile(AppRun.DRIVER_MOBILE).get("_id");
    }

    @After
    public void tearDown() throws Exception {
        // Only the socket test assigns socket. Its onDestroy runs here, after the test, even when
        // an assertion has failed.
        if (socket != null) {
            socket.onDestroy();
        }
    }

    @Test
    public void theSocketLogsInAndAServerMessageReachesItsStoredKey() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // The intent is the one AppRun.signedIn made the app start, so this line throws an
        // AssertionError if signing in did not start SocketService. startCommand(0, 1) passes
        // flags 0 and start id 1.
        socket = Robolectric.buildService(SocketService.class, started(SocketService.class))
                .create().startCommand(0, 1).get();
        // Both sides must agree: the client's socket reports connected and the server lists the
        // driver on its socket. The connect gets 10000, twice the later waits.
        assertTrue(AppRun.waitFor(() -> socket.mSocket.connected() && ReplacementServer.isOnSocket(driverId), 10000));

        // A "tripinsert" message carries the trip's id under "Tripid" and must end up in
        // TRIP_ID_RUNNING. Until that key exists, get returns null.
        ReplacementServer.send(driverId, map("message", "tripinsert", "Tripid", "5e2000000000000000000001"));
        assertTrue(AppRun.waitFor(() -> "5e2000000000000000000001".equals(get("TRIP_ID_RUNNING")), 5000));
    }

    @Test
    public void aFixIsStoredMirroredBroadcastAndSentToTheServer() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // As with the socket, the start intent is taken from those signing in produced, so the
        // test fails here if LocationServiceNew was not started.
        Robolectric.buildService(LocationServiceNew.class, started(LocationServiceNew.class)).create().startCommand(0, 1);

        // A nonzero bearing, unlike the 0 in onlyARunningTripGetsTrackPoints, so this fix is
        // mirrored to FirebaseDatabase.
        fix(26.95, 75.81, 90f);
        // fix has already idled the main looper, so the stored and mirrored values can be checked
        // at once. Both are text: "26.95" from 26.95.
        assertEquals("26.95", get("LATTITUDE"));
        assertEquals("75.81", FirebaseDatabase.getStoredValues().get("locations/" + driverId + "/longitude"));
        // Advancing the looper clock one second runs work the service posted with a delay. Only
        // the most recent broadcast is then examined.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent broadcast = app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1);
        assertEquals(LocationServiceNew.BROADCAST_ACTION, broadcast.getAction());
        assertEquals("26.95", broadcast.getStringExtra("lat"));
        // The upload is awaited by polling. The server keeps last_lat as a Double, hence the
        // comparison with Double.valueOf(26.95).
        assertTrue(AppRun.waitFor(() -> Double.valueOf(26.95).equals(ReplacementServer.user(driverId).get("last_lat")), 5000));
    }

    /** A fix without a bearing is not mirrored; track points are sent only while a trip runs. */
    @Test
    public void onlyARunningTripGetsTrackPoints() throws Exception {
        // Here nothing signs in, so no start intent exists. The service is built without one and
        // reads only what signedInBefore and the next two puts stored.
        signedInBefore();
        put("PAYAID_ASSIGN", "PAYA1234567");
        // An empty TRIP_ID_RUNNING means no trip is running. PAYAID_ASSIGN names the trip whose
        // points are counted later.
        put("TRIP_ID_RUNNING", "");
        Robolectric.buildService(LocationServiceNew.class).create().startCommand(0, 1);

        // Bearing 0 is the no-bearing case: the latitude must not appear under
        // locations/<driverId>, yet the upload of last_lat must still happen.
        fix(26.93, 75.79, 0f);
        assertNotEquals("26.93", FirebaseDatabase.getStoredValues().get("locations/" + driverId + "/latitude"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppRun.waitFor(() -> Double.valueOf(26.93).equals(ReplacementServer.user(driverId).get("last_lat")), 5000));
        // Zero rather than -1 or -2 means the query answered and found no point for this paya id.
        assertEquals(0, trackPoints("PAYA1234567"));

        put("TRIP_ID_RUNNING", "5e2000000000000000000001");
        // With a trip id now set, the clock moves ten seconds so work the service scheduled in
        // that span runs. Exactly one point is then expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AppRun.waitFor(() -> trackPoints("PAYA1234567") == 1, 5000));
    }

    @Test
    public void bootRestartsLocationReportingAndItsEndRestartsItAgain() throws Exception {
        signedInBefore();
        // The boot broadcast reaches the app's registered receivers when the looper idles. started
        // then throws unless one of them started LocationServiceNew.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<LocationServiceNew> location = Robolectric.buildService(LocationServiceNew.class,
                started(LocationServiceNew.class)).create().startCommand(0, 1);

        fix(26.97, 75.83, 45f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppRun.waitFor(() -> Double.valueOf(26.97).equals(ReplacementServer.user(driverId).get("last_lat")), 5000));

        // Destroying the service and idling runs its teardown. The closing call of started is the
        // test's last check: it throws unless that teardown started LocationServiceNew again.
        location.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        started(LocationServiceNew.class);
    }

    /** What an earlier login left on the device: the driver's id and upload interval, location granted. */
    private void signedInBefore() throws Exception {
        // Writes straight into the app's DB the keys a login leaves, copying track_interval from
        // the driver's server record. Both location permissions are granted for the service.
        put("USER_ID", driverId);
        put("TRACK_INTERVAL", (String) ReplacementServer.user(driverId).get("track_interval"));
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The next service the app started of this class (earlier others are passed over). */
    private Intent started(Class<?> service) {
        // Each getNextStartedService call removes an intent from the shadow's queue. Intents of
        // other classes read on the way are lost to later calls, and a second call finds only
        // starts queued after the first match.
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        // Reached when the queue runs out with no match, which fails the caller without a separate
        // assert.
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    private static void fix(double lat, double lng, float bearing) {
        // Builds a GPS fix from the arguments, stamped with the current time, and hands it to the
        // shadow LocationManager as if the device reported it.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Idling runs whatever the delivery posted to the main looper, so callers can check
        // results straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The trip's points as the end-trip screen reads them (Users/GetTrackpoint), or -1 on failure. */
    private static int trackPoints(String payaId) {
        Payaid body = new Payaid();
        body.payaid = payaId;
        // -2 means no answer yet, -1 a failure, and any other value the size of the "data" array.
        // A one-element array holds it because the anonymous callback can change an element but
        // not a local.
        int[] count = {-2};
        UserServiceHandler.getInstance().GetTrackpoint(body, new ServerCallbackListener() {
            @Override
            public void onSuccess(JsonObject result) {
                count[0] = result.getAsJsonArray("data").size();
            }

            @Override
            public void onFailure(String errorMessage) {
                count[0] = -1;
            }
        });
        // waitFor's result is ignored. With no answer in time, -2 is returned, which fails the
        // callers' comparisons with 0 and 1.
        AppRun.waitFor(() -> count[0] != -2, 5000);
        return count[0];
    }

    private static DB db() {
        return PayaApplication.getApp().getSnappydb();
    }

    private static void put(String key, String value) throws Exception {
        db().put(key, value);
    }

    private static String get(String key) {
        try {
            // A missing key and any DB exception both give null, so a waiting predicate reads
            // false instead of throwing.
            return db().exists(key) ? db().get(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a map from alternating keys and values. For example, map("message", "tripinsert",
     * "Tripid", id) gives message→tripinsert and Tripid→id. An odd count throws
     * ArrayIndexOutOfBoundsException, a repeated key keeps its later value, and the result is
     * read-only. DispatchTest imports it.
     */
    static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
