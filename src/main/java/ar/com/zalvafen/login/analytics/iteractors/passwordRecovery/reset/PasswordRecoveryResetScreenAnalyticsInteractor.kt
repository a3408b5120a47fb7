/*
 * Tracks the password reset screen under the password-recovery flow, using base-class tracking
 * only.
 */
package ar.com.zalvafen.login.analytics.iteractors.passwordRecovery.reset

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class PasswordRecoveryResetScreenAnalyticsInteractor(screenName: String) :
    BaseAnalyticsInteractor(
        screenName = screenName,
        flow = "recupero de contraseña"
    )
