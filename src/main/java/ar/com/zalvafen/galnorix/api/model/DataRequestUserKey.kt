/*
 * Wraps a single subscriber key, read from and written as subscriber_key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataRequestUserKey(
    @Json(name = "subscriber_key") val subscriberKey: String
)
