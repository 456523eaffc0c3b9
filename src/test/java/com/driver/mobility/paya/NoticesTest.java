/*
 * Checks the dialogs and notifications the app shows for messages the server sends the driver,
 * over the socket or as a push. These arrive while the app is in front, in the background, or
 * reloaded afterwards. Setup, connection and push delivery come from RemindersTest, and teardown
 * disconnects the socket. dialogShows waits for the latest dialog to carry a text and then
 * dismisses it, so each later check needs a newer dialog. send builds a push-only message from
 * key-value pairs and delivers it.
 */
package com.driver.mobility.paya;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.main.PayaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import replacement.server.ReplacementServer;

import static com.driver.mobility.paya.RemindersTest.DRIVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41 (the notices the server sends while the app runs) and job 42 (insurance and fitness expiry). */
@RunWith(AppTestRunner.class)
public class NoticesTest {

    @Before
    public void setUp() {
        // Shares RemindersTest's setup, so both classes start from the same server and app state.
        RemindersTest.setUp0();
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects the socket so it does not carry over into the next test.
        RemindersTest.disconnect();
    }

    @Test
    public void noticesInFrontOpenTheirDialogs() throws Exception {
        RemindersTest.online();
        RemindersTest.connect();

        String payaId = RemindersTest.acceptedTrip("CUSTOMER");
        // The accept notice's dialog names the trip type, and the trip id is kept in the app's
        // snappydb store under PAYAID_ASSIGN.
        assertTrue(dialogShows(R.id.trip_type, RuntimeEnvironment.getApplication().getString(R.string.local_rental)));
        assertEquals(payaId, PayaApplication.getInstance().getSnappydb().get("PAYAID_ASSIGN"));

        ReplacementServer.remind(payaId, "tripnstartd");
        assertTrue(dialogShows(R.id.reason, RuntimeEnvironment.getApplication().getString(R.string.dear_partener_you_are_running)));

        ReplacementServer.deactivateVehicle("5e1b00000000000000000021");
        assertTrue(dialogShows(R.id.text, "Your vehicle RJ14 CA 1234 has been deactivated."));

        // Over the socket "tripcancle" is followed at once by "tripremovefrom", which overwrites it
        // in SocketService's one booking runnable; as a push it arrives.
        RemindersTest.disconnect();
        // Clears the pushes queued so far, so push() below delivers only the cancellation.
        ReplacementServer.takePushes(DRIVER);
        ReplacementServer.cancelTripByProvider(payaId, "Plan changed");
        RemindersTest.push();
        assertTrue(dialogShows(R.id.due_to, "Plan changed"));
    }

    @Test
    public void shareAnswersPushedInFrontShowTheirTexts() throws Exception {
        RemindersTest.online();
        RemindersTest.connect();
        RemindersTest.disconnect();
        Context app = RuntimeEnvironment.getApplication();

        send("shareaccept");
        assertTrue(dialogShows(R.id.text, app.getString(R.string.trip_provider_is_okay_with_trip_sharing)));
        send("sharecanclefriend");
        assertTrue(dialogShows(R.id.text, app.getString(R.string.your_trip_sharing_is_rejected_by_the_taxi)));
        send("sharecancle");
        assertTrue(dialogShows(R.id.text, app.getString(R.string.your_trip_sharing_is_rejected_by_the_trip_pro)));
    }

