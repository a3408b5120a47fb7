/*
 * Reports error screens to analytics by forwarding error codes, texts, views and user interactions
 * to the error interactor.
 */
package app.billing4

import app.viewmodel.AnalyticsTracker
import analytics.ErrorAnalyticsInteractor

class ErrorAnalyticsViewModel(
        private val analyticsInteractor: ErrorAnalyticsInteractor)
    : AnalyticsTracker(analyticsInteractor) {

    fun trackError(errorCode: String, errorCodeMessage: String) {
        analyticsInteractor.trackErrorCode(errorCode, errorCodeMessage)
    }

    fun trackErrorMessage(errorMessage: String){
        analyticsInteractor.trackErrorText(errorMessage)
    }

    /**
     * The view is logged before the event; because the flag has a default but comes first, callers
     * who omit it must pass eventIndex by name.
     */
    fun trackErrorAction(analyticsRequiredMessage: Boolean = false, eventIndex: Int) {
        analyticsInteractor.trackErrorView()
        analyticsInteractor.trackErrorEvent(analyticsRequiredMessage, eventIndex)
    }

    fun trackUIInteraction(element: String) {
        analyticsInteractor.trackUIInteraction(element)
    }
}
