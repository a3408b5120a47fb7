/*
 * Forwards auth error screen analytics to the injected interactor. setupInteractor passes the
 * screen name, message and optional account id. The track methods report the app error, the
 * go-home tap and the screen view.
 */
package ar.com.zalvafen.login.viewModel

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.login.analytics.iteractors.errors.AuthErrorAnalyticsInteractor

class AuthErrorViewModel(private val analyticsInteractor: AuthErrorAnalyticsInteractor) : ViewModel() {

    /**
     * contextAccountId defaults to an empty string and may also be passed as null.
     */
    fun setupInteractor(screenName: String, screenMessage: String, contextAccountId: String? = "") {
        analyticsInteractor.setupInteractor(screenName, screenMessage, contextAccountId)
    }

    fun trackAppError(errorApp: Int?, errorMessage: String?, httpError: Int?) =
        analyticsInteractor.trackAppError(errorApp, errorMessage, httpError)

    fun trackGoHomeInteraction() = analyticsInteractor.trackGoHomeInteraction()

    fun trackScreen() = analyticsInteractor.trackScreen()

}
