package com.oracle.cx.mobilesdk.log;

import android.util.Log;

/**
 * Log output of the analytics SDK: one line per call under the caller's tag.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(String.valueOf(tag), String.valueOf(message), error);
    }
}
