/*
 * Wraps the FaceScanScreen interactor and keeps no state: each method makes exactly one interactor
 * call, getStatusFlow returns its flow string, and onConfirm calls resetData while the rest track
 * events.
 */
package app.userValidation.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.screens.FaceScanScreen

class StatusViewModel(private val interactor: FaceScanScreen) : ViewModel() {

    fun getStatusFlow(): String {
        return interactor.getFlow()
    }

    fun trackUiInteraction(element: String) {
        interactor.trackClick(element)
    }

    fun showStatusMessage(message: String) {
        interactor.trackError(message)
    }

    fun onBackPressed() {
        interactor.trackScreenView()
    }

    fun onConfirm() {
        interactor.resetData()
    }

    fun onDecline() {
        interactor.trackBack()
    }
}
