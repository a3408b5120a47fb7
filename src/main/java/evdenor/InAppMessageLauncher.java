/*
 * Shows an in-app message in the form its display type asks for, and defers display while the app
 * is closed. handleAction reads the app status from ActivityLifecycleTracker. If the app is
 * CLOSED, handleAction opens the app's launch activity and starts a CloseWaitTask; otherwise it
 * calls launchMessage at once. launchMessage opens a message activity for alert, fullscreen and
 * interstitial types, and shows a banner fragment over the foreground activity for header and
 * footer banners. When a banner closes, InAppManager is released.
 */
package evdenor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evdenor.manager.iam.ui.EvdeNorMessageViewActivity;
import com.evdenor.manager.iam.ui.MessageBannerFragment;

import inapp.InAppMessage2;

/**
 * In-App message launcher
 */

public class InAppMessageLauncher implements MessageBannerFragment.Callback {
    /**
     * Used to start activities and to look up the launch intent; the activity flags below let it
     * be a non-activity context.
     */
    public Context context;

    public InAppMessageLauncher(Context context) {
        EvdenorLog.verbose("PIOCP " + "init");
        this.context = context;
    }

    public final void launchMessage(InAppMessage2 action) {
        EvdenorLog.verbose("PIOCP launching IAM container...");
        switch (action.getDisplayType()) {
            case ALERT:
            case FULLSCREEN:
            case INTERSTITIAL:
                Intent containerIntent;
                containerIntent = new Intent(context, EvdeNorMessageViewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
                // CLEAR_TOP brings an existing message activity forward instead of stacking
                // another, and EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
                containerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                containerIntent.putExtra("action", action);
                try {
                    context.startActivity(containerIntent);
                } catch (ActivityNotFoundException e) {
                    EvdenorLog.verbose(e.getMessage());
                }
                break;
            // Banner types fall through to the default case after showBanner, where they only
            // break; any other display type shows nothing.
            case BANNER_HEADER:
            case BANNER_FOOTER:
                showBanner(action);
            default:
                break;
        }
    }

    /**
     * Nothing is shown unless the foreground activity is a FragmentActivity. The tag appends the
     * display type, e.g. PIOMessageBannerFragmentBANNER_FOOTER, so header and footer banners get
     * distinct tags.
     */
    public final void showBanner(InAppMessage2 action) {
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putParcelable("messageAction", action);
        MessageBannerFragment bannerFragment = new MessageBannerFragment();
        bannerFragment.setStyle(0,
                android.R.style.Theme);
        bannerFragment.setArguments(fragmentBundle);
        // Registers this launcher as the fragment's callback, so onBannerClosed() is called back here.
        bannerFragment.setCallback(this);
        Activity topActivity = ActivityLifecycleTracker.INSTANCE.getForegroundActivity();
        if (topActivity == null) {
            EvdenorLog.verbose("PIOCP sBV No foreground Activity found");
            return;
        }
        if (topActivity instanceof FragmentActivity) {
            bannerFragment.show(((FragmentActivity) topActivity).getSupportFragmentManager(), "PIOMessageBannerFragment" + action.getDisplayType());
        } else {
            EvdenorLog.verbose("PIOCP sBV Activity " + topActivity.getClass().getSimpleName() + " must extend from androidx.fragment.app.FragmentActivity to show banner-type In-App message");
            EvdenorLog.verbose("PIOCP sBV Unable to display Banner In-App message");
        }
    }

    /**
     * If the app is CLOSED and has no launch intent, the message is dropped.
     */
    public void handleAction(InAppMessage2 action) {
        ActivityLifecycleTracker.AppStatus appStatus = ActivityLifecycleTracker.INSTANCE.getCurrentAppStatus();
        EvdenorLog.verbose("PIOCP sMV App AppStatus: " + appStatus);
        if (appStatus.equals(ActivityLifecycleTracker.AppStatus.CLOSED)) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(launchIntent);
                // The message waits for the app to reach OPEN before it is displayed, rather than
                // launching into a closed app.
                new InAppMessageLauncher.CloseWaitTask(action).execute();
            }
        } else {
            launchMessage(action);
        }
    }

    @Override
    public void onBannerClosed(String messageId) {
        // The messageId argument is not used; any banner closing releases InAppManager.
        InAppManager.getInstance(context).release();
    }

    /**
     * Waits until the app is open again, then launches the message.
     */
    public class CloseWaitTask extends AsyncTask<Void, Void, Void> {
        public InAppMessage2 action;

        public CloseWaitTask(InAppMessage2 action) {
            this.action = action;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Polls the app status with no pause until it reads OPEN, then waits 3 seconds and
            // cancels itself, which ends the loop. An interrupt during the wait is ignored, so the
            // task still cancels.
            while (!isCancelled()) {
                ActivityLifecycleTracker.AppStatus appStatus = ActivityLifecycleTracker.INSTANCE.getCurrentAppStatus();
                if (appStatus.equals(ActivityLifecycleTracker.AppStatus.OPEN)) {
                    try {
                        synchronized (this) {
                            wait(3000);
                        }
                    } catch (InterruptedException ignore) {
                    }
                    cancel(true);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
        }

        /**
         * After cancel, AsyncTask calls onCancelled on the main thread instead of onPostExecute,
         * so the message is launched from here.
         */
        @Override
        public void onCancelled() {
            EvdenorLog.verbose("PIOActDT launching IAM container...");
            InAppMessageLauncher.this.launchMessage(action);
        }
    }
}
