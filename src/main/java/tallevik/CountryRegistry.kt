/*
 * Keeps a fixed, in-memory table of per-country settings keyed by code, plus default flag values.
 * getConfig throws for any code not in the table, so the helpers that call it fail the same way.
 * The table is built once, on first use of the object, and the cancellation URLs are read at that
 * point through decodeOrEmpty.
 */
package tallevik

import app.lifecycle.getStringWithParams
import app.R
import ar.com.zalvafen.galnorix.view.sytaVia.SytaViaActivity
import ar.com.zalvafen.galnorix.view.sytaVia.SytaViaUyActivity
import tallevik.FeatureFlag.*

object CountryRegistry {

    // Fallback values for Customer.isRuleEnabled when a country's RuleConfig lacks a flag; they
    // equal the AR values.
    private val ruleDefaults = mapOf(
        TRANSACTIONAL_NAV to true,
        EVEN_DISTRIBUTION_NAV to false,
        REDUCED_SEE_MORE_CONTENT to false,
        SKIP_PRIVACY_POLICY_CHECK to false,
        HIDE_HOW_TO_READ_MY_INVOICE to false,
        FeatureFlag.SHOW_REMEMBER_REF_NUMBER_BANNER to false
    )

    // Exposes the shared defaults map, typed as a read-only Map.
    fun getDefaultRuleConfig() = ruleDefaults

    // Keys are case-sensitive codes, and only "UY" and "AR" exist, so "uy" or "BR" reach the
    // exception in getConfig. The CountryStringResources arguments are positional, so their order
    // must follow that class's field order.
    private val configsByCountry = mapOf(
        "UY" to CountryConfiguration(
            RuleConfig(
                mapOf(
                    TRANSACTIONAL_NAV to false,
                    EVEN_DISTRIBUTION_NAV to true,
                    REDUCED_SEE_MORE_CONTENT to true,
                    SKIP_PRIVACY_POLICY_CHECK to true,
                    HIDE_HOW_TO_READ_MY_INVOICE to true,
                    FeatureFlag.SHOW_REMEMBER_REF_NUMBER_BANNER to true
                )
            ),
            CountryStringResources(
                R.string.phone_title_uy,
                R.string.register_alias_title_uy,
                R.string.payment_details_title_uy,
                R.string.payment_disclaims_delay_uy,
                R.string.billing_card_text_disclaimer_three_days,
                R.string.payment_disclaims_delay_uy,
                R.string.payment_disclaims_delay_uy,
                R.string.payment_delay_banner_uy,
                R.string.billing_uy_description,
                R.string.country_name_uy
            ),
            SytaViaUyActivity::class.java,
            "UYU",
            decodeOrEmpty("CONFIG_CANCEL_SERVICE_URL")
        ),
        "AR" to CountryConfiguration(
            RuleConfig(
                mapOf(
                    TRANSACTIONAL_NAV to true,
                    EVEN_DISTRIBUTION_NAV to false,
                    REDUCED_SEE_MORE_CONTENT to false,
                    SKIP_PRIVACY_POLICY_CHECK to false,
                    HIDE_HOW_TO_READ_MY_INVOICE to false,
                    FeatureFlag.SHOW_REMEMBER_REF_NUMBER_BANNER to false
                )
            ),
            CountryStringResources(
                R.string.phone_title_ar,
                R.string.register_alias_title,
                R.string.payment_reference_title,
                R.string.payment_disclaims_delay,
                R.string.billing_card_text_disclaimer_three_days,
                R.string.payment_pending_disclaimer,
                R.string.payment_disclaims_delay,
                R.string.payment_in_progress,
                R.string.billing_ar_description,
                R.string.country_name_ar
            ),
            SytaViaActivity::class.java,
            "ARS",
            decodeOrEmpty("CONFIG_CANCEL_SERVICE_URL")
        )
    )

    // Example: getConfig("UY") returns the entry with currency "UYU" and SytaViaUyActivity, and
    // getConfig("CL") throws IllegalArgumentException naming "CL".
    fun getConfig(country: String): CountryConfiguration {
        return configsByCountry[country] ?: throw IllegalArgumentException(
            "Country configuration not found for code: $country"
        )
    }

    // Resolves the given config key, falling back to an empty string when it can't be read
    private fun decodeOrEmpty(value: String): String =
        try {
            // Exceptions are swallowed here, so a failing key leaves accountCancellationURL empty
            // for as long as the table lives.
            getStringWithParams(value)
        } catch (e: Exception) {
            ""
        }
}
