package com.evdenor.manager.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the SDK's token listener: each start of the service reports a refreshed token through
 * onTokenRefresh, then the service stops.
 */
public abstract class InstanceIdServiceBase extends Service {
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
