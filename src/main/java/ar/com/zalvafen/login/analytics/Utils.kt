/*
 * Sends analytics events stamped with a fixed business unit and reports errors to Logger along
 * with a bundle of error details.
 */
package ar.com.zalvafen.login.analytics

import android.os.Bundle
import androidx.annotation.Keep
import analytics5.AnalyticsEvent
import tracking.AnalyticsTracker
import logging.Logger

@Keep
open class Utils : AnalyticsConstants() {

    @Suppress("LongParameterList")
    companion object {

        @Keep
        fun logError(
            TAG: String,
            errorCode: Int,
            message: String?,
            statusCode: Int?,
            params: Bundle?,
            e: Exception
        ) {
            val errorBundle = Bundle()
            statusCode?.let {
                errorBundle.putInt("status_code", statusCode)
            }
            errorBundle.putInt("error_code", errorCode)
            errorBundle.putString("error_message", message)

            // Merged last, so caller params replace status_code, error_code or error_message when
            // they use the same keys.
            params?.let {
                errorBundle.putAll(it)
            }

            Logger.setErrorParams(errorBundle)

            // Trimming drops spaces and control characters, so a message like "  " counts as
            // missing and is recorded with the fixed text instead.
            if (message == null || message.trim { it <= ' ' }.isEmpty()) {
                Logger.recordError(TAG, "error_server_message_is_null", errorCode, e)
            } else {
                Logger.recordError(TAG, message, errorCode, e)
            }
        }

        @Keep
        fun sendEvent(event: AnalyticsEvent) {
            // Written into the event's own params, replacing any business_unit already set, such
            // as the one AppErrorSystemEvent adds.
            event.params.putString("business_unit", "mi cuenta personal")
            AnalyticsTracker.track(event)
        }
    }
}
