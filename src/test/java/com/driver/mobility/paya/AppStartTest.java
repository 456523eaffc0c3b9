/*
 * Tests of the launcher's start: the splash reaching the intro with the taxes stored, a signed-in
 * start reaching the dashboard, and no network keeping the splash. Before each test the
 * replacement server goes back to its seed. Network answers arrive on the main looper, so results
 * are polled with AppRun.waitFor, which runs that looper. The static helpers shown and stored are
 * package-private, so other tests of the package can use them.
 */
package com.driver.mobility.paya;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.general.IntroFragment;
import com.driver.mobility.paya.fragment.general.SplashFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import replacement.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher's splash checks the network, the version and the taxes. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Without this, one test's server data and the app's HTTP clients would carry over into
        // the next test.
        AppRun.server();
    }

    @Test
    public void freshInstallGoesFromSplashToIntroWithTaxesStored() throws SnappydbException {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> shown(launcher) instanceof IntroFragment, 10000));
        DB db = PayaApplication.getInstance().getSnappydb();
        // Waits until SGST is stored, then reads CGST at once, expecting it to be stored by that
        // time as well.
        assertTrue(AppRun.waitFor(() -> stored(db, "SGST"), 5000));
        assertEquals("2.5", db.get("CGST"));
    }

    @Test
    public void aSecondStartChecksTheTokenAndOpensTheDashboard() throws Exception {
        // Stores a token from a real OTP login and follows the launcher to the HomeActivity it
        // opens.
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);

        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof DriverDashboardFragment, 10000));
        DB db = PayaApplication.getInstance().getSnappydb();
        // The USER_ID the app stores must be the seed driver's _id on the server.
        assertEquals(ReplacementServer.userByMobile(AppRun.DRIVER_MOBILE).get("_id"), db.get("USER_ID"));
    }

    @Test
    public void withoutNetworkTheLauncherStaysOnTheSplashWithAToast() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);

        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed run rather than waitFor, because the test checks that nothing moves on.
        AppRun.run(500);
        assertTrue(shown(launcher) instanceof SplashFragment);
        assertEquals(launcher.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Null while the container holds no fragment.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Turns a SnappydbException into false, so the check can be polled inside waitFor.
     */
    static boolean stored(DB db, String key) {
        try {
            return db.exists(key);
        } catch (SnappydbException e) {
            return false;
        }
    }
}
