/*
 * Holds one required status, read from the JSON key "status".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayValidateResponse(
    @Json(name = "status")
    val status: AutoPayValidateStatus
)
