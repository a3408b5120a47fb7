package ar.com.zalvafen.login.analytics.interactors.register

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Registration success carries extra blueprint, subprocess and section values for reporting.
 */
class RegisterSuccessScreenAnalyticsInteractor(
    screenName: String,
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro",
    blueprint = "registro linea movil",
    subProcess = "galnorix ahorro",
    section = "mi cuenta"
)
