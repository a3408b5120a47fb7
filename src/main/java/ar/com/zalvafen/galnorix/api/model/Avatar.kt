/*
 * An avatar entry read from JSON with an id and a url. selected falls back to false when its key
 * is absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Avatar(
    @Json(name = "id") val id: String,
    @Json(name = "url") val url: String,
    var selected: Boolean = false
)
