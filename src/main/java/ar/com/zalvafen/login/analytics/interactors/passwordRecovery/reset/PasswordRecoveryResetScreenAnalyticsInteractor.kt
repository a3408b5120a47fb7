/*
 * Provides the reset screen of the password-recovery flow with an analytics interactor in the
 * "recupero de contraseña" flow, using the base tracking unchanged.
 */
package ar.com.zalvafen.login.analytics.interactors.passwordRecovery.reset

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class PasswordRecoveryResetScreenAnalyticsInteractor(screenName: String) :
        BaseAnalyticsInteractor(screenName, recoveryPasswordFlowName) {

    companion object {
        private const val recoveryPasswordFlowName: String = "recupero de contraseña"
    }
}
