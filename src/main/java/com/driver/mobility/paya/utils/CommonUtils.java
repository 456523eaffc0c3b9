package com.driver.mobility.paya.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Method;

public class CommonUtils {

    private CommonUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Value of an Android system property (android.os.SystemProperties, hidden from the SDK), or
     * null when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
