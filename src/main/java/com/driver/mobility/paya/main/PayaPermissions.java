/*
 * Static helpers that check runtime permissions for an activity and, when one is missing, ask the
 * system for it and return false at once. The user's answer arrives later in the activity's
 * permission-result callback, tagged with one of the request codes defined here, so callers should
 * treat false as "wait for the callback" rather than as a denial. True means the permissions were
 * already granted or, for the last two helpers, that the device is below API 23. isGPSDisable is
 * the only helper that reads a system setting instead of a permission.
 */
package com.driver.mobility.paya.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.driver.mobility.paya.activity.BaseActivity;

public class PayaPermissions {

    private static final String TAG = "PayaPermissions";

    /**
     * Request codes passed to requestPermissions; the activity's result callback receives the same
     * number, which tells it which request finished.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int CALL_PERMISSION_REQUEST_CODE = 4;
    public static final int READ_PHONE_STATE = 5;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 6;

    /**
     * Returns true if either fine or coarse location is granted; it requests only when both are
     * missing, and then asks only for fine location. Example: coarse granted and fine denied gives
     * true with no dialog.
     */
    public static boolean checkLocationAccessPermission(BaseActivity baseActivity) {
        if (ContextCompat.checkSelfPermission(baseActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(baseActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(baseActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

            // PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION is an
            // app-defined int constant. The callback method gets the
            // result of the request.

            return false;
        }
        return true;
    }

    /**
     * Requests the camera with code 3 when it is missing and returns false; when it is already
     * granted it returns true.
     */
    public static boolean checkCameraAccessPermission(Activity baseActivity) {
        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
            return false;
        } else {
            if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * If any one of camera, write storage or read storage is missing, it requests all three. It
     * uses code 3, the same code as checkCameraAccessPermission, so the result handler sees one
     * code for both kinds of request.
     */
    public static boolean checkCameraStorageAccessPermission(Activity baseActivity) {
        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSION_REQUEST_CODE);
            return false;
        } else {
            return true;
        }

    }

    public static boolean checkWriteExternalStorage(BaseActivity context) {

        // Starts as true and becomes false only when the write-storage request is issued.
        boolean permissionGranted = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);

            // EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE is an
            // app-defined int constant. The callback method gets the
            // result of the request.

            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * Whenever CALL_PHONE is not granted, it requests it with code 4 and returns false.
     */
    public static boolean checkCallPhonePermission(Activity baseActivity) {
        if (ActivityCompat.checkSelfPermission(baseActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.CALL_PHONE)) {
                //Explanation
                Toast.makeText(baseActivity, "Your Permission is needed to make calls", Toast.LENGTH_LONG).show();
            }
            // Requesting the permission
            ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Reads the allowed-location-providers setting as text. Null or empty means no provider is
     * enabled and gives true; any non-empty list, such as "gps,network", gives false.
     */
    public static boolean isGPSDisable(BaseActivity baseActivity) {

        String provider = android.provider.Settings.Secure.getString(baseActivity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (provider != null ) {
            if (provider.equalsIgnoreCase("")) {
                return true;
            }else {
                return false;
            }
        }else {
            return true;
        }
    }

    /**
     * Requests READ_PHONE_STATE with code 5 when it is missing.
     */
    public static boolean checkDeviceIdPermission(BaseActivity baseActivity) {
        if (ActivityCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Requesting the permission
            ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
            return false;
        }
        return true;
    }

    /**
     * Below API 23, permissions are granted at install time, so this returns true without
     * checking. From API 23 on, if any of write storage, read storage or phone state is missing,
     * it requests all three under code 6 and returns false.
     */
    public static boolean isPermissionGrantedReadPhoneState(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Those permissions are denied so request them.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;

            } else {
                return true;
            }
        }else { //Grant permission if sdk<=22
            return true;
        }
    }

    /**
     * Performs exactly the same three-permission check and request, with code 6, as
     * isPermissionGrantedReadPhoneState.
     */
    public static boolean isPermissionGrantedWriteExternalStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Those permissions are denied so request them.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;

            } else {
                return true;
            }
        }else {//Grant permission if sdk<=22
            return true;
        }
    }

}
