/*
 * Checks the duty-mode screen and the photo uploads against the replacement server. Each test
 * opens the duty preferences or the dashboard through the real UI, acts on switches or the photo
 * pencil, and then polls the server's vehicle or user record until the change shows. Photo tests
 * answer the app's gallery or camera request with a small generated PNG. They then fetch the
 * uploaded image from the image URL and check the success dialog's text. TestFragment keeps static
 * click counters, which are zeroed before each test so that earlier taps do not change how its
 * switches behave.
 */
package com.driver.mobility.paya;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.TestFragment;
import com.driver.mobility.paya.fragment.dashboard.DriverDashboardFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.ReplacementServer;

import static com.driver.mobility.paya.DashboardTest.VEHICLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10–12: duty modes, the vehicle photo and the driver photo. */
@RunWith(AppTestRunner.class)
public class DutyTest {

    @Before
    public void setUp() {
        TestFragment.click = 0;
        TestFragment.click_local = 0;
        TestFragment.click_point_to_point = 0;
        TestFragment.click_new = 0;
    }

    @Test
    public void theMasterSwitchTakesTheVehicleOffDutyAndBackOnLocal() throws Exception {
        // With oneWay also set on the server, the master switch must clear every mode; switching
        // back on is only checked for localRental and outstation.
        HomeActivity home = preferences("{\"oneWay\":true}");
        View view = DashboardTest.shown(home).getView();

        view.findViewById(R.id.switch_on_off).performClick();
        assertTrue(AppRun.waitFor(() -> !flag("localRental") && !flag("oneWay"), 5000));
        assertEquals("Vehicle Offline", text(view, R.id.online_offline));

        view.findViewById(R.id.switch_on_off).performClick();
        assertTrue(AppRun.waitFor(() -> flag("localRental") && flag("outstation"), 5000));
        assertEquals("Vehicle Online", text(view, R.id.online_offline));
    }

    @Test
    public void eachModeSwitchTurnsItsModeOffOnTheServer() throws Exception {
        HomeActivity home = preferences("{\"oneWay\":true,\"point_to_point\":true}");
        View view = DashboardTest.shown(home).getView();

        // Each mode toggle clears only its own flag; localRental must still be true after the
        // other two are turned off.
        view.findViewById(R.id.toggle_vehicle_selection1).performClick();
        assertTrue(AppRun.waitFor(() -> !flag("oneWay"), 5000));
        view.findViewById(R.id.point_to_point_selection).performClick();
        assertTrue(AppRun.waitFor(() -> !flag("point_to_point"), 5000));
        assertTrue(flag("localRental"));
        view.findViewById(R.id.toggle_vehicle_selection).performClick();
        assertTrue(AppRun.waitFor(() -> !flag("localRental"), 5000));
    }

    @Test
    public void aVehiclePhotoPickedFromTheGalleryReachesTheServer() throws Exception {
        HomeActivity home = preferences("{}");
        // The picked image is a file in the cache directory, returned to the app as a file URI in
        // the activity result.
        File picked = png("gallery.png");
        Intent gallery = pick(home, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The wait ends once the vehicle's image URL differs from the seeded one, which means the
        // upload has replaced it.
        assertTrue(AppRun.waitFor(() -> !"vehicle/rj14ca1234.png".equals(image(ReplacementServer.vehicle(VEHICLE))), 10000));
        String url = image(ReplacementServer.vehicle(VEHICLE));
        assertTrue(url, url.startsWith("vehicle/"));
        assertTrue(served(url).length > 0);
        assertTrue(AppRun.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Vehicle Picture Updated Successfully"), 5000));
    }

    @Test
    public void aDriverPhotoFromTheCameraReachesTheServer() throws Exception {
        HomeActivity home = AppRun.signedIn(AppRun.DRIVER_MOBILE);
        DriverDashboardFragment dashboard = DashboardTest.loaded(home);
        // A resolve entry is registered for the capture intent so the package manager finds a
        // camera activity to send it to.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.android.camera";
        app.activityInfo.name = "com.android.camera.Camera";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "com.android.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, app);
        Intent sent = pick(home, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.getAction());
        // No camera writes the photo, so a PNG is written at the path the app prepared for the
        // capture before the result arrives.
        png(BaseFragment.currentPhotoPath);
        // The result has no data intent, so the app must read the photo from its own path.
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);

        String id = DashboardTest.DRIVER;
        assertTrue(AppRun.waitFor(() -> !"profile/suresh.png".equals(image(ReplacementServer.user(id))), 10000));
        String url = image(ReplacementServer.user(id));
        assertTrue(url, url.startsWith("profile/"));
        assertTrue(served(url).length > 0);
        assertTrue(AppRun.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(home.getString(R.string.driver_profile_picture)), 5000));
    }

