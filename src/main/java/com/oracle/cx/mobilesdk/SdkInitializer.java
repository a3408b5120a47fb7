/*
 * Starts the SDK once per process. initialize registers lifecycle callbacks and then calls init,
 * which builds a single SdkInitializer that loads SdkConfig, tracks the event named "infy" and
 * publishes the config through SdkConstants.eventType.
 */
package com.oracle.cx.mobilesdk;

import android.app.Application;
import android.content.Context;

import com.oracle.cx.mobilesdk.log.Logger;

public class SdkInitializer {
    private static SdkInitializer instance;

    private SdkConfig config;
    private OraSdk core;

    public SdkInitializer(Context context) {
        core = OraSdk.getInstance();

        loadConfig(context);

        core.trackEvent("infy", null);
        // This runs after trackEvent, so SdkConstants.eventType is still unset during that call.
        SdkConstants.eventType = config;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SdkInitializer(context);
        }
    }

    public static synchronized void initialize(Application application) {
        OraSdk.registerLifecycle(application);

        init(application.getApplicationContext());
    }

    private void loadConfig(Context context) {
        try {
            SdkConfig read = new SdkConfig(context);
            read.load();
            config = read;
        }catch (RuntimeException re) {
            Logger.error("Unable to load: \"/res/values/oracle.xml\" " +"You may have a misconfiguration or missing \"oracle.xml\"", null, re);
            // On a load failure the core is shut down before the exception is rethrown, so init
            // leaves instance null and a later call tries again.
            core.shutdown();
            throw re; //Rethrow the exception
        }
    }
}
