package viewmodel

import analytics.FirebaseWebScreenLogger
import androidx.lifecycle.ViewModel

/** View model of the catit (change of owner) confirmation screen; it logs the screen's events through the logger. */
class CatitConfirmViewModel(
    private val firebaseWebScreenLogger: FirebaseWebScreenLogger,
) : ViewModel() {

    /** The line the events are tracked for. */
    fun setLineNumber(lineNumber: String) {
        firebaseWebScreenLogger.section = lineNumber
    }

    fun trackScreenView() = firebaseWebScreenLogger.trackScreen()

    fun trackClick(label: String) = firebaseWebScreenLogger.trackUIInteraction(label)

    fun trackBackClick() = firebaseWebScreenLogger.trackUIInteraction("volver")
}
