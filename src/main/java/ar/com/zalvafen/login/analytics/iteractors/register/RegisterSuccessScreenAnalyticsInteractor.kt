/*
 * Configures the registration success screen's base interactor with the "registro" flow, a product
 * hierarchy, a main section and a products value.
 */
package ar.com.zalvafen.login.analytics.iteractors.register

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class RegisterSuccessScreenAnalyticsInteractor(
    screenName: String
) : BaseAnalyticsInteractor(
    screenName = screenName,
    flow = "registro",
    productHierarchy = "registro linea movil",
    mainSection = "galnorix ahorro",
    products = "mi cuenta"
)
