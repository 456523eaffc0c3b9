package com.driver.mobility.paya;

import android.support.v4.app.Fragment;

import com.driver.mobility.paya.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): the replacement server and the launcher under Robolectric; runs the main
 * looper for -Dlaunch.seconds (10), naming each screen that the launcher shows, and prints what the
 * last one shows. Not one of the tests: run it with -Dtest=AppLauncher.
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        AppRun.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity launcher = controller.get();
        List<String> shown = new ArrayList<>();
        launcher.getSupportFragmentManager().executePendingTransactions();
        shown.add(launcher.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
        controller.start().postCreate(null).resume().visible();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 10);
        while (System.currentTimeMillis() < end) {
            Fragment fragment = launcher.getSupportFragmentManager().findFragmentById(R.id.container);
            String name = fragment == null ? "-" : fragment.getClass().getSimpleName();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(name)) {
                shown.add(name);
            }
            AppRun.run(50);
        }
        System.out.println("---- MainActivity: " + String.join(" -> ", shown) + " ----");
        System.out.print(AppRun.screen(launcher));
        System.out.println("----");
    }
}
