/*
 * Model holding modems under the JSON key "modems" in a property named modem.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Fiber(
    @Json(name = "modems") val modem: List<Modem>,
)
