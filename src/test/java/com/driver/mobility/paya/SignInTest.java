/*
 * Drives the app under Robolectric against ReplacementServer through a new driver's first launch
 * and OTP sign-in, the splash's version and maintenance checks, the language screens and the
 * push-token upload. Each test builds activities, taps their views and then polls with
 * AppRun.waitFor, because screens and server replies arrive asynchronously. Assertions then read
 * the UI, the server's records and the SnappyDB store. The helper started drains the shadow
 * application's queue of launched intents, so an activity or service the app opened on its own can
 * be rebuilt from the intent it sent. toSignUp and continueWith share the walk from the launcher
 * to the sign-up form.
 */
package com.driver.mobility.paya;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.driver.mobility.paya.activity.ChangeLanguageActivity;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.activity.TermnConditionsActivity;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;
import com.driver.mobility.paya.fragment.general.IntroFragment;
import com.driver.mobility.paya.fragment.general.LanguageSettingFragment;
import com.driver.mobility.paya.fragment.general.SignUpNewFragment;
import com.driver.mobility.paya.fragment.general.SplashFragment;
import com.driver.mobility.paya.fragment.general.VersionUpdateFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.services.notification.RegistrationIntentService;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.driver.mobility.paya.utils.PrefUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.iid.FirebaseInstanceId;
import com.snappydb.DB;

