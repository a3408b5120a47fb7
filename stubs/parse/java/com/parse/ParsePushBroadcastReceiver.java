// Stand-in for the Parse push SDK's receiver (the SDK is not served here): it hands the SDK's push intents to
// onPushReceive / onPushOpen / onPushDismiss and, by default, shows the push's "alert" as a notification whose
// tap comes back as the open intent, and opens the app's launch screen on that tap. Nothing is sent anywhere.
package com.parse;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONObject;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    public static final String ACTION_PUSH_OPEN = "com.parse.push.intent.OPEN";
    public static final String ACTION_PUSH_DELETE = "com.parse.push.intent.DELETE";
    public static final String KEY_PUSH_DATA = "com.parse.Data";
    private static final String CHANNEL = "parse_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_RECEIVE.equals(action)) {
            onPushReceive(context, intent);
        } else if (ACTION_PUSH_OPEN.equals(action)) {
            onPushOpen(context, intent);
        } else if (ACTION_PUSH_DELETE.equals(action)) {
            onPushDismiss(context, intent);
        }
    }

    protected void onPushReceive(Context context, Intent intent) {
        String alert = null;
        try {
            alert = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA)).optString("alert", null);
        } catch (Exception e) {
            // no readable data: nothing to show
        }
        if (alert == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(ACTION_PUSH_OPEN).setPackage(context.getPackageName()).putExtras(intent);
        int id = (int) System.currentTimeMillis();
        // The title here is always the app's label; the Parse SDK takes the push's "title" field
        // first.
        builder.setSmallIcon(getSmallIconId(context, intent))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }

    protected void onPushOpen(Context context, Intent intent) {
        // Unlike the Parse SDK, this stub does not report the open through ParseAnalytics and does
        // not follow a "uri" in the push.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtras(intent);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    protected void onPushDismiss(Context context, Intent intent) {
    }

    protected int getSmallIconId(Context context, Intent intent) {
        // This stub always uses the app icon; the Parse SDK first looks for a push icon set in the
        // manifest's meta-data.
        return context.getApplicationInfo().icon;
    }
}
