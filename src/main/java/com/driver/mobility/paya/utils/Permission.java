package com.driver.mobility.paya.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting helper, despite its name.
 */
public class Permission {

    private Permission() {
    }

    /**
     * value rounded half-up to the given number of decimal places.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
