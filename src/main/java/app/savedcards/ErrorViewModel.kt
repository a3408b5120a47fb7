package app.savedcards

import app.viewmodel.AnalyticsTracker
import interactors.ErrorInteractor

/**
 * The interactor is kept as a field as well as passed to the base class, so showError and retry
 * can reach it.
 */
class ErrorViewModel(private val interactor: ErrorInteractor) : AnalyticsTracker(interactor) {

    fun showError(
            serviceId: Int,
            errorTitle: String?,
            errorMessage: String
    ) {
        interactor.showError(serviceId, errorTitle, errorMessage)
    }

    fun retry() = interactor.retry()

}
