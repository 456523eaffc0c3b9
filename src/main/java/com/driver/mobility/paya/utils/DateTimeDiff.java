package com.driver.mobility.paya.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeDiff {

    public enum TimeDifference {
        SECOND,
        MINUTE,
        DAY
    }

    private DateTimeDiff() {
    }

    /**
     * (t1Millis - t2Millis) in whole units, truncated toward zero.
     */
    public static long DateTimeDifference(long t1Millis, long t2Millis, TimeDifference unit) {
        long difference = t1Millis - t2Millis;
        switch (unit) {
            case SECOND:
                return difference / 1000L;
            case MINUTE:
                return difference / (60L * 1000L);
            case DAY:
            default:
                return difference / (24L * 60L * 60L * 1000L);
        }
    }

    /**
     * Seconds elapsed since a server time stamp in UTC such as "2020-01-31T08:15:00.000Z"
     * (negative when it lies ahead). Text that does not parse gives 0.
     */
    public static long getStandardTimeinSec(String isoUtc) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long then = format.parse(isoUtc).getTime();
            return DateTimeDifference(System.currentTimeMillis(), then, TimeDifference.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
