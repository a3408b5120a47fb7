/*
 * Singleton that runs at most one OTP countdown and publishes its progress to a StateFlow. start
 * cancels any existing timer and schedules a new timer with this object as listener and (line
 * number, SMS id) as its arguments. Each tick replaces the state with the time remaining.
 * Cancelling resets the state to null, while finishing keeps the last state marked finished.
 */
package app.otp2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.utils2.CountDownController
import app.utils2.CountDownTimerController
import app.utils2.TimerListener

object OtpTimerManager : TimerListener, OtpTimer {
    private var activeTimer: CountDownController? = null
    private var activeLineNumber: String? = null
    private val stateFlow = MutableStateFlow<OtpTimerState?>(null)
    override val state = stateFlow.asStateFlow()

    override fun isRunning(lineNumber: String): Boolean {
        val currentState = stateFlow.value
        // A null or finished state counts as not running for any line.
        return currentState != null && !currentState.isFinished && currentState.lineNumber == lineNumber
    }

    override fun start(lineNumber: String, smsId: String, expirationInMillis: Long, intervalMillis: Long) {
        cancelActiveTimer()
        activeLineNumber = lineNumber
        val timer = CountDownTimerController().apply {
            schedule(
                intervalMillis,
                expirationInMillis,
                this@OtpTimerManager,
                Pair(lineNumber, smsId) )
            start()
        }
        activeTimer = timer
        stateFlow.value = OtpTimerState(lineNumber, smsId, intervalMillis, false)
    }

    override fun cancel(lineNumber: String) {
        // Only the active line can be cancelled; any other line number is ignored.
        if (activeLineNumber == lineNumber) {
            cancelActiveTimer()
        }
    }

    fun cancelActiveTimer() {
        activeTimer?.cancel()
        activeTimer = null
        activeLineNumber = null
        stateFlow.value = null
    }

    override fun onFinish() {
        stateFlow.value?.let { current ->
            stateFlow.value = current.copy(isFinished = true)
        }
        activeTimer = null
        activeLineNumber = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onTick(millisUntilFinished: Long, args: T) {
        // The timer arguments carry the line number and the SMS id
        val pair = args as Pair<String, String>
        val lineNumber: String = pair.first
        val smsId: String = pair.second
        stateFlow.value = OtpTimerState(lineNumber, smsId, millisUntilFinished, false)
    }
}
