package com.zenvirio.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtil {
    private static final String TAG = "zenvirio";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** A null throwable, as the failure callbacks may pass, logs nothing. */
    public static void logThrowable(Throwable e) {
        if (e != null) {
            error(e);
        }
    }
}
