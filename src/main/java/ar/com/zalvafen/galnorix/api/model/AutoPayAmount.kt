/*
 * Moshi-serializable holder for an amount's required string value and optional detail text.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayAmount(

    @Json(name = "value")
    val value: String,

    @Json(name = "detail")
    val detail: String?
)
