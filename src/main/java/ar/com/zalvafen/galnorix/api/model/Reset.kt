/*
 * Pairs a list of options with a required flag read from the JSON key has_more.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Reset(
    @Json(name = "has_more") val hasMore: Boolean,
    val options: List<Option>
)
