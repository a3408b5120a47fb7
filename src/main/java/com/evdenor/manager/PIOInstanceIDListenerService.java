/*
 * Reacts to an InstanceID token refresh by building an explicit intent for
 * PIOGCMRegistrationIntentService and passing it to IntentServiceHelper.enqueueWork with the
 * application context, so the follow-up work runs in that service rather than in this callback.
 */
package com.evdenor.manager;

import android.content.Intent;

import com.evdenor.manager.util.IntentServiceHelper;

import com.evdenor.manager.base.InstanceIdServiceBase;
import evdenor.EvdenorLog;

public class PIOInstanceIDListenerService extends InstanceIdServiceBase {
    /**
     * Called when the InstanceID token is refreshed; enqueues the registration service.
     */
    @Override
    public void onTokenRefresh() {
        EvdenorLog.info("PIOIIDLS oTR Token refreshed");

        final Intent evdeNorRegistrationIntentService = new Intent(this, PIOGCMRegistrationIntentService.class);
        IntentServiceHelper.enqueueWork(getApplicationContext(), PIOGCMRegistrationIntentService.class, 5000, evdeNorRegistrationIntentService);
    }
}
