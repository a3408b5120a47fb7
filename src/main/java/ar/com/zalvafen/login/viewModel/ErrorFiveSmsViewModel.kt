/*
 * Forwards analytics for the screen shown after five SMS code errors to the injected interactor.
 * The response code is passed as the error code, alongside the UI interaction and the screen view.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.login.analytics.iteractors.register.ErrorFiveSmsAnalyticsInteractor

class ErrorFiveSmsViewModel(private val errorFiveSmsAnalyticsInteractor: ErrorFiveSmsAnalyticsInteractor) :
    ViewModel() {

    fun trackFiveTimesError(responseCode: Int) =
        errorFiveSmsAnalyticsInteractor.trackFiveTimesError(errorCode = responseCode)

    fun trackUiInteraction() = errorFiveSmsAnalyticsInteractor.trackUiInteraction()

    fun trackErrorScreenFiveTimes() =
        errorFiveSmsAnalyticsInteractor.trackFiveTimesScreenError()

}
