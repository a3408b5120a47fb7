/*
 * Chooses texts and the terms-acceptance store from the country that SelectedCountryUtils reports
 * for the given context. Every function branches on ARGENTINA or URUGUAY. The two text getters use
 * when as an expression with no else branch, so adding another TelecomCountries value stops them
 * compiling until it gets its own branch.
 */
package app.country

import android.content.Context
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences
import ar.com.zalvafen.login.utils.SelectedCountryUtils
import app.res.R
import datastore.proto.setTermsAndConditionsAccepted

class CountryTexts {
    companion object {

        fun getTitle(context: Context): String {
            return when (SelectedCountryUtils.getSelectedCountry(context)) {
                TelecomCountries.ARGENTINA -> context.getString(R.string.cuentamipersonal)
                TelecomCountries.URUGUAY -> context.getString(R.string.cuentaplus14)
            }
        }

        fun getDescription(context: Context): String {
            return when (SelectedCountryUtils.getSelectedCountry(context)) {
                TelecomCountries.ARGENTINA -> context.getString(R.string.acceptTermsAndNotificationsDescription)
                TelecomCountries.URUGUAY -> context.getString(R.string.textTermsAndCondition)
            }
        }

        /**
         * The accepted flag is written to a different place per country: Argentina uses the
         * imported datastore setter, Uruguay uses LoginSharedPreferences. Code that reads the flag
         * must look in the store that matches the country.
         */
        suspend fun acceptTerms(context: Context) {
            when (SelectedCountryUtils.getSelectedCountry(context)) {
                TelecomCountries.ARGENTINA -> {
                    setTermsAndConditionsAccepted(context, true)
                }

                TelecomCountries.URUGUAY -> {
                    LoginSharedPreferences(context).setTermsConditionsUyAccepted(true)
                }
            }
        }

    }
}
