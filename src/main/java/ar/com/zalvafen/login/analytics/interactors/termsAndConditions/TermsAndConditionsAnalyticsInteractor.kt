/*
 * Gives terms and conditions analytics only the registration flow, with no events of its own.
 */
package ar.com.zalvafen.login.analytics.interactors.termsAndConditions

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor

class TermsAndConditionsAnalyticsInteractor :
    BaseAnalyticsInteractor(
        flow = "registro"
    )
