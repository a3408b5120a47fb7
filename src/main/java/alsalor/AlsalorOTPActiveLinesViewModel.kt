/*
 * Holds the state of a screen that lists lines, where the user picks one line and may be offered
 * an enter-code button. onActiveLinesLoaded turns the lines into options with the first one
 * selected, then starts collecting the OTP timer flow. Each timer emission records which line has
 * an unfinished timer. The button shows only when the selected line equals that timer line, and it
 * is worked out again both on selection and on every emission.
 */
package alsalor

import analytics2.AnalyticsTracker
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.Line
import options.CurrencyOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import alsalor.otp.screens.AlsalorOTPActiveLinesUiState
import app.otp2.OtpTimer
import app.otp2.OtpTimerState
import app.viewmodel.BaseViewModel2

class AlsalorOTPActiveLinesViewModel(
    private val otpTimerManager: OtpTimer,
    interactor: AnalyticsTracker
) : BaseViewModel2(interactor) {

    private val state = mutableStateOf(AlsalorOTPActiveLinesUiState())

    val uiState: AlsalorOTPActiveLinesUiState
        get() = state.value

    private var activeLines: List<Line>? = null

    /**
     * Stays uninitialized if an empty list is loaded and selectLine is never called, so the timer
     * collector checks isInitialized before reading it.
     */
    lateinit var selectedLine: String

    /**
     * Line number of the unfinished timer, or null when there is no timer state or the timer has
     * finished.
     */
    private var activeLabel: String? = null

    fun onActiveLinesLoaded(activeLines: List<Line>) {
        this.activeLines = activeLines
        // Only index 0 is marked selected, which matches the selectedLine assignment below; an
        // empty list yields no options.
        val options = activeLines.mapIndexed { index, line ->
            CurrencyOption(
                label = line.lineNumber,
                selected = index == 0,
                value = line
            )
        }
        if (activeLines.isNotEmpty()) {
            selectedLine = activeLines.first().lineNumber
        }

        state.value = state.value.copy(activeLinesList = options)
        // Each call starts one more collection of the timer flow in viewModelScope.
        observeTimers()
    }

    fun observeTimers() {
        viewModelScope.launch {
            otpTimerManager.state.collect(ActiveLineTimerCollector())
        }
    }

    fun selectLine(selectedLabel: String) {
        selectedLine = selectedLabel
        val updated = state.value.activeLinesList.map { it.copy(selected = it.label == selectedLabel) }
        // False until a timer emission has set activeLabel to an unfinished timer's line.
        val shouldShowEnter = selectedLabel == activeLabel
        state.value = state.value.copy(
            activeLinesList = updated,
            showEnterCodeButton = shouldShowEnter
        )
    }

    // Tracks which line currently has a running OTP timer.
    private inner class ActiveLineTimerCollector : FlowCollector<OtpTimerState?> {
        override suspend fun emit(value: OtpTimerState?) {
            updateFromTimer(value)
        }

        private suspend fun updateFromTimer(timerState: OtpTimerState?) {
            var lineNumber: String? = null
            // A null state and a finished timer both clear the line; for example, with a running
            // timer on "A" and "A" selected the button shows, and it hides once that timer reports
            // finished.
            if (timerState != null && !timerState.isFinished) {
                lineNumber = timerState.lineNumber
            }
            activeLabel = lineNumber
            state.value = state.value.copy(
                showEnterCodeButton = this@AlsalorOTPActiveLinesViewModel::selectedLine.isInitialized &&
                    selectedLine == lineNumber,
                lineWithActiveTimer = lineNumber
            )
        }
    }
}