import replacement.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (version, maintenance), 2-5, 47 and 49: a new driver's sign-in, home routing, languages, push token. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    /**
     * Shadow of the test application, set again before each test; started reads the activity and
     * service intents recorded on it.
     */
    private ShadowApplication app;

    @Before
    public void setUp() {
        // Called first in every setup, before any activity or service is built.
        AppRun.server();
        // Cleared before each launch, so every test runs with isDelayStart off.
        PayaApplication.isDelayStart = false;
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewDriverChoosesTheLanguageAndSignsInWithTheSmsOtp() throws Exception {
        // The language step is passed by tapping Update unchanged, so the stored language is still
        // English.
        MainActivity launcher = toSignUp();
        assertEquals("English", PrefUtils.getLanguage(launcher).languageType);

        continueWith(launcher, AppRun.DRIVER_MOBILE, true);
        // The OTP panel appears only once the server has answered, hence the poll of up to 5 s.
        assertTrue(AppRun.waitFor(() -> launcher.findViewById(R.id.ll_otp).isShown(), 5000));
        // Hands the SMS the server last sent to this number to the SMS retriever, so the code
        // arrives without typing.
        SmsRetriever.deliverSms(launcher, ReplacementServer.lastSms(AppRun.DRIVER_MOBILE));
        // Built from the intent MainActivity started, so HomeActivity gets the same extras it
        // would get in the app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class, false))
                .setup().get();
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof DriverDashboardFragment, 10000));
        DB db = PayaApplication.getInstance().getSnappydb();
        // The stored USER_ID must equal the _id the server keeps for this mobile, which shows the
        // sign-in answer was saved locally.
        assertEquals(ReplacementServer.userByMobile(AppRun.DRIVER_MOBILE).get("_id"), db.get("USER_ID"));
        // Polled, since the types key may be stored after the dashboard has appeared.
        assertTrue(AppRun.waitFor(() -> AppStartTest.stored(db, "types"), 5000));
    }

    @Test
    public void aNewDriversMistakesShowTheMessagesOfTheCodeAndTheServer() throws Exception {
        MainActivity launcher = toSignUp();

        // A five-digit number gets the mobile message although terms are also unticked, so the
        // number is checked before the terms.
        continueWith(launcher, "98765", false);
        assertTrue(shows(launcher, R.string.error_msg_mob_required));
        // A valid number with the box unticked now stops at the terms message.
        continueWith(launcher, AppRun.DRIVER_MOBILE, false);
        assertTrue(shows(launcher, R.string.error_msg_terms_conditions_required));
        launcher.findViewById(R.id.tv_terms_conditions).performClick();
        // The terms link starts TermnConditionsActivity, rebuilt from that intent to read what its
        // web view loaded.
        TermnConditionsActivity terms = Robolectric.buildActivity(TermnConditionsActivity.class,
                started(TermnConditionsActivity.class, false)).setup().get();
        assertEquals("file:///android_asset/terms_and_conditions.html",
                shadowOf((WebView) terms.findViewById(R.id.terms_web_view)).getLastLoadedUrl());

        continueWith(launcher, AppRun.DRIVER_MOBILE, true);
        assertTrue(AppRun.waitFor(() -> launcher.findViewById(R.id.ll_otp).isShown(), 5000));
        // Keeps only the digits of the last SMS and takes the first four as the code, then types a
        // different one: 2222 if the code is 1111, otherwise 1111, so the entry is always wrong.
        String otp = ReplacementServer.lastSms(AppRun.DRIVER_MOBILE).replaceAll("\\D", "").substring(0, 4);
        ((EditText) launcher.findViewById(R.id.otp_view)).setText("1111".equals(otp) ? "2222" : "1111");
        // No button is tapped: the test expects the typed code alone to be sent and the server's
        // Invalid OTP text to show.
        assertTrue(AppRun.waitFor(() -> AppRun.screen(launcher).contains("Invalid OTP"), 5000));
        // A rejected code must leave no USER_TOKEN in the store.
        assertFalse(AppStartTest.stored(PayaApplication.getInstance().getSnappydb(), "USER_TOKEN"));
    }

    @Test
    public void theServersVersionOrMaintenanceStopsTheSplash() {
        // With the server reporting version 2.0, the launcher is expected to stop on the update
        // screen rather than go on to the intro.
        ReplacementServer.setting("version", "2.0");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppStartTest.shown(launcher) instanceof VersionUpdateFragment, 10000));
        // The shown text is the string resource formatted with the server's 2.0.
        assertEquals(launcher.getString(R.string.version_update_text, "2.0"),
                ((TextView) launcher.findViewById(R.id.version_update_text)).getText().toString());

        // The 2.0 version setting is still in place; with isIssue on as well, a second launcher is
        // expected to show the PromptDialog and stay on the splash.
        ReplacementServer.setting("isIssue", "true");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog, 5000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStartTest.shown(again) instanceof SplashFragment);
    }

    @Test
    public void homeAsksForTheLanguageUntilItIsChosen() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // Forces the language flag to NO; commit writes it synchronously, before HomeActivity is
        // built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("lang_set_key", Context.MODE_PRIVATE)
                .edit().putString("lang_set_or_not_key", "NO").commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The language screen must take the container within 2 s of the signed-in home starting.
        assertTrue(AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof LanguageSettingFragment, 2000));
    }

    @Test
    public void changeLanguageSavesTheLanguageAndBothNumbersOrNeither() throws Exception {
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // Hindi plus both numbers are entered on one screen and saved with a single Update tap.
        screen.findViewById(R.id.llHindi).performClick();
        ((EditText) screen.findViewById(R.id.min_km)).setText("250");
        ((EditText) screen.findViewById(R.id.driver_allownc)).setText("300");
        screen.findViewById(R.id.btnUpdate).performClick();

        assertEquals("हिंदी", PrefUtils.getLanguage(screen).languageType);
        DB db = PayaApplication.getInstance().getSnappydb();
        // Both fields are stored as ints under MIN_KM and DRIVER_ALLOWNC.
        assertEquals(250, db.getInt("MIN_KM"));
        assertEquals(300, db.getInt("DRIVER_ALLOWNC"));
        // Saving moves on to HomeActivity; started returns null if no such intent came within 5 s.
        assertNotNull(started(HomeActivity.class, false));

        ChangeLanguageActivity again = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // A new screen is filled from the store, so min_km shows the saved 250.
        assertEquals("250", ((EditText) again.findViewById(R.id.min_km)).getText().toString());
        ((EditText) again.findViewById(R.id.driver_allownc)).setText("");
        // With the allowance emptied, neither number is kept: both go to 0 even though min_km
        // still reads 250.
        again.findViewById(R.id.btnUpdate).performClick();
        assertEquals(0, db.getInt("MIN_KM"));
        assertEquals(0, db.getInt("DRIVER_ALLOWNC"));

        ChangeLanguageActivity third = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        ((EditText) third.findViewById(R.id.min_km)).setText("250");
        ((EditText) third.findViewById(R.id.driver_allownc)).setText("99999999999");
        // 99999999999 is beyond the int maximum of 2147483647, and the test expects both values
        // back at 0, as with an empty field.
        third.findViewById(R.id.btnUpdate).performClick();
        assertEquals(0, db.getInt("MIN_KM"));
        assertEquals(0, db.getInt("DRIVER_ALLOWNC"));
    }

    @Test
    public void theSplashRegistersThePushTokenWithTheServer() throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // Builds the registration service from the intent the signed-in app started, then runs one
        // start command with flags 0 and start id 1.
        Robolectric.buildService(RegistrationIntentService.class, started(RegistrationIntentService.class, true))
                .create().startCommand(0, 1);

        String userId = (String) ReplacementServer.userByMobile(AppRun.DRIVER_MOBILE).get("_id");
        String token = FirebaseInstanceId.getInstance().getToken();
        // Polls until the server holds the same token the Firebase instance reports for this
        // device.
        assertTrue(AppRun.waitFor(() -> token.equals(ReplacementServer.pushToken(userId)), 5000));
    }

    /** The next activity (or service) intent started for the class; others started before it are passed over. */
    private Intent started(Class<?> cls, boolean service) {
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> {
            // Each poll empties the queue; intents for other classes are consumed, so a later call
            // cannot find them.
            for (Intent i; (i = service ? app.getNextStartedService() : app.getNextStartedActivity()) != null; ) {
                // Intents without a component are passed over; the class is matched by its full
                // name.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 5000);
        // Null when nothing matched within 5 s, since the result of waitFor is not checked here.
        return found[0];
    }

    /** A fresh install from the launcher: splash, intro, language (kept as shown), sign-up. */
    private static MainActivity toSignUp() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash moves to the intro on its own; the first launch gets up to 10 s.
        assertTrue(AppRun.waitFor(() -> AppStartTest.shown(launcher) instanceof IntroFragment, 10000));
        launcher.findViewById(R.id.intro_get_started).performClick();
        assertTrue(AppRun.waitFor(() -> AppStartTest.shown(launcher) instanceof LanguageSettingFragment, 2000));
        // Update with no change keeps the preselected English.
        launcher.findViewById(R.id.btnUpdate).performClick();
        assertTrue(AppRun.waitFor(() -> AppStartTest.shown(launcher) instanceof SignUpNewFragment, 2000));
        return launcher;
    }

    /** Types the number, sets the terms box as a tap would, and taps continue. */
    private static void continueWith(MainActivity launcher, String mobile, boolean terms) {
        ((EditText) launcher.findViewById(R.id.et_mobile_no)).setText(mobile);
        // The box is changed by a click, not setChecked, so its click handling runs as for a user;
        // clicking only when the state differs leaves it as asked.
        android.widget.CheckBox box = launcher.findViewById(R.id.cb_terms);
        if (box.isChecked() != terms) {
            box.performClick();
        }
        // Continue is tapped even with bad input, so the tests can read the error it produces.
        launcher.findViewById(R.id.rl_continue).performClick();
    }

    /**
     * Polls 2 s for the message text anywhere on screen and returns false instead of failing, so
     * the caller asserts.
     */
    private static boolean shows(MainActivity launcher, int message) {
        return AppRun.waitFor(() -> AppRun.screen(launcher).contains(launcher.getString(message)), 2000);
    }
}
