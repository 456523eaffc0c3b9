/*
 * Checks the app's HTTP layer against the replacement server. A call made with no active network
 * fails with the no_internet text. A WEBB-source callback handler passes the server's message to
 * the listener. A push token is stored for the driver only after sign-in. One shared listener
 * writes each outcome into answer, which the tests then poll.
 */
package com.driver.mobility.paya;

import android.content.Context;
import android.net.ConnectivityManager;

import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.common.RetrofitCallBackHandler;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import replacement.server.ReplacementServer;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the app's HTTP clients: the session token they carry, and failing offline. */
@RunWith(AppTestRunner.class)
public class NetworkRulesTest {

    /**
     * A one-slot array so the anonymous listener can set it; null means no answer has come yet.
     */
    private final String[] answer = new String[1];
    private final ServerCallbackListener listener = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject result) {
            answer[0] = "success";
        }

        @Override
        public void onFailure(String message) {
            // The failure message itself becomes the answer, so tests compare it directly with the
            // screens' strings.
            answer[0] = message;
        }
    };

    @Before
    public void setUp() {
        // Starts the replacement server; no one is signed in yet.
        AppRun.server();
    }

    @Test
    public void aCallWithoutNetworkFailsWithTheMessageTheScreensShow() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, the handler must answer through onFailure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        UserServiceHandler.getInstance().GetUpdatedVersionNDownTime(listener);

        assertTrue(AppRun.waitFor(() -> answer[0] != null, 5000));
        assertEquals(app.getString(R.string.no_internet), answer[0]);
    }

    @Test
    public void theAdminServersAnswerReachesItsListenerToo() {
        // Called directly with a null call and a result of 0; the listener has the message before
        // the next line runs, with no wait.
        RetrofitCallBackHandler.getHandler(listener, PayaServiceFactory.ServiceSource.WEBB).onResponse(null,
                Response.success(new JsonParser().parse("{\"result\":0,\"message\":\"Driver not found\"}").getAsJsonObject()));
        assertEquals("Driver not found", answer[0]);
    }

    @Test
    public void callsCarryTheSessionTokenOnlyOnceThereIsOne() throws Exception {
        String driver = (String) ReplacementServer.userByMobile(AppRun.DRIVER_MOBILE).get("_id");
        UserServiceHandler.getInstance().sendNotificationToken("device-before-login", listener);
        assertTrue(AppRun.waitFor(() -> answer[0] != null, 5000));
        // Before sign-in the call gets an answer, but the server does not store this token for the
        // driver.
        assertNotEquals("device-before-login", ReplacementServer.pushToken(driver));

        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // Cleared so that the wait below sees the second call's answer, not the first.
        answer[0] = null;
        UserServiceHandler.getInstance().sendNotificationToken("device-after-login", listener);

        assertTrue(AppRun.waitFor(() -> answer[0] != null, 5000));
        assertEquals("device-after-login", ReplacementServer.pushToken(driver));
    }
}
