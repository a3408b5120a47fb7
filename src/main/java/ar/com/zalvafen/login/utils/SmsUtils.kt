package ar.com.zalvafen.login.utils

import android.app.Activity
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import ar.com.zalvafen.login.entities.smsBroadcastReceiver.SMSBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * This method sets up for the Smsretriever process to read the next incoming sms.
 *
 * @param activity A type of OTPReceiverListener containing the callback to manage the sms readed.
 */
fun setupSmsReceiver(activity: OTPReceiverListener): SMSBroadcastReceiver =
    with(SMSBroadcastReceiver()) {
        setListener(activity)
        if (activity is Activity) {
            startSmsListener(activity)
        }
        return this
    }

private fun startSmsListener(activity: Activity) {
    with(SmsRetriever.getClient(activity)) {
        // Starts listening for one incoming SMS; the returned task is not observed here.
        startSmsRetriever()
    }
}
