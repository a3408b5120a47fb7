/*
 * Tracks the lifecycle state of the host app's activities in a process-wide enum singleton, and
 * records an app-open event when an activity resumes from a launch, view or notification-press
 * intent. registerActivityLifecycleCallbacks hands the singleton to the Application. From then on,
 * every callback except save-instance-state writes the latest ActivityStatus for the activity's
 * ComponentName into a concurrent map, skipping the SDK's own excluded activities.
 * getCurrentAppStatus reads that shared map, and onActivityResumed also runs the intent check that
 * picks which open event to track.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdenor.manager.logging.EvdeNorLogger;
import com.evdenor.manager.tracking.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum PIOAppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * The single instance; the enum constructor runs once, so the map and the exclusion list are
     * built once.
     */
    INSTANCE;

    public enum ActivityStatus {
        CREATED,
        STARTED,
        RESUMED,
        STOPPED,
        PAUSED,
        DESTROYED
    }

    public enum AppStatus {
        OPEN,
        CLOSED
    }

    private ConcurrentHashMap<ComponentName, ActivityStatus> mActivityStatusMap;
    /**
     * Matched with List.contains against activity.getClass(), so only these exact classes are
     * skipped; a subclass of one of them is still tracked.
     */
    private List<Class> mExcludedActivities;
    private boolean mIsRegisteredForCallbacks;

    PIOAppLifecycleManager() {
        EvdeNorLogger.debug("PIOALM init ");
        if (mActivityStatusMap == null)
            mActivityStatusMap = new ConcurrentHashMap<ComponentName, ActivityStatus>();

        mIsRegisteredForCallbacks = false;

        mExcludedActivities = new ArrayList<Class>();
        mExcludedActivities.add(EvdeNorActivityLauncher.class);
        mExcludedActivities.add(PIOPermissionsActivity.class);
        mExcludedActivities.add(PIORsysLinkReceiverActivity.class);
    }

    /**
     * Decides whether this resume counts as an app open and which event name to track. Because it
     * runs from onActivityResumed, the same intent is checked again on every resume of that
     * activity, not only the first.
     */
    private void checkIAMDisplayability(Activity activity) {
        EvdeNorLogger.debug("PIOALM cIAMD activity: " + activity.getComponentName());
        final Intent activityIntent = activity.getIntent();
        if (activityIntent != null) {
            final String activityIntentAction = activityIntent.getAction();
            final Set<String> activityIntentCategories = activityIntent.getCategories();
            EvdeNorLogger.debug("PIOALM cIAMD action: " + activityIntentAction);
            // Qualifies when the action equals ACTION_VIEW ignoring case, contains the
            // case-sensitive substring .NOTIFICATIONPRESSED, or is ACTION_MAIN with
            // CATEGORY_LAUNCHER among its categories; any other action tracks nothing.
            if (!TextUtils.isEmpty(activityIntentAction)
                    && (activityIntentAction.equalsIgnoreCase(Intent.ACTION_VIEW) || activityIntentAction.contains(".NOTIFICATIONPRESSED") ||
                    (activityIntentAction.equalsIgnoreCase(Intent.ACTION_MAIN) &&
                            activityIntentCategories != null && !activityIntentCategories.isEmpty() && activityIntentCategories.contains(Intent.CATEGORY_LAUNCHER)))) {
                // Default name, kept unless the launch-source handling below returns first.
                String appOpenEvent = "$ExplicitAppOpen";
                final Bundle extras = activityIntent.getExtras();
                if (extras != null) {
                    EvdeNorLogger.debug("PIOALM cIAMD extras not null");
                    if (extras.containsKey("evdeNorLaunchSource")) {
                        final String launchSrc = extras.getString("evdeNorLaunchSource");
                        EvdeNorLogger.debug("PIOALM cIAMD source: " + launchSrc);
                        if (!TextUtils.isEmpty(launchSrc)) {
                            EvdeNorLogger.debug("PIOALM cIAMD source: " + launchSrc + ", const: pushNotification");

                            // Example: source pushNotification tracks $PushAppOpen and deeplink
                            // tracks $DeepLinkAppOpen, while any other non-empty value such as
                            // email tracks nothing because of the return below.
                            if (launchSrc.equals("pushNotification")) {
                                appOpenEvent = "$PushAppOpen";
                                EventTracker.getInstance(activity.getApplicationContext()).trackEvent(appOpenEvent);
                            } else if (launchSrc.equals("deeplink")) {
                                appOpenEvent = "$DeepLinkAppOpen";
                                EventTracker.getInstance(activity.getApplicationContext()).trackEvent(appOpenEvent);
                            }
                            // Returning here stops the fall-through to $ExplicitAppOpen for every
                            // non-empty source, recognised or not.
                            return;
                        }
                    }
                }
                // Reached when there are no extras, no "evdeNorLaunchSource" key, or an empty
                // source.
                EventTracker.getInstance(activity.getApplicationContext()).trackEvent(appOpenEvent);
            }

        }
    }

    /**
     * OPEN when any tracked activity is CREATED, STARTED or RESUMED. PAUSED counts as closed, so
     * an app whose only tracked activity is paused, or which has no tracked activities yet,
     * reports CLOSED.
     */
    public AppStatus getCurrentAppStatus() {
        if (mActivityStatusMap != null &&
                (mActivityStatusMap.containsValue(ActivityStatus.CREATED)
                        || mActivityStatusMap.containsValue(ActivityStatus.STARTED)
                        || mActivityStatusMap.containsValue(ActivityStatus.RESUMED)))
            return AppStatus.OPEN;

        return AppStatus.CLOSED;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        EvdeNorLogger.debug("PIOALM oAC " + activity.getComponentName());

        // Excluded activities are never stored, so they cannot affect getCurrentAppStatus.
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdeNorLogger.debug("PIOALM oAC Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EvdeNorLogger.debug("PIOALM oAD " + activity.getComponentName());

        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdeNorLogger.debug("PIOALM oAD Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        // The entry is kept with DESTROYED rather than removed, and getCurrentAppStatus treats
        // that value as not open.
        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.DESTROYED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EvdeNorLogger.debug("PIOALM oAP " + activity.getComponentName());

        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdeNorLogger.debug("PIOALM oAP Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EvdeNorLogger.debug("PIOALM oAR " + activity.getComponentName());

        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdeNorLogger.debug("PIOALM oAR Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.RESUMED);
        // Runs only after the RESUMED status is stored; excluded activities return earlier and so
        // never trigger an open event.
        checkIAMDisplayability(activity);
    }

    /**
     * Only logs; unlike the other callbacks it neither checks exclusions nor changes the map.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        EvdeNorLogger.debug("PIOALM oASIS " + activity.getComponentName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        EvdeNorLogger.debug("PIOALM oAStr " + activity.getComponentName());

        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdeNorLogger.debug("PIOALM oAStr Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EvdeNorLogger.debug("PIOALM oAStp " + activity.getComponentName());

        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdeNorLogger.debug("PIOALM oAStp Not counting PIO Activity " + activity.getComponentName());
            return;
        }

        mActivityStatusMap.put(activity.getComponentName(), ActivityStatus.STOPPED);
    }

    /**
     * The synchronized check-and-set makes concurrent first calls register only once. The flag is
     * never cleared, so later calls, even with another Application, do nothing. Only lifecycle
     * events after this call are tracked.
     */
    public synchronized void registerActivityLifecycleCallbacks(Application application) {
        if (!mIsRegisteredForCallbacks) {
            mIsRegisteredForCallbacks = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }
}
