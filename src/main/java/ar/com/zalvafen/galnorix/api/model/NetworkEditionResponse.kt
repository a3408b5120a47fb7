/*
 * Describes the JSON reply to a network edition: a mac, a uuid and a status string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkEditionResponse(
        @Json(name = "mac")
        val mac: String,
        @Json(name = "uuid")
        val uuid: String,
        @Json(name = "status")
        val status: String
)
