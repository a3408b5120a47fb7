/*
 * Counts started activities so it can tell app visibility apart from single screens. The first
 * start sends a foreground event before its start event, and the stop that brings the count to
 * zero sends a background event after its end event. Each activity is reported by its class name.
 * Nothing is tracked until this object is registered for lifecycle callbacks.
 */
package com.oracle.cx.mobilesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Collects the app's screen events: start, resume, pause and end of each activity, and the app
 * going to the foreground and the background.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleTracker instance;

    /**
     * Number of activities that have started but not yet stopped.
     */
    private int startedActivities;

    public static synchronized ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    private static String trackPath(Activity activity) {
        return activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        OraSdk sdk = OraSdk.getInstance();
        // Post-increment, so the check sees the count from before this start and only the change
        // from 0 to 1 sends foreground. Example: A starts (0 to 1, foreground), then B starts (1
        // to 2, nothing extra).
        if (startedActivities++ == 0) {
            sdk.trackForeground(trackPath(activity), null);
        }
        sdk.trackStart(trackPath(activity), null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        OraSdk sdk = OraSdk.getInstance();
        // Each resumed activity goes to handleIntent before its resume event is sent.
        sdk.handleIntent(activity);
        sdk.trackResume(trackPath(activity), null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        OraSdk.getInstance().trackPause(trackPath(activity), null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        OraSdk sdk = OraSdk.getInstance();
        sdk.trackEnd(trackPath(activity), null);
        // The positive check keeps a stop without a matching start from taking the count below
        // zero. With A and B started, B stops (2 to 1) and then A stops (1 to 0, background).
        if (startedActivities > 0 && --startedActivities == 0) {
            sdk.trackBackground(trackPath(activity), null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
