/*
 * Forwards error details to the interactor for tracking, and turns retry into going home.
 */
package app.savedcards

import app.viewmodel.AnalyticsTracker
import cards.saved.DeletedCardScreen as ErrorInteractor

class ErrorViewModel(private val interactor: ErrorInteractor) : AnalyticsTracker(interactor) {

    fun showError(
            serviceId: Int,
            errorTitle: String?,
            errorMessage: String
    ) {
        interactor.trackError(serviceId, errorTitle, errorMessage)
    }

    /**
     * Retry only calls the interactor's goHome.
     */
    fun retry() = interactor.goHome()

}
