package app.login.viewmodel

import androidx.lifecycle.ViewModel
import interactors.SimpleAnalyticsInteractor

class SimpleAnalyticsViewModel(
    private val analyticsInteractor: SimpleAnalyticsInteractor
) : ViewModel() {

    /**
     * Método para que el View llame al mostrar la pantalla.
     */
    fun trackScreenView() {
        // The screen name comes from the injected interactor, not from this ViewModel.
        analyticsInteractor.trackScreen()
    }

}
