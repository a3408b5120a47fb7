/*
 * Binds the recovery success screen to BaseViewModel with its analytics interactor, adding no
 * state.
 */
package ar.com.zalvafen.login.viewModel

import ar.com.zalvafen.login.analytics.interactors.passwordRecovery.success.PasswordRecoverySuccessAnalyticsInteractor

class PasswordRecoverySuccessViewModel(
    private val interactor: PasswordRecoverySuccessAnalyticsInteractor
): BaseViewModel(interactor)
