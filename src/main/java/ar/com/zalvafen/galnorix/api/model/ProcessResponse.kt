/*
 * Describes a reply holding a uuid and a MAC address, read from the JSON key mac_address.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProcessResponse(
        @Json(name = "mac_address")
        val mac: String,
        @Json(name = "uuid")
        val uuid: String
)
