package ar.com.zalvafen.galnorix.api.model

import json.Json
import json.JsonClass

/**
 * Adapter is ProcessingStatusResponseJsonAdapter; status is required and never null.
 */
@JsonClass(generateAdapter = true)
data class ProcessingStatusResponse(
    @Json(name = "status")
    val status: ProcessingStatus,
)
