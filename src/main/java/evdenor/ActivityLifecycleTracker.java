/*
 * Keeps a record of the most recent lifecycle callback for each of the app's activities, skipping
 * the two excluded SDK activity classes, and answers whether the app is open and which activity is
 * in front. Once registerActivityLifecycleCallbacks has attached the enum singleton to the
 * Application, the framework's callbacks write into one concurrent map. getCurrentAppStatus and
 * getForegroundActivity read that map for any caller. Each resume of a tracked activity also
 * checks its launching intent and may track an app-open event through EvdeNorManager.
 */
package evdenor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdenor.manager.PIOPermissionsActivity;
import com.evdenor.manager.EvdeNorActivityLauncher;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches the latest lifecycle state of every running Activity of the app,
 * except the SDK's own activities.
 */
public enum ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks{
    INSTANCE;

    /**
     * Latest status per tracked Activity. Entries are removed only in onActivityDestroyed, so each
     * tracked Activity stays referenced here until it is destroyed.
     */
    private ConcurrentHashMap<Activity, ActivityStatus> mActivityStatusMap;
    /**
     * Guards registerActivityLifecycleCallbacks so the tracker is attached to an Application at
     * most once.
     */
    private boolean mIsRegisteredForCallbacks;
    /**
     * Matched by exact class through getClass(), so a subclass of an excluded activity is still
     * tracked.
     */
    private List<Class> mExcludedActivities;
    public enum ActivityStatus {
        CREATED,
        STARTED,
        RESUMED,
        STOPPED,
        PAUSED
    }
    public enum AppStatus {
        OPEN, CLOSED
    }
    ActivityLifecycleTracker() {
        EvdenorLog.verbose("PIOALM init ");
        if (mActivityStatusMap == null) {
            mActivityStatusMap = new ConcurrentHashMap<Activity, ActivityStatus>();
        }
        mIsRegisteredForCallbacks = false;
        mExcludedActivities = new ArrayList<Class>();
        mExcludedActivities.add(EvdeNorActivityLauncher.class);
        mExcludedActivities.add(PIOPermissionsActivity.class);
    }

    /**
     * Runs on every tracked resume, so the same launch intent is checked again each time the
     * activity comes back to the front. Only intents with action VIEW, an action containing
     * ".NOTIFICATIONPRESSED", or MAIN together with the LAUNCHER category are considered; all
     * others track nothing.
     */
    private void checkIAMDisplayability(Activity activity) {
        EvdenorLog.verbose("PIOALM cIAMD activity: " + activity.getComponentName());
        Intent intent = activity.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            Set<String> categories = intent.getCategories();
            EvdenorLog.verbose("PIOALM cIAMD action: " + action);
            if (!TextUtils.isEmpty(action) &&
                    (action.equalsIgnoreCase(Intent.ACTION_VIEW)
                            || action.contains(".NOTIFICATIONPRESSED")
                            || (action.equalsIgnoreCase(Intent.ACTION_MAIN)
                            && categories != null && !categories.isEmpty() && categories.contains(Intent.CATEGORY_LAUNCHER)))) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    EvdenorLog.verbose("PIOALM cIAMD extras not null");
                    // The launch source extra picks the event: "pushNotification" tracks
                    // $PushAppOpen, "deeplink" tracks $DeepLinkAppOpen, and any other non-empty
                    // value returns without tracking anything.
                    if (extras.containsKey("evdeNorLaunchSource")) {
                        final String source = extras.getString("evdeNorLaunchSource");
                        EvdenorLog.verbose("PIOALM cIAMD source: " + source);
                        if (!TextUtils.isEmpty(source)) {
                            EvdenorLog.verbose("PIOALM cIAMD source: " + source + ", const: pushNotification");
                            if (source.equals("pushNotification")) {
                                EvdeNorManager.getInstanceDeprecated(activity.getApplicationContext()).trackEvent("$PushAppOpen");
                            } else if (source.equals("deeplink")) {
                                EvdeNorManager.getInstanceDeprecated(activity.getApplicationContext()).trackEvent("$DeepLinkAppOpen");
                            }
                            return;
                        }
                    }
                }
                // Reached when the extras are absent, lack the source key, or hold an empty
                // source. For example, a launcher tap with MAIN and LAUNCHER and no extras tracks
                // $ExplicitAppOpen.
                EvdeNorManager.getInstanceDeprecated(activity.getApplicationContext()).trackEvent("$ExplicitAppOpen");
            }
        }
    }

    /**
     * OPEN as soon as any tracked activity's last status is CREATED, STARTED or RESUMED. PAUSED
     * and STOPPED do not count, so one PAUSED plus one STOPPED activity gives CLOSED, as does an
     * empty map.
     */
    public AppStatus getCurrentAppStatus() {
        AppStatus status = AppStatus.CLOSED;
        if (mActivityStatusMap != null && (mActivityStatusMap.containsValue(ActivityStatus.CREATED)
                || mActivityStatusMap.containsValue(ActivityStatus.STARTED)
                || mActivityStatusMap.containsValue(ActivityStatus.RESUMED))){
            status = AppStatus.OPEN;
        }
        return status;
    }

    /**
     * Scans the whole map. If several entries are RESUMED, the one seen last in the map's
     * iteration order wins; null is returned when none is RESUMED.
     */
    public Activity getForegroundActivity() {
        Activity resumedActivity = null;
        for (Map.Entry<Activity, ActivityStatus> entry : mActivityStatusMap.entrySet()) {
            if (entry.getValue() == ActivityStatus.RESUMED) {
                resumedActivity = entry.getKey();
            }
        }

        EvdenorLog.verbose("PIOALM gFA " + resumedActivity);
        return resumedActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        EvdenorLog.verbose("PIOALM oAC " + activity.getComponentName());
        // Excluded activities never enter the map, so they affect neither the app status nor the
        // foreground lookup. The same check repeats in each tracking callback.
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdenorLog.verbose("PIOALM oAC Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.put(activity, ActivityStatus.CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EvdenorLog.verbose("PIOALM oAD " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdenorLog.verbose("PIOALM oAD Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EvdenorLog.verbose("PIOALM oAP " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdenorLog.verbose("PIOALM oAP Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.put(activity, ActivityStatus.PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EvdenorLog.verbose("PIOALM oAR " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdenorLog.verbose("PIOALM oAR Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        // The map already holds RESUMED for this activity when checkIAMDisplayability runs.
        mActivityStatusMap.put(activity, ActivityStatus.RESUMED);
        checkIAMDisplayability(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Saving instance state leaves the recorded status unchanged.
        EvdenorLog.verbose("PIOALM oASIS " + activity.getComponentName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        EvdenorLog.verbose("PIOALM oAStr " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdenorLog.verbose("PIOALM oAStr Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.put(activity, ActivityStatus.STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EvdenorLog.verbose("PIOALM oAStp " + activity.getComponentName());
        if (mExcludedActivities != null && mExcludedActivities.contains(activity.getClass())) {
            EvdenorLog.verbose("PIOALM oAStp Not counting PIO Activity " + activity.getComponentName());
            return;
        }
        mActivityStatusMap.put(activity, ActivityStatus.STOPPED);
    }

    /**
     * Synchronized together with the flag, so concurrent or repeated calls register only once. A
     * later call with a different Application is ignored.
     */
    public synchronized void registerActivityLifecycleCallbacks(Application application) {
        if (!mIsRegisteredForCallbacks) {
            mIsRegisteredForCallbacks = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }
}
