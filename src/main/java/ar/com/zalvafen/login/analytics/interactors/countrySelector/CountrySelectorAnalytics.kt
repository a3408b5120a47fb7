/*
 * Reports the country chosen on the country selector screen to analytics, both as a user property
 * and as a UI interaction in the "login" flow.
 */
package ar.com.zalvafen.login.analytics.interactors.countrySelector

import tracking.AnalyticsTracker

import ar.com.zalvafen.login.analytics.interactors.BaseAnalyticsInteractor
import ar.com.zalvafen.login.models.TelecomCountries

class CountrySelectorAnalytics : BaseAnalyticsInteractor(ANALYTIC_SCREEN_NAME, "login") {
    companion object {
        private const val ANALYTIC_SCREEN_NAME = "seleccion de pais"
        private const val trackSelectCountryUIInteractionFormat = "%1\$s :: %2\$s"
    }

    fun setAnalyticsUserCountry(country: TelecomCountries) {
        when (country) {
            TelecomCountries.ARGENTINA -> AnalyticsTracker.setUserProperty("user_country", "AR")
            TelecomCountries.URUGUAY -> AnalyticsTracker.setUserProperty("user_country", "UY")
        }
    }

    /**
     * The label joins the fixed action "continuar" with the enum constant's name, so ARGENTINA
     * gives "continuar :: ARGENTINA".
     */
    fun trackSelectCountryUIInteraction(country: TelecomCountries) =
            trackUIInteraction(String.format(
                    trackSelectCountryUIInteractionFormat,
                    "continuar",
                    country.name)
            )
}
