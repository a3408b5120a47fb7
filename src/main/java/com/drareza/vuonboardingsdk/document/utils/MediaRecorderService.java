/*
 * Runs as a foreground service while the screen is being recorded: MediaRecordComponent starts it
 * just before capture and stops it when the projection is torn down. Each start command posts an
 * ongoing notification through startForeground; binding is not supported.
 */
package com.drareza.vuonboardingsdk.document.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class MediaRecorderService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showRecordingNotification();
        // The system will not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    private void showRecordingNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentText("Se está grabando la pantalla.")
                .setWhen(System.currentTimeMillis());

        // Android O and later require a channel id on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("mediaRecorder");
        }

        // The channel must exist before startForeground posts the notification; creating it again
        // with the same id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("mediaRecorder", "Grabador de Pantalla", NotificationManager.IMPORTANCE_LOW));
        }

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(110, notification);
    }
}
