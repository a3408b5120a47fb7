/*
 * Forwards each tracking call from the mobile-registration success screen straight to the injected
 * analytics interactor, one method per event, keeping no state of its own.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel

import ar.com.zalvafen.login.analytics.iteractors.register.SuccessRegisterScreenAnalyticsInteractor

class SuccessMobileRegisterViewModel(
    private val successRegisterScreenAnalyticsInteractor: SuccessRegisterScreenAnalyticsInteractor
) : ViewModel() {

    /**
     * elementName is passed through unchanged.
     */
    fun trackButton(elementName: String) {
        successRegisterScreenAnalyticsInteractor.trackRegisterUiInteraction(elementName)
    }

    fun trackOperationSuccess() {
        successRegisterScreenAnalyticsInteractor.trackOperationSuccessRegisterMobileEvent()
    }

    fun trackScreen() {
        successRegisterScreenAnalyticsInteractor.trackRegisterScreen()
    }
}
