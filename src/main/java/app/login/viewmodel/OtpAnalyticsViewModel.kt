package app.login.viewmodel

import androidx.lifecycle.ViewModel
import interactors.OtpAnalyticsInteractor

class OtpAnalyticsViewModel(private val analyticsInteractor: OtpAnalyticsInteractor) : ViewModel() {
    /**
     * Registra la opción elegida por el usuario.
     */
    fun trackChoice(choiceState: Boolean = false) {
        // The flag defaults to false, so a call without an argument records the negative choice.
        analyticsInteractor.trackChoice(choiceState)
    }

    /**
     * Método para que el View llame al mostrar la pantalla.
     */
    fun trackScreenView() {
        analyticsInteractor.trackScreen()
    }
}
