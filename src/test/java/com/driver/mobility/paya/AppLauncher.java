package com.driver.mobility.paya;

import com.driver.mobility.paya.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (README): the replacement server and the launcher under Robolectric; runs the main
 * looper for -Dlaunch.seconds (10) and prints what the screen shows. Not one of the tests: run it
 * with -Dtest=AppLauncher.
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        AppRun.server();
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.run(1000L * Integer.getInteger("launch.seconds", 10));
        System.out.println("---- screen of " + launcher.get().getClass().getSimpleName() + " ----");
        System.out.print(AppRun.screen(launcher.get()));
        System.out.println("----");
    }
}
