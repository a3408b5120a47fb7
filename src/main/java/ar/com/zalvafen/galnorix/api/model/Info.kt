/*
 * Wraps an optional RtdType that is read from the "rtd_type" JSON key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Info(
    @Json(name = "rtd_type") val rtdType: RtdType?
)
