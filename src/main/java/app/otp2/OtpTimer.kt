/*
 * Contract for an OTP countdown keyed by line number, observed through a nullable state flow.
 */
package app.otp2

import kotlinx.coroutines.flow.StateFlow

interface OtpTimer {
    val state: StateFlow<OtpTimerState?>
    fun start(lineNumber: String, smsId: String, expirationInMillis: Long, intervalMillis: Long)
    fun cancel(lineNumber: String)
    fun isRunning(lineNumber: String): Boolean
}
