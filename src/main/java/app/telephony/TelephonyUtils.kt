/*
 * Stores the network country code and the roaming state in the personal shared preferences file,
 * so that getCountryCode can read the country without querying TelephonyManager. getCountryCode
 * only finds a value written by an earlier updateCountryCode call. What it returns for a key that
 * was never written depends on PersonalPreferences.
 */
package app.telephony

import android.content.Context
import android.telephony.TelephonyManager
import preferences.PersonalPreferences

class TelephonyUtils {
    companion object {
        fun getCountryCode(context: Context): String {
            // This file name and key must match the ones updateCountryCode writes, or the read
            // misses the stored value.
            val defaultPrefsName = "com.zendalix.mobile.commons.preferences.PERSONAL_SHARED_PREF"
            return PersonalPreferences(
                context,
                defaultPrefsName
            ).getString("ar.com.zalvafen.galnorix.utils.TelephonyUtils.CountryCodeAlphaTwo")
        }

        fun updateCountryCode(context: Context) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val defaultPrefsName = "com.zendalix.mobile.commons.preferences.PERSONAL_SHARED_PREF"
            // An empty network country falls back to "ar"
            PersonalPreferences(
                context,
                defaultPrefsName
            ).putString("ar.com.zalvafen.galnorix.utils.TelephonyUtils.CountryCodeAlphaTwo",
                telephonyManager.networkCountryIso.toString().ifEmpty { "ar" })
            // The roaming flag gets its own key next to the country code; this file writes it but
            // never reads it back.
            PersonalPreferences(
                context,
                defaultPrefsName
            ).putBoolean("ar.com.zalvafen.galnorix.utils.TelephonyUtils.IsRoamingActive", telephonyManager.isNetworkRoaming)
        }
    }
}
