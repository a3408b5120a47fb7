package ar.com.zalvafen.login.analytics.interactors.register

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Registration success carries its operation name, type and category for reporting.
 */
class RegisterSuccessScreenAnalyticsInteractor(
    screenName: String,
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro",
    operationName = "registro linea movil",
    operationType = "galnorix ahorro",
    operationCategory = "mi cuenta"
)
