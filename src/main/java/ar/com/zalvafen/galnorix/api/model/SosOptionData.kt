/*
 * One SOS option: the JSON key id holds its type, and description may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosOptionData(
    @Json(name = "id") val sosOptionType: SosOptionType,
    val title: String,
    val description: String?
)
