/*
 * Converts banner styles for Moshi: it writes the enum name in lowercase and reads text back in
 * any casing, so a round trip keeps the value.
 */
package ar.com.zalvafen.galnorix.utils.parsing

import model.AlertBannerStyle
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AlertBannerStyleJsonAdapter {

    @FromJson
    fun fromJson(value: String?): AlertBannerStyle {
        // Null or unrecognised text gives NEUTRAL instead of failing.
        return value
            ?.let { wireValue ->
                AlertBannerStyle.entries.firstOrNull { it.name.equals(wireValue, ignoreCase = true) }
            }
            ?: AlertBannerStyle.NEUTRAL
    }

    @ToJson
    fun toJson(style: AlertBannerStyle): String {
        return style.name.lowercase()
    }
}
