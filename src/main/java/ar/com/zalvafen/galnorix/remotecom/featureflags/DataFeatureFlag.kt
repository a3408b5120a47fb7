/*
 * Holds one feature flag read by Moshi: an on/off value plus market and version block lists taken
 * from snake_case keys.
 */
package ar.com.zalvafen.galnorix.remotecom.featureflags

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataFeatureFlag(
        val isActive: Boolean,
        @Json(name = "market_blacklist")
        val marketBlacklist: List<String>,
        @Json(name = "version_blacklist")
        val versionBlacklist: List<String>
)