    /** The signed-in driver's duty preferences, opened by tapping the online title, with extra vehicle keys set first. */
    static HomeActivity preferences(String vehicleKeys) throws Exception {
        AppRun.signedIn(AppRun.DRIVER_MOBILE);
        // Turns the vehicle on for the driver on the server before the extra keys are merged in.
        AppRun.post("Vehicles/setOnVehcdriver", "{\"vehicle_id\":\"" + VEHICLE + "\"}");
        // The vehicle id is spliced in after the opening brace; {"oneWay":true} becomes
        // {"_id":"<vehicle>","oneWay":true}, and {} gets no trailing comma.
        AppRun.post("vehicles/add", vehicleKeys.replace("{", "{\"_id\":\"" + VEHICLE + "\"" + (vehicleKeys.equals("{}") ? "" : ",")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DriverDashboardFragment dashboard = DashboardTest.loaded(home);
        assertTrue(AppRun.waitFor(() -> DashboardTest.title(dashboard).equals("Vehicle Online"), 5000));
        dashboard.getView().findViewById(R.id.fragment_title).performClick();
        assertTrue(AppRun.waitFor(() -> DashboardTest.shown(home) instanceof TestFragment
                && text(DashboardTest.shown(home).getView(), R.id.vehicle_no).equals("RJ14 CA 1234"), 5000));
        return home;
    }

    /** Taps the shown screen's photo pencil and the dialog's item (0 gallery, 1 camera); the intent sent. */
    static Intent pick(HomeActivity home, int item) {
        DashboardTest.shown(home).getView().findViewById(R.id.edit_image).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is the gallery and item 1 the camera; the 100 ms run lets the click start the
        // activity for result.
        dialog.getListView().performItemClick(null, item, item);
        AppRun.run(100);
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        return sent.intent;
    }

    static File png(String path) throws Exception {
        // A bare name goes into the cache directory, while a path containing a slash is used as
        // given.
        File file = path.contains("/") ? new File(path) : new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        // A 40 by 30 bitmap filled with one opaque colour gives a small, valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static byte[] served(String url) throws Exception {
        // The server returns relative image paths, so the fetch prefixes the app's full image URL.
        try (InputStream in = new URL(com.driver.mobility.paya.common.constants.PayaConstants.FULL_IMAGE_URL + url).openStream()) {
            return in.readAllBytes();
        }
    }

    @SuppressWarnings("unchecked")
    static String image(Map<String, Object> owner) {
        // A user record has a profile and no vehicle number, so its image sits under profile; a
        // vehicle record keeps image at the top level.
        Object image = owner.containsKey("profile") && owner.get("vehicle_number") == null
                ? ((Map<String, Object>) owner.get("profile")).get("image") : owner.get("image");
        return (String) ((Map<String, Object>) image).get("ImageUrl");
    }

    static String texts(View view) {
        // Collects the text of every TextView under the view, depth first, one per line.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static boolean flag(String name) {
        // A missing or non-boolean flag counts as false.
        return Boolean.TRUE.equals(ReplacementServer.vehicle(VEHICLE).get(name));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
