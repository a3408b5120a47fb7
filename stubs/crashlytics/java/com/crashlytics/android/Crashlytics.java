// Stand-in for Crashlytics (not served by the registry): keys, logs and exceptions go to logcat; nothing is reported.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal", throwable);
    }
}
