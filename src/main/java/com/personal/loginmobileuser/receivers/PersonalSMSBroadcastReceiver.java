/*
 * Turns an SMS Retriever broadcast into an OTP callback. The listener has to be set through
 * initOTPListener before the broadcast arrives. Until then, and for other actions, missing extras
 * or a missing status, the broadcast is dropped. Only success and timeout statuses reach the
 * listener; any other status is ignored.
 */
package com.personal.loginmobileuser.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.personal.loginmobileuser.listeners.OTPReceiverListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the first run of digits of the message to the
 * listener as the OTP; a retriever timeout is reported through onOTPTimeOut.
 */
public class PersonalSMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * A match needs at least four consecutive digits: in "PIN 12, code 98765" the 12 is skipped
     * and 98765 is sent, and a message with no such run reports nothing.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\d{4,}");

    private OTPReceiverListener otpReceiverListener;

    public void initOTPListener(OTPReceiverListener otpReceiverListener) {
        this.otpReceiverListener = otpReceiverListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || otpReceiverListener == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null) {
                Matcher matcher = OTP_PATTERN.matcher(message);
                if (matcher.find()) {
                    otpReceiverListener.onOTPReceived(matcher.group());
                }
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpReceiverListener.onOTPTimeOut();
        }
    }
}
