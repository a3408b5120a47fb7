/*
 * Sends a text message for a launch-SMS action and reports the outcome to both the action delegate
 * and the component. A receiver for the "SMS_SENT" broadcast reads the sent PendingIntent's result
 * code: RESULT_OK calls finishOk and any other code calls finishFail. The receiver then
 * unregisters itself, and it is registered before sending so it is in place when the result
 * arrives.
 */
package com.personal.bandar.app.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.action.LaunchSMSActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class SMSUtils {

    private static final String SENT = "SMS_SENT";

    private SMSUtils() {
        // constructor empty
    }

    public static void sendSMS(final BandarActivity activity, final LaunchSMSActionDTO dto, final ComponentView component,
            final ActionDelegate delegate) {

        // The same action and request code 0 are used on every call, so overlapping sends share
        // one PendingIntent and every registered receiver hears each result.
        PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0, new Intent(SENT), 0);

        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {

                    switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // A null delegate throws before the component is reached, so the component
                        // is not notified either.
                        delegate.finishOk(activity, dto, component);
                        component.finishOk(activity, dto, component);
                        break;
                    default:
                        delegate.finishFail(activity, dto, component);
                        component.finishFail(activity, dto, component);
                        break;
                    }
                } catch (NullPointerException nex) {
                    // a missing delegate or component is ignored
                }
                // Placed after the try so the receiver is removed whatever the outcome.
                activity.unregisterReceiver(this);
            }

        }, new IntentFilter(SENT));

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(dto.number, null, dto.message, sentPI, null);

    }
}
