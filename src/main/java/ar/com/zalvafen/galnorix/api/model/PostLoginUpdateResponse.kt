/*
 * Response with a single required boolean, read from the JSON key "should_refresh".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLoginUpdateResponse(
    @Json(name = "should_refresh")
    val shouldRefreshData: Boolean
)
