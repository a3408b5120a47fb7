/*
 * Forwards generic error screen analytics to the injected interactor. setupInteractor first passes
 * the screen context, then the track methods report the app and server error codes with the
 * message, the screen view and the understood tap.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.login.analytics.iteractors.errors.GenericErrorAnalyticsInteractor

class GenericErrorViewModel(private val analyticsInteractor: GenericErrorAnalyticsInteractor) : ViewModel() {

    /**
     * Named arguments keep the three strings in their slots; contextAccountId defaults to empty
     * and may also be null.
     */
    fun setupInteractor(screenName: String, screenMessage: String, contextAccountId: String? = "") {
        analyticsInteractor.setupInteractor(
            screenName = screenName,
            screenMessage = screenMessage,
            contextAccountId = contextAccountId
        )
    }

    fun trackAppError(appErrorCode: Int?, errorMessage: String?, serverErrorCode: Int?) =
        analyticsInteractor.trackAppError(appErrorCode, errorMessage, serverErrorCode)

    fun trackScreen() = analyticsInteractor.trackScreen()

    fun trackUnderstoodInteraction() = analyticsInteractor.trackUnderstoodInteraction()

}
