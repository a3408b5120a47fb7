/*
 * Does all its work in onCreate and finishes at once, so it shows no screen of its own. Steps run
 * in this order: cancel the notification, report the engagement, then launch the app unless the
 * action is "BG". openApp copies every push extra into the launch intent, so the app receives the
 * push payload.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import evdenor.EngagementManager;
import evdenor.EvdeNorManager;
import evdenor.EvdenorLog;

/**
 * Opened by a tap on a push notification or on one of its buttons: reports the engagement, closes
 * the notification and opens the app (at the push's deep link when it has one). A button whose
 * action is "BG" only reports and closes.
 */
public class EvdeNorActivityLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // -1 marks a missing id, and then no cancel is attempted.
        int notificationId = intent.getIntExtra("notification_id", -1);
        if (notificationId != -1) {
            NotificationManagerCompat.from(this).cancel(notificationId);
        }

        String eventId = intent.getStringExtra(EvdeNorManager.eventIdKey);
        // Engagement is reported only when the push carries a non-empty event id, together with
        // the push's "id" extra.
        if (!TextUtils.isEmpty(eventId)) {
            EngagementManager.getInstance(getApplicationContext())
                    .trackEngagement(1, eventId, intent.getStringExtra("id"), null, null);
        }

        if (!"BG".equals(intent.getStringExtra("action"))) {
            openApp(intent);
        }
        finish();
    }

    private void openApp(Intent pushIntent) {
        String deeplink = pushIntent.getStringExtra("dl");
        Intent appIntent;
        if (!TextUtils.isEmpty(deeplink)) {
            // Setting the package keeps the deep link from resolving to an activity in another
            // app.
            appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            appIntent.setPackage(getPackageName());
        } else {
            // Without a deep link the app's launch activity opens. If the package has none,
            // nothing is started.
            appIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (appIntent == null) {
                return;
            }
        }
        if (pushIntent.getExtras() != null) {
            appIntent.putExtras(pushIntent.getExtras());
        }
        appIntent.putExtra("evdeNorLaunchSource", "pushNotification");
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward with this
        // intent instead of stacking a new copy.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            EvdenorLog.verbose("PIOAL oA " + e.getMessage());
        }
    }
}
