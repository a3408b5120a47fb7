/*
 * Model with one required status string under the JSON key status.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayDelete(
    @Json(name = "status")
    val status: String
)
