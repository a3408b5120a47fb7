/*
 * Holds a required status and its type, read from status and status_type.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LdiDetail(

    val status: String,
    @Json(name = "status_type") val statusType: String
)
