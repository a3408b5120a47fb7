package app.login.analytics

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics interactor for Identity Validation screen
 */
class IdentityValidationAnalyticsInteractor() : BaseAnalyticsInteractor(
    screenName = "necesitamos validar tu identidad",
    flow = "login"
)
