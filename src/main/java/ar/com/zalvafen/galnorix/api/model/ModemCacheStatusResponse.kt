/*
 * Wraps a single ModemCacheStatus read from the required JSON key "status".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModemCacheStatusResponse(
    @Json(name = "status") val status: ModemCacheStatus
)
