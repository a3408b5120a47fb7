/*
 * Reads the login country saved in LoginSharedPreferences and maps it to a TelecomCountries value.
 * Argentina is the result for "AR", for a missing value and for any code other than "UY".
 */
package ar.com.zalvafen.login.utils

import android.content.Context
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.persistence.LoginSharedPreferences

class SelectedCountryUtils {

    companion object {
        fun getSelectedCountry(context: Context): TelecomCountries {
            val loginSharedPreferences = LoginSharedPreferences(context)
            val selectedCountryString: String? = loginSharedPreferences.getLoginCountrySelected()
            // Matching is case-sensitive, so a stored "uy" also falls back to ARGENTINA.
            return when (selectedCountryString) {
                "AR" -> TelecomCountries.ARGENTINA
                "UY" -> TelecomCountries.URUGUAY
                else -> TelecomCountries.ARGENTINA // Default value
            }
        }
    }
}
