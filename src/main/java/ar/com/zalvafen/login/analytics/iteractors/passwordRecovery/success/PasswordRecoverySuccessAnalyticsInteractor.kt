/*
 * Tracks password-recovery success with fixed link text and custom dimension, adding no methods
 * beyond the base class.
 */
package ar.com.zalvafen.login.analytics.iteractors.passwordRecovery.success

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class PasswordRecoverySuccessAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "recupero de contraseña",
    linkText = "cambio de contraseña",
    customDimension = "mi cuenta"
)
