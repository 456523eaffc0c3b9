/*
 * Drives the signed-in driver's profile screen in a Robolectric-hosted HomeActivity and checks
 * each edit against the driver's record in ReplacementServer. Every test starts from the seeded
 * server and the dashboard that RatingsTest.dashboard opens. It then uses the static helpers below
 * to open the profile, pick a date, tick languages, supply an image and save. save waits for the
 * confirmation PromptDialog and dismisses it, so server checks run only after the save round trip
 * has finished. Screen state is read back through RatingsTest's text and shown helpers, which look
 * up views and the fragment in the container.
 */
package com.driver.mobility.paya;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.crop.CropImageActivity;
import com.driver.mobility.paya.fragment.DriverAppProfileFragment;
import com.driver.mobility.paya.fragment.DriverDocumentsFragment;
import com.driver.mobility.paya.fragment.LanguageNewFragment;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.utilities.ui.promtdialog.PromptDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import replacement.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20-22: the driver's profile, its languages and documents, edited from the dashboard. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * Shares RatingsTest's driver id, so server lookups here target the same seeded account that
     * dashboard() signs in.
     */
    static final String DRIVER = RatingsTest.DRIVER;

    @Before
    public void setUp() {
        // Resets ReplacementServer to its seed before each test, so edits made by one test are not
        // seen by the next.
        AppRun.server();
        // The static counter is set back to zero so that a document test does not begin from a
        // count left by another test.
        DriverDocumentsFragment.doc_update_count = 0;
    }

    @Test
    public void aProfileEditReachesTheServerAndShowsAfterReopening() throws Exception {
        HomeActivity home = RatingsTest.dashboard();
        openProfile(home);
        // The seeded profile values are shown before anything is edited; the later assertions
        // prove they changed.
        assertEquals("Suresh Kumar", text(home, R.id.driver_name));
        assertEquals("31-05-2027", text(home, R.id.profile_licence_expiry));

        ((EditText) home.findViewById(R.id.driver_name)).setText("Suresh K. Meena");
        // The month is zero-based, as DatePicker takes it, so 0 means January. For the same day
        // the server later holds year-month-day and the screen shows day-month-year.
        pickLicenceExpiry(home, 2031, 0, 15);
        home.findViewById(R.id.add_profile_language).performClick();
        // Adding a language swaps the container to the language list; waitFor polls until that
        // fragment is current or 5 s pass.
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof LanguageNewFragment, 5000));
        tick(home, "Punjabi");
        home.findViewById(R.id.button_continue).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverAppProfileFragment, 5000));
        home.findViewById(R.id.profile_image).performClick();
        // true: the picked PNG also goes through the crop screen before the profile takes it.
        pickImage(home, true);
        save(home);

        // Read from the server's record rather than the screen, so these checks prove the save
        // reached it.
        Map<String, Object> profile = profile();
        assertEquals("Suresh K. Meena", profile.get("name"));
        assertEquals("2031-01-15", profile.get("licence_expiry"));
        assertEquals(Arrays.asList("English", "Hindi", "Punjabi"), profile.get("language"));
        String image = (String) ((Map<?, ?>) profile.get("image")).get("ImageUrl");
        // The message argument shows the actual path on failure. The path must be under profile/
        // and differ from the seeded image path, so a new upload replaced it.
        assertTrue(image, image.startsWith("profile/") && !image.equals("profile/suresh.png"));
        // Going back to the dashboard and reopening rebuilds the profile screen, so the final
        // checks read what it loads afresh rather than the edited views.
        RatingsTest.back(home);
        openProfile(home);
        assertEquals("Suresh K. Meena", text(home, R.id.driver_name));
        assertEquals("15-01-2031", text(home, R.id.profile_licence_expiry));
        assertTrue(AppRun.screen(home).contains("add_language: Punjabi"));
    }

    @Test
    public void aChangedNameMakesTheDriverUnverifiedAndUnlinksTheVehicle() throws Exception {
        HomeActivity home = RatingsTest.dashboard();
        openProfile(home);
        ((EditText) home.findViewById(R.id.driver_name)).setText("Suresh Meena");
        save(home);

        assertEquals("Suresh Meena", profile().get("name"));
        // A name change alone flips the server's active flag and clears the vehicle link, and the
        // app's local store mirrors the new status under DriverStatus.
        assertEquals("UNVERIFIED", ReplacementServer.user(DRIVER).get("active"));
        assertEquals("", ReplacementServer.user(DRIVER).get("vehicle_id"));
        assertEquals("UNVERIFIED", PayaApplication.getApp().getSnappydb().get("DriverStatus"));
    }

    @Test
    public void withoutALicenceExpiryTheNameIsShownAndAnUnchangedSaveKeepsTheDriverVerified() throws Exception {
        HomeActivity home = RatingsTest.dashboard();
        // Posts a record for the same driver id whose profile has no licence_expiry field, to
        // check that the screen copes without one.
        AppRun.post("drivers/add", "{\"_id\":\"" + DRIVER + "\",\"profile\":{\"name\":\"Suresh Kumar\","
                + "\"language\":[\"Hindi\"],\"documents\":[]}}");
        openProfile(home);
        assertEquals("Suresh Kumar", text(home, R.id.driver_name));
        // Saving without any edit must leave active as VERIFIED.
        save(home);

        assertEquals("Suresh Kumar", profile().get("name"));
        assertEquals("VERIFIED", ReplacementServer.user(DRIVER).get("active"));
    }

    @Test
    public void aLicenceExpiryInThePastIsRefused() throws Exception {
        HomeActivity home = RatingsTest.dashboard();
        openProfile(home);
        // A year long past: the choice is refused with a toast, and the field keeps its previous
        // value.
        pickLicenceExpiry(home, 2020, 5, 1);

        assertEquals(home.getString(R.string.error_licence_expired), ShadowToast.getTextOfLatestToast());
        assertEquals("31-05-2027", text(home, R.id.profile_licence_expiry));
    }

    @Test
    public void theLanguageListOffersTheSyncedLanguagesAndAnUntickedOneLeavesTheProfile() throws Exception {
        HomeActivity home = RatingsTest.dashboard();
        openProfile(home);
        home.findViewById(R.id.add_profile_language).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof LanguageNewFragment, 5000));
        // Every synced language is listed in this order, each row rendered as its select_language
        // text.
        assertTrue(AppRun.screen(home).contains("select_language: English\nselect_language: Gujarati\n"
                + "select_language: Hindi\nselect_language: Marathi\nselect_language: Punjabi\n"));
        // Ticking a language the profile already has removes it. After Continue no Hindi row is
        // shown, and the save leaves only English.
        tick(home, "Hindi");
        home.findViewById(R.id.button_continue).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverAppProfileFragment, 5000));
        assertTrue(!AppRun.screen(home).contains("add_language: Hindi"));
        save(home);

        assertEquals(Arrays.asList("English"), profile().get("language"));
        // Dropping a language, unlike a name change, keeps the driver VERIFIED.
        assertEquals("VERIFIED", ReplacementServer.user(DRIVER).get("active"));
    }

    @Test
    public void aReplacedDocumentIsOnTheServerAndItsSaveUnverifiesTheDriver() throws Exception {
        HomeActivity home = RatingsTest.dashboard();
        openProfile(home);
        home.findViewById(R.id.profile_document).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverDocumentsFragment, 5000));
        // Gives the documents fragment time to load its list before a row is clicked.
        AppRun.run(500);
        home.findViewById(R.id.vehicle_registration).performClick();
        // The row opens a picture-source dialog whose first item is the gallery, as in pickImage.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        // A gallery result that points at a file which does not exist makes the screen ask for an
        // image again instead of uploading.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/none.png"))));
        assertTrue(AppRun.waitFor(() -> AppRun.screen(home).contains("Please select driver image"), 2000));
        home.findViewById(R.id.vehicle_registration).performClick();
        pickImage(home, false);
        // false: documents skip the crop screen, and this toast confirms the upload.
        assertTrue(AppRun.waitFor(() -> "Document Edit Successfully".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String replaced = (String) ((List<?>) profile().get("documents")).get(0);
        // The profile's first document now has a new id, different from the seeded one.
        assertTrue(!replaced.equals("5e1c00000000000000000031"));
        // Fetches the new document back from the server to check which source it was stored under.
        JsonObject document = AppRun.post("documents/get", "[\"" + replaced + "\"]")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("DRIVER_LICENSE", document.get("document_source").getAsString());

        // Submitting returns to the profile; only the profile save that follows changes the
        // driver's status.
        home.findViewById(R.id.submit).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverAppProfileFragment, 5000));
        save(home);
        assertTrue(((List<?>) profile().get("documents")).contains(replaced));
        assertEquals("UNVERIFIED", ReplacementServer.user(DRIVER).get("active"));
        assertEquals("", ReplacementServer.user(DRIVER).get("vehicle_id"));
    }

    /**
     * Opens the profile from the dashboard and fails if it has not appeared within 5 s.
     */
    static void openProfile(HomeActivity home) {
        home.findViewById(R.id.account_profile).performClick();
        assertTrue(AppRun.waitFor(() -> shown(home) instanceof DriverAppProfileFragment, 5000));
    }

    static void pickLicenceExpiry(HomeActivity home, int year, int month, int day) {
        home.findViewById(R.id.profile_licence_expiry).performClick();
        // Lets the dialog show before it is looked up as the latest one.
        AppRun.run(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker directly; the positive button then delivers the chosen date
        // to the app's listener.
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.run(200);
    }

    static void tick(HomeActivity home, String language) {
        // Only rows the RecyclerView has laid out are its children, so a language below the
        // visible rows would not be found and the helper throws.
        RecyclerView list = shown(home).getView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (language.equals(((TextView) row.findViewById(R.id.select_language)).getText().toString())) {
                CheckBox box = row.findViewById(R.id.check);
                // The box is marked pressed, as a real touch would leave it, before the click is
                // delivered.
                box.setPressed(true);
                box.performClick();
                return;
            }
        }
        // Reached when no laid-out row's text equals the language exactly.
        throw new AssertionError(language + " is not listed");
    }

    /** Gallery (first item of the picture dialog) answers with a small PNG; then the crop screen's OK, if cropped. */
    static void pickImage(HomeActivity home, boolean cropped) throws Exception {
        // Expects the picture dialog to be the most recent one shown.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        ShadowActivity shadowHome = shadowOf(home);
        Intent gallery = shadowHome.getNextStartedActivity();
        // A real 40×30 PNG in the app's cache dir, so the app can decode the file the gallery
        // result points at.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering RESULT_OK with the file Uri is what a gallery app would return to
        // HomeActivity.
        shadowHome.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        if (!cropped) {
            return;
        }
        // With cropping, the next started activity is the crop request. The crop screen is built
        // from that intent and its OK button pressed. Its result code and intent are then passed
        // back to HomeActivity as if it had returned.
        Intent cropRequest = shadowHome.getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        button(crop.getWindow().getDecorView(), crop.getString(android.R.string.ok)).performClick();
        shadowHome.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Leaves time for the app to handle the cropped image.
        AppRun.run(200);
    }

    /** Save, and OK on the "Update Successfully" prompt. */
    static void save(HomeActivity home) {
        home.findViewById(R.id.save_bottom).performClick();
        // Polls until the confirmation prompt is both the latest dialog and showing, which means
        // the save request has been answered.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The button label must match exactly, including case.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok").performClick();
        AppRun.run(500);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> profile() {
        return (Map<String, Object>) ReplacementServer.user(DRIVER).get("profile");
    }

    static String text(HomeActivity home, int id) {
        return RatingsTest.text(home, id);
    }

    /**
     * Depth-first search from view: returns the first Button, in child order, whose text equals
     * text exactly, or null when none matches.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Fragment shown(HomeActivity home) {
        return RatingsTest.shown(home);
    }
}
