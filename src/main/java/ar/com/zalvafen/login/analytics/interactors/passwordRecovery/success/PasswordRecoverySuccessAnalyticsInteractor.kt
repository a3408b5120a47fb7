/*
 * Sets up password-recovery success analytics for a given screen by fixing the flow, the operation
 * name and the category in the base interactor.
 */
package ar.com.zalvafen.login.analytics.interactors.passwordRecovery.success

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class PasswordRecoverySuccessAnalyticsInteractor(screenName: String) :
    BaseAnalyticsInteractor(
        screenName = screenName,
        flow = "recupero de contraseña",
        operationName = "cambio de contraseña",
        operationCategory = "mi cuenta"
    )
