/*
 * Listens for SMS Retriever broadcasts, takes the first six-digit run from a successfully
 * retrieved message and hands it to the registered listener. The listener lives in the companion
 * object, so it is shared by every instance of this receiver. A code that arrives while no
 * listener is set is dropped.
 */
package ar.com.zalvafen.login.entities.smsBroadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ar.com.zalvafen.login.api.otpService.OTPReceiverListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSBroadcastReceiver : BroadcastReceiver() {
    private fun getOtpCode(message: String?): String? {
        // Returns the first match: for example, "Code 1234567" gives "123456". It returns null for
        // a null message or one with fewer than six consecutive digits.
        return message?.let { OTP_REGEX.toRegex().find(it)?.value }
    }

    private fun processSmsReceiver(extras: Bundle?) {
        if (extras != null) {
            val status: Status? = extras.getParcelable(SmsRetriever.EXTRA_STATUS) as? Status
            // Broadcasts with no extras, no status, or any non-success status code are ignored.
            if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                // Obtain the entire sms message text in the sms from the extra EXTRA_SMS_MESSAGE
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                // Send to the main app message, the sms code
                val code = getOtpCode(message)
                if (code != null) {
                    listener?.onOTPReceived(code)
                }
            }
        }
    }

    fun setListener(otpListener: OTPReceiverListener) {
        listener = otpListener
    }

    fun clearListener() {
        listener = null;
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            SmsRetriever.SMS_RETRIEVED_ACTION -> {
                processSmsReceiver(intent.extras)
            }
        }
    }

    companion object {
        private var listener: OTPReceiverListener? = null
        const val OTP_REGEX = "\\d{6}"
        const val LINE_BREAK_REGEX = "\n"
        const val MIN_MESSAGE_SIZE = 1
        const val OTP_CODE_MIN_SIZE = 6
    }
}
