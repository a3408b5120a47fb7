package com.evdenor.manager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.evdenor.manager.util.IntentServiceHelper;

import evdenor.EvdeNorRegistrationManager;

/** Registers the device again with the notification service after its token was refreshed. */
public class PIOGCMRegistrationIntentService extends IntentServiceHelper {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        EvdeNorRegistrationManager registrationManager = EvdeNorRegistrationManager.INSTANCE;
        registrationManager.init(getApplicationContext());
        registrationManager.registerWithNotificationService();
    }
}
