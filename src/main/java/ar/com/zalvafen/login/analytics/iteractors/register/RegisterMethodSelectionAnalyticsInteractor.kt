/*
 * Configures the base interactor for the register method-selection screen, using the given screen
 * name and the "registro" flow.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class RegisterMethodSelectionAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro"
)
