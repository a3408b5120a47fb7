package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evdenor.EvdeNorRegistrationManager;
import evdenor.EvdenorLog;

/**
 * Receives the retry alarm set when the push service was not available, and registers the device
 * with the notification service again.
 */
public class EvdeNorBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.evdenor.manager.push.intent.RETRY".equals(intent.getAction())) {
            EvdenorLog.verbose("PIOBR oR retrying registration with the notification service");
            EvdeNorRegistrationManager manager = EvdeNorRegistrationManager.INSTANCE;
            manager.init(context.getApplicationContext());
            manager.registerWithNotificationService();
        }
    }
}
