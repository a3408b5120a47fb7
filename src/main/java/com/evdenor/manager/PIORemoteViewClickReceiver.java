package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evdenor.PushNotificationManager;
import resources.CarouselIds;

/**
 * Receives the clicks on a carousel notification: an image opens its deep link, the navigation
 * buttons show the previous or next image.
 */
public class PIORemoteViewClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationManager manager = PushNotificationManager.INSTANCE;
        manager.init(context.getApplicationContext());
        String source = intent.getStringExtra("click_src");
        if ("image".equals(source)) {
            manager.handleImageClick(context, intent);
        } else if ("nav".equals(source)) {
            int navId = intent.getIntExtra("nav_id", 0);
            int notificationId = intent.getIntExtra("notificationId", -1);
            manager.updateCarouselImage(context, notificationId, navId == CarouselIds.NEXT_BUTTON,
                    navId == CarouselIds.PREV_BUTTON);
        }
    }
}
