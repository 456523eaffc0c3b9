/*
 * When its broadcast arrives, sets the AUTO_START preference to false and then starts the location
 * service. On API 26 and later it uses startForegroundService, which the service answers by
 * calling startForeground.
 */
package com.driver.mobility.paya.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.driver.mobility.paya.main.PayaPreferences;

public class RestartAlarmAfterBoot extends BroadcastReceiver {
    private final String TAG = RestartAlarmAfterBoot.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent restartAlarmAfterBoot) {
        PayaPreferences.getInstance(context).setBoolean("AUTO_START",false);
        Intent locationService = new Intent(context, LocationServiceNew.class);

        Log.v("RestartAlarmAfterBoot", "Ssfsfsfsfsfsf");
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(locationService);
        } else {
            context.startService(locationService);
        }
    }
}
