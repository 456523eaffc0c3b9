package com.driver.mobility.paya;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.services.web.common.PayaServiceFactory;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandler;
import com.driver.mobility.paya.services.web.handlers.DocumentServiceHandlernew;
import com.driver.mobility.paya.services.web.handlers.DriverServiceHandler;
import com.driver.mobility.paya.services.web.handlers.OperationServiceHandler;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.services.web.handlers.TypesServiceHandler;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.driver.mobility.paya.services.web.handlers.VehicleServiceHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import replacement.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a run of the app needs around it under Robolectric: the replacement server in-process,
 * Retrofit's callbacks on the main looper as on a device, a looper that runs while the network
 * answers, and the visible texts of a screen.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Retrofit 2.9 hands its callbacks to the main thread only when java.vm.name says Dalvik; it
     * reads it once, when its Platform class loads. OkHttp reads the same property, so it is set
     * only while that class loads.
     */
    public static void deviceCallbacks() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The replacement server, fresh from its seed: started on the first call of the run, reset on
     * the later ones. Retrofit is set to answer on the main looper.
     */
    public static void server() {
        deviceCallbacks();
        freshClients();
        try {
            ReplacementServer.start();
        } catch (IllegalStateException alreadyStarted) {
            ReplacementServer.reset();
        }
    }

    /**
     * The app keeps its HTTP clients (and FileProvider its roots) in static singletons made with the first Application's
     * context, which a device builds once per process; each test has its own Application, so they
     * are made anew for it.
     */
    private static void freshClients() {
        try {
            Field factories = PayaServiceFactory.class.getDeclaredField("factoryInstance");
            factories.setAccessible(true);
            ((Map<?, ?>) factories.get(null)).clear();
            for (Class<?> handler : new Class<?>[]{UserServiceHandler.class, TripServiceHandler.class,
                    VehicleServiceHandler.class, DriverServiceHandler.class, TypesServiceHandler.class,
                    DocumentServiceHandler.class, DocumentServiceHandlernew.class,
                    OperationServiceHandler.class}) {
                Field instance = handler.getDeclaredField("instance");
                instance.setAccessible(true);
                Constructor<?> constructor = handler.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance.set(null, constructor.newInstance());
            }
            // FileProvider keeps the roots of the first Application's files dirs in the same way.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Driver 1 of the server's seed. */
    public static final String DRIVER_MOBILE = "9876543210";

    /**
     * A driver as the app leaves him after an OTP login on an earlier start (the session token and
     * mobile number stored, the language chosen, the permissions granted). The launcher then goes through the splash's
     * token check; the HomeActivity it opens is returned, started.
     */
    public static HomeActivity signedIn(String mobile) throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        DB db = DBFactory.open(app);
        db.put("USER_TOKEN", login(mobile));
        db.put("USER_MOBILE", mobile);
        app.getSharedPreferences("lang_set_key", Context.MODE_PRIVATE).edit()
                .putString("lang_set_or_not_key", "YES").commit();
        ShadowApplication shadowApp = shadowOf((Application) app);
        shadowApp.grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(MainActivity.class).setup();
        if (!waitFor(() -> shadowApp.peekNextStartedActivity() != null, 10000)) {
            throw new AssertionError("the launcher opened nothing");
        }
        return Robolectric.buildActivity(HomeActivity.class, shadowApp.getNextStartedActivity())
                .setup().get();
    }

    /** The earlier start's OTP login, spoken to the server directly; returns its token. */
    private static String login(String mobile) throws IOException {
        post("logindriver", "{\"mobile_number\":\"" + mobile + "\"}");
        Matcher otp = Pattern.compile("\\d{4}").matcher(ReplacementServer.lastSms(mobile));
        otp.find();
        JsonObject answer = post("validateOTP",
                "{\"mobile_number\":\"" + mobile + "\",\"otp\":\"" + otp.group() + "\"}");
        return answer.getAsJsonObject("data").get("token").getAsString();
    }

    static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(PayaConstants.API_BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds; false when it did not within the time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Runs the main looper for a while of real time, for answers that come from the network. */
    public static void run(long millis) {
        waitFor(() -> false, millis);
    }

    /** The visible texts of the activity's window, one "id: text" line each. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-"
                    : view.getResources().getResourceEntryName(view.getId());
            out.append(id).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
