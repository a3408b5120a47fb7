/*
 * Exposes one call per welcome button, each delegating to the matching interactor method and
 * holding no state of its own.
 */
package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.login.WelcomeScreenAnalyticsInteractor

/**
 * Forwards the welcome screen's button taps to its analytics interactor.
 */
class WelcomeViewModel internal constructor(
    private val interactor: WelcomeScreenAnalyticsInteractor
) : BaseViewModel(interactor) {

    /**
     * Returns whatever the interactor call returns.
     */
    fun trackLoginButtonClicked() = interactor.trackLoginButtonClicked()

    fun trackRegisterButtonClicked() = interactor.trackRegisterButtonClicked()

    fun trackSoftLoginButtonClicked() = interactor.trackSoftLoginButtonClicked()
}
