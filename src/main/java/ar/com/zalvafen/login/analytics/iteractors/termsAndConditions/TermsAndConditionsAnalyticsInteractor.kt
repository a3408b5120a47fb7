/*
 * Configures a base interactor for terms and conditions under the "registro" flow.
 */
package ar.com.zalvafen.login.analytics.iteractors.termsAndConditions

import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsInteractor

class TermsAndConditionsAnalyticsInteractor : BaseAnalyticsInteractor(
    flow = "registro"
)
