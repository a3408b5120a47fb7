/*
 * Lazily creates one shared instance that owns a Google Analytics tracker, built on the first
 * getInstance call from the analytics id and dry-run flag in Configuration. Later calls return
 * that instance and ignore the context passed. Events carry the static APP_TAG as their category.
 */
package com.personal.loginmobileuser.ga;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.personal.loginmobileuser.configuration.Configuration;

public class GoogleAnalyticsTrackerImplLM implements GoogleAnalyticsTrackerInterfaceLM {

    private static GoogleAnalyticsTrackerImplLM instance;

    private static Tracker tracker;

    /**
     * Static, so setAPP_TAG from any caller changes the category for every later event; this
     * default applies until then.
     */
    private static String APP_TAG = "Login_mobile_native";

    public static GoogleAnalyticsTrackerImplLM getInstance(Context applicationContext) {
        if (instance == null) {
            instance = new GoogleAnalyticsTrackerImplLM();
            tracker = GoogleAnalytics.getInstance(applicationContext).newTracker(Configuration.get().getAnalyticsId());
            // When the configured flag is true, the library builds hits without sending them.
            GoogleAnalytics.getInstance(applicationContext).setDryRun(Configuration.get().getAnalyticsDryRun());
        }
        return instance;
    }

    @Override
    public void trackEvent(String app_tag, String action, String label) {
        // A screen-view hit goes out before every event, under whatever screen name the last
        // trackPage set.
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(APP_TAG)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    @Override
    public void trackPage(String pageName) {
        tracker.setScreenName(pageName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void startActivity(Activity activity) {
    }

    @Override
    public void stoptActivity(Activity activity) {
    }

    public void setAPP_TAG(String app_tag){
        APP_TAG = app_tag;
    }
}
