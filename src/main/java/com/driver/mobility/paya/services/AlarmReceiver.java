/*
 * Schedules a repeating wake-up alarm whose broadcast comes back to this same receiver, and on
 * each firing starts the location service, as a foreground service on API 26 and later and as a
 * plain service before that. startAlarm cancels any earlier alarm first, and stopAlarm cancels by
 * rebuilding an equal PendingIntent, so both must keep request code 0 and the same target intent.
 */
package com.driver.mobility.paya.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReciever";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent locationService = new Intent(context, LocationServiceNew.class);
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(context, locationService);
        } else {
            context.startService(locationService);
        }
    }

    public static void startAlarm(Context context, long interval) {
        try {
            // Clearing the old alarm first means only one repeating alarm exists; a failure here
            // is only printed and scheduling still goes ahead.
            stopAlarm(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // The first firing is due at once, and later ones repeat every interval milliseconds,
        // waking the device if it is asleep.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        Log.v(TAG, "alarm::"+interval);

    }

    public static void stopAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
