/*
 * Gives the registration method selection screen the registration flow and adds no events of its
 * own.
 */
package ar.com.zalvafen.login.analytics.interactors.register

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class RegisterMethodSelectionAnalyticsInteractor(screenName: String) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro"
)
