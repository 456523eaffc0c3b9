/*
 * Holds one process-wide wake lock in a static field that any code may set or read.
 */
package com.driver.mobility.paya.services;

import android.os.PowerManager;

public class Globals {

    public static PowerManager.WakeLock wakelock;

}
