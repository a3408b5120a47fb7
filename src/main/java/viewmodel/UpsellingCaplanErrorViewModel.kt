package viewmodel

import androidx.lifecycle.ViewModel
import tracking.ErrorScreenTracker

/** View model of the plan-change error screen; it reports the screen's events through the tracker. */
class UpsellingCaplanErrorViewModel(private val tracker: ErrorScreenTracker) : ViewModel() {

    fun trackScreenView() = tracker.trackScreen()

    fun trackBackClick() = tracker.trackBackClick()

    fun trackButtonClick(label: String) = tracker.trackUIInteraction(label)

    /** A code that is no number is reported with the status 999. */
    fun trackError(code: String, description: String, message: String?) =
        tracker.trackAppError(code.toIntOrNull() ?: 999, code, message ?: description, layer = "overlay")
}