    @Test
    public void noticesFromTheBackgroundAreShownByTheLauncherAndTheDashboard() throws Exception {
        RemindersTest.online();
        String payaId = RemindersTest.acceptedTrip("CUSTOMER");
        RemindersTest.connect();
        // Marks the app as in the background, so the notices are held for a later screen instead
        // of shown.
        PayaApplication.isbg = true;

        ReplacementServer.deactivateVehicle("5e1b00000000000000000021");
        // The deactivation is recorded in static flags.
        assertTrue(AppRun.waitFor(() -> PayaApplication.isVehicleStatusChange, 10000));
        RemindersTest.next(MainActivity.class);
        // The accept's own notice may have reached the new socket before the deactivation; it
        // would be the dashboard's one notice of the load, and this test is about the other two.
        PayaApplication.paya_trip_id = "";
        // The vehicle number is kept for the launcher's dialog.
        assertEquals("RJ14 CA 1234", PayaApplication.VehicleStatusChangeNUM);

        RemindersTest.disconnect();
        ReplacementServer.takePushes(DRIVER);
        ReplacementServer.cancelTripByProvider(payaId, "Plan changed");
        RemindersTest.push();
        RemindersTest.next(MainActivity.class);
        // The cancellation is held as a flag plus the trip id.
        assertTrue(PayaApplication.isCancel);
        assertEquals(payaId, PayaApplication.CancelTripPayaid);

        // A fresh launcher shows the held deactivation and clears its flag.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(dialogShows(R.id.text, "Your vehicle RJ14 CA 1234 has been deactivated."));
        assertFalse(PayaApplication.isVehicleStatusChange);
        // The dashboard starts with the intent taken from the started activities and shows the
        // held cancellation.
        Robolectric.buildActivity(HomeActivity.class, RemindersTest.next(HomeActivity.class)).setup().get();
        assertTrue(dialogShows(R.id.due_to, "Plan changed"));
    }

    /** Job 7: a point-to-point accept has no notice of its own; its cancellation shows at the next load. */
    @Test
    public void aPointToPointAcceptInTheBackgroundHoldsNoLaterNoticeBack() throws Exception {
        RemindersTest.online();
        RemindersTest.connect();
        RemindersTest.disconnect();
        PayaApplication.isbg = true;
        ReplacementServer.takePushes(DRIVER);
        // A point-to-point trip booked while the app is in the background.
        String payaId = Trips.acceptedTrip(RemindersTest.CUSTOMER, "LOCAL_RENTAL", "source", "point_to_point");
        ReplacementServer.cancelTripByProvider(payaId, "Plan changed");
        RemindersTest.push();
        // The cancellation push leaves only the trip id held.
        assertEquals(payaId, PayaApplication.paya_trip_id);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The first load consumes the held id.
        assertTrue(AppRun.waitFor(() -> PayaApplication.paya_trip_id.isEmpty(), 10000));
        // Only the load after it shows the cancellation dialog.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(dialogShows(R.id.due_to, "Plan changed"));
    }

    @Test
    public void insuranceAndFitnessPushesPostANotificationUnlessAnOfferIsOpen() throws Exception {
        RemindersTest.online();
        RemindersTest.connect();
        RemindersTest.disconnect();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Expiry pushes carry a day count that appears in the text.
        send("Insurance", "InsuranceExpiry", "7");
        Notification insurance = shadowOf(manager).getNotification(0);
        assertTrue(insurance.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString()
                .contains("insurance is about to expire within 7days"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(insurance.contentIntent).getSavedIntent().getComponent().getClassName());

        // With an offer screen marked open, the fitness push posts nothing, so id 0 still holds
        // the insurance text.
        PayaApplication.isActivityAlreadyOpen = true;
        send("Fitness", "FitnessExpiry", "3");
        assertTrue(shadowOf(manager).getNotification(0).extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)
                .toString().contains("insurance"));
        PayaApplication.isActivityAlreadyOpen = false;
        // Once the flag is cleared, the same push replaces the notification under id 0.
        send("Fitness", "FitnessExpiry", "3");
        assertTrue(shadowOf(manager).getNotification(0).extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)
                .toString().contains("fitness is about to expire within 3days"));
    }

    /** A message the server sends the driver (push-only kinds have no trip event behind them). */
    static void send(String message, String... keyValues) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        // Reads pairs of key then value. An odd count throws ArrayIndexOutOfBoundsException, and a
        // key of message would replace the first argument.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        ReplacementServer.send(DRIVER, data);
        RemindersTest.push();
    }

    /** Waits for the latest dialog to show the text in the view; then presses its button. */
    static boolean dialogShows(int view, String text) {
        // Polls for up to 10 s. The latest dialog counts only while it is showing and only if it
        // holds the view with exactly that text.
        boolean shown = AppRun.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView found = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(view);
            return found != null && found.getText().toString().equals(text);
        }, 10000);
        if (shown) {
            // Dismissed because a dismissed latest dialog fails the isShowing check, so the next
            // call cannot match this same dialog again.
            ShadowDialog.getLatestDialog().dismiss();
        }
        return shown;
    }
}
