/*
 * Snapshot of an OTP countdown with the time left split into minutes and seconds; for example,
 * 125000 ms gives 2 and 5.
 */
package app.otp2

import java.util.concurrent.TimeUnit

data class OtpTimerState(
    val lineNumber: String,
    val smsId: String,
    val millisUntilFinished: Long,
    val isFinished: Boolean
) {
    val minutesLeft get() = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
    val secondsLeft get() = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
}
