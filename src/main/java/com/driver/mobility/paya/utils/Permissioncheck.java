package com.driver.mobility.paya.utils;

import android.app.Activity;

import com.driver.mobility.paya.main.PayaPermissions;

/**
 * Runtime permission gates for fragments (callers pass getActivity()); the requests themselves
 * are PayaPermissions', so their answers arrive with its request codes.
 */
public class Permissioncheck {

    private Permissioncheck() {
    }

    /**
     * True when CALL_PHONE is granted; otherwise requests it and returns false.
     */
    public static boolean permissionCallPhone(Activity activity) {
        return PayaPermissions.checkCallPhonePermission(activity);
    }

    /**
     * True only when CAMERA is granted; otherwise it is requested and false is returned.
     */
    public static boolean permissionCamera(Activity activity) {
        return PayaPermissions.checkCameraAccessPermission(activity);
    }

    /**
     * True when camera and storage read/write are granted; otherwise requests them and returns
     * false.
     */
    public static boolean permissionReadWrite(Activity activity) {
        return PayaPermissions.checkCameraStorageAccessPermission(activity);
    }
}
