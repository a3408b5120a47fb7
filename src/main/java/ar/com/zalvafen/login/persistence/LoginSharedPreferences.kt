/*
 * Stores login settings in one private SharedPreferences file: per-country terms acceptance flags,
 * the current and last selected country, and a per-identifier first-login flag. Country selection
 * writes two keys, so the current choice can be cleared while the last choice is kept as a
 * fallback. Every write goes through apply(), which commits to memory at once and to disk in the
 * background.
 */
package ar.com.zalvafen.login.persistence

import android.content.Context

class LoginSharedPreferences(context: Context) {

    /**
     * MODE_PRIVATE keeps this file readable only by the app's own uid.
     */
    private var sharedPref = context.getSharedPreferences(
            USER_PREFERENCES, Context.MODE_PRIVATE)

    fun getTermsConditionsArAccepted(): Boolean {
        return sharedPref.getBoolean(TERMS_AND_CONDITIONS_AR, false)
    }

    fun setTermsConditionsArAccepted(termsConditionsAccepted: Boolean) {
        with(sharedPref.edit()) {
            putBoolean(TERMS_AND_CONDITIONS_AR, termsConditionsAccepted)
            apply()
        }
    }

    fun getTermsConditionsUyAccepted(): Boolean {
        return sharedPref.getBoolean(TERMS_AND_CONDITIONS_UY, false)
    }

    fun setTermsConditionsUyAccepted(termsConditionsAccepted: Boolean) {
        with(sharedPref.edit()) {
            putBoolean(TERMS_AND_CONDITIONS_UY, termsConditionsAccepted)
            apply()
        }
    }

    fun getLoginCountrySelected(): String? {
        // An unset key returns NO_COUNTRY_SELECTED, which isCountrySelected relies on to report
        // false.
        return sharedPref.getString(LOGIN_COUNTRY_SELECTED, NO_COUNTRY_SELECTED)
    }

    fun setArCountrySelected() {
        with(sharedPref.edit()) {
            putString(LOGIN_COUNTRY_SELECTED, LOGIN_COUNTRY_AR)
            apply()
        }
        // The last-selected key is written apart from the current choice so that it survives
        // cleanCountrySelected.
        with(sharedPref.edit()) {
            putString(LAST_SELECTED_COUNTRY, LOGIN_COUNTRY_AR)
            apply()
        }
    }

    fun setUyCountrySelected() {
        with(sharedPref.edit()) {
            putString(LOGIN_COUNTRY_SELECTED, LOGIN_COUNTRY_UY)
            apply()
        }
        with(sharedPref.edit()) {
            putString(LAST_SELECTED_COUNTRY, LOGIN_COUNTRY_UY)
            apply()
        }
    }

    fun getLastSelectedCountry(): String? {
        // Falls back to AR when no country was ever chosen.
        return sharedPref.getString(LAST_SELECTED_COUNTRY, LOGIN_COUNTRY_AR)
    }

    fun isCountrySelected(): Boolean {
        return (getLoginCountrySelected() != NO_COUNTRY_SELECTED)
    }

    /**
     * Only resets the current choice; LAST_SELECTED_COUNTRY keeps its value.
     */
    fun cleanCountrySelected() {
        with(sharedPref.edit()) {
            putString(LOGIN_COUNTRY_SELECTED, NO_COUNTRY_SELECTED)
            apply()
        }
    }

    suspend fun setFirstUserLogin(isEmail: Boolean, identifier: String) {
        // For an email "a@b" the key becomes "ar.com.zalvafen.login.FIRST_USER_LOGIN :: EMAIL ::
        // a@b", so email and phone identifiers never share a key.
        val preferenceKey = String.format(FIRST_USER_LOGIN, if (isEmail) FIRST_USER_LOGIN_EMAIL else FIRST_USER_LOGIN_PHONE, identifier)
        with(sharedPref.edit()) {
            // The first call stores true because the key is absent; every later call stores false,
            // so the flag marks only the first recorded login.
            putBoolean(preferenceKey, !sharedPref.contains(preferenceKey))
            apply()
        }
    }

    suspend fun isFirstUserLogin(isEmail: Boolean, identifier: String): Boolean {
        val preferenceKey = String.format(FIRST_USER_LOGIN, if (isEmail) FIRST_USER_LOGIN_EMAIL else FIRST_USER_LOGIN_PHONE, identifier)
        // Returns false both for an identifier never recorded and for one recorded more than once.
        return sharedPref.getBoolean(preferenceKey, false)
    }

    companion object {
        const val USER_PREFERENCES = "ar.com.zalvafen.login.USER_PREFERENCES"
        const val TERMS_AND_CONDITIONS_AR = "ar.com.zalvafen.login.TERMS_AND_CONDITIONS_AR"
        const val TERMS_AND_CONDITIONS_UY = "ar.com.zalvafen.login.TERMS_AND_CONDITIONS_UY"
        const val LOGIN_COUNTRY_SELECTED = "ar.com.zalvafen.login.LOGIN_COUNTRY_SELECTED"
        const val LAST_SELECTED_COUNTRY = "ar.com.zalvafen.login.LAST_SELECTED_COUNTRY"
        const val NO_COUNTRY_SELECTED = "NONE"
        const val LOGIN_COUNTRY_AR = "AR"
        const val LOGIN_COUNTRY_UY = "UY"
        /**
         * The first placeholder takes EMAIL or PHONE and the second takes the raw identifier.
         */
        const val FIRST_USER_LOGIN = "ar.com.zalvafen.login.FIRST_USER_LOGIN :: %1\$s :: %2\$s"
        const val FIRST_USER_LOGIN_EMAIL = "EMAIL"
        const val FIRST_USER_LOGIN_PHONE = "PHONE"
    }

}
