/*
 * Holds the one required status field of a processing-status JSON object.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProcessingStatusResponse(
    @Json(name = "status")
    val status: ProcessingStatus,
)
