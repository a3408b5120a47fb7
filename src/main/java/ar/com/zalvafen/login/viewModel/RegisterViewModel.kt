/*
 * Forwards register-screen view and UI-interaction events to the analytics interactor and holds no
 * state of its own.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.login.analytics.iteractors.register.RegisterScreenAnalyticsInteractor

class RegisterViewModel(private val registerScreenAnalyticsInteractor: RegisterScreenAnalyticsInteractor) :
    ViewModel() {

    fun trackScreen() {
        registerScreenAnalyticsInteractor.trackRegisterScreen()
    }

    fun trackUIInteraction(elementName: String) {
        registerScreenAnalyticsInteractor.trackRegisterUiInteraction(elementName)
    }
}
