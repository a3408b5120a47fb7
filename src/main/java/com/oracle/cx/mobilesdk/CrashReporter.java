package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Sends Crash/Error events to the server, if enabled.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Captured when this reporter is constructed, so it should be installed after any handler it
     * needs to chain to.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final BaseConfig config;
    private final Context context;

    public CrashReporter(Context context) {
        config = new BaseConfig(context);
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        //Attempt to send error event to server if errorAutoEnabled
        boolean enabled = (Boolean)config.getValue("ora_dc_error_auto_enabled");

        String eventName = ClientInfo.getAppName(context);

        if (enabled) {
            // Build out a map containing component key-value entries
            HashMap<String, String> params = new HashMap<>();
            String exceptionStackTrace = Log.getStackTraceString(e);
            params.put("stackTrace", exceptionStackTrace);

            // Call trackError() with the built out map
            OraSdk.getInstance().trackError(eventName, e.getMessage(), params);
        }
        // The previous handler always runs after reporting, so the normal crash behaviour is kept.
        defaultHandler.uncaughtException(t, e);
    }
}
