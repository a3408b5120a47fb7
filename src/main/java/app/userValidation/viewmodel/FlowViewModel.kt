/*
 * Wraps the DniScanScreen interactor and keeps no state: each method makes one interactor call,
 * getFlow returns the page id, and goBack calls resetData while the other methods track events.
 */
package app.userValidation.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.screens.DniScanScreen

class FlowViewModel(private val interactor: DniScanScreen) : ViewModel() {

    fun getFlow(): String {
        return interactor.getPageId()
    }

    fun trackUiInteraction(element: String) {
        interactor.trackClick(element)
    }

    fun showMessage(message: String) {
        interactor.trackError(message)
    }

    fun onNext() {
        interactor.trackBack()
    }

    fun onSkip() {
        interactor.trackScreenView()
    }

    fun goBack() {
        interactor.resetData()
    }
}
