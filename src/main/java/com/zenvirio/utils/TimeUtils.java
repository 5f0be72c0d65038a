package com.zenvirio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time values that requests carry and sign.
 */
public class TimeUtils {

    /** Seconds since the epoch. */
    public static long getTimeCode() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getTimeStamp() {
        return String.valueOf(getTimeCode());
    }

    public static String getDateTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
