/*
 * Forwards each event of the identity validation error overlay to the IdentityValidationOverlay
 * interactor, one call per method, keeping no state; onRetry calls initData while the other
 * methods call tracking methods.
 */
package app.userValidation.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics.screens.IdentityValidationOverlay

class ErrorViewModel(private val interactor: IdentityValidationOverlay) : ViewModel() {

    fun trackUiInteraction(element: String) {
        interactor.trackClick(element)
    }

    fun showErrorDetails(errorMessage: String, errorDesc: String?, errorSource: String?) {
        interactor.trackError(errorMessage, errorDesc, errorSource)
    }

    fun onBack() {
        interactor.trackBack()
    }

    fun onRetry() {
        interactor.initData()
    }

    fun onCancel() {
        interactor.trackView()
    }
}
