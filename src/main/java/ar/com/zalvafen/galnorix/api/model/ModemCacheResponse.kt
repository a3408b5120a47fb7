/*
 * Wraps the single mac string of a modem cache response.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModemCacheResponse(@Json(name = "mac") val mac: String)
