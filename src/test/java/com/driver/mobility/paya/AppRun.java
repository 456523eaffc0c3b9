package com.driver.mobility.paya;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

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
        try {
            ReplacementServer.start();
        } catch (IllegalStateException alreadyStarted) {
            ReplacementServer.reset();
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
