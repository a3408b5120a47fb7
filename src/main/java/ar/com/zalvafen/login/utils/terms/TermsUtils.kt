/*
 * Resolves country-specific terms-and-conditions text and records that the terms were accepted.
 * Every function reads the selected country again from SelectedCountryUtils on each call and
 * switches on TelecomCountries. The three getters only map a country to a string resource.
 * setTermsPreferenceByCountry writes the per-country accepted flag into LoginSharedPreferences,
 * and LoginRoutingActivity reads that flag back to decide whether to skip the terms screen.
 */
package ar.com.zalvafen.login.utils.terms

import android.content.Context
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.utils.SelectedCountryUtils

class TermsUtils {
    companion object {
        fun getLoginTermsByCountry(context: Context): String {
            val country = SelectedCountryUtils.getSelectedCountry(context)
            // There is no else branch, so each TelecomCountries constant needs its own entry here
            // and in the sibling functions.
            return when (country) {
                TelecomCountries.ARGENTINA -> context.getString(R.string.terms_conditions_text)
                TelecomCountries.URUGUAY -> context.getString(R.string.terms_conditions_uy_text)
            }
        }

        fun getRegisterTermsByCountry(context: Context): String {
            val country = SelectedCountryUtils.getSelectedCountry(context)
            return when (country) {
                TelecomCountries.ARGENTINA -> context.getString(R.string.terms_conditions_register_text)
                // Both countries resolve to the same register resource, so Uruguay has no separate
                // register text.
                TelecomCountries.URUGUAY -> context.getString(R.string.terms_conditions_register_text)
            }
        }

        fun getTermsSubtitleByCountry(context: Context): String {
            val country = SelectedCountryUtils.getSelectedCountry(context)
            return when (country) {
                TelecomCountries.ARGENTINA -> context.getString(R.string.terms_conditions_text_ar_subtitle)
                TelecomCountries.URUGUAY -> context.getString(R.string.terms_conditions_text_uy_subtitle)
            }
        }

        /**
         * A new LoginSharedPreferences is created per call, and only the selected country's flag
         * is set.
         */
        fun setTermsPreferenceByCountry(context: Context) {
            when (SelectedCountryUtils.getSelectedCountry(context)) {
                TelecomCountries.ARGENTINA -> LoginSharedPreferences(context).setTermsConditionsArAccepted(true)
                TelecomCountries.URUGUAY -> LoginSharedPreferences(context).setTermsConditionsUyAccepted(true)
            }
        }
    }
}
