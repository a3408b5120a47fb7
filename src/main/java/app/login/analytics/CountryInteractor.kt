package app.login.analytics

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

/**
 * Analytics interactor for the welcome screen
 */
class CountryInteractor() : BaseAnalyticsInteractor(
    screenName = "te damos la bienvenida",
    flow = "login"
)
