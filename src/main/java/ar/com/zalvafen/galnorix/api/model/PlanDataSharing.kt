/*
 * Three non-null data-sharing flags for a plan, each read from and written to its own snake_case
 * JSON key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanDataSharing(
    @Json(name = "can_request_data") val canRequestData: Boolean,
    @Json(name = "can_transfer_data") val canTransferData: Boolean,
    @Json(name = "is_data_sharer") val isDataShearer: Boolean
)
