/*
 * Holds three data-sharing permission flags, each mapped to a snake_case JSON key and required
 * when parsed.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PlanDataSharing(
        @Json(name = "can_request_data") val canRequestData: Boolean,
        @Json(name = "can_transfer_data") val canTransferData: Boolean,
        @Json(name = "is_data_sharer") val isDataShearer: Boolean,
)
