/*
 * Holds one device type read from JSON: id and icon may be null, state and label are required, and
 * state can be reassigned.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTypeDetail(
    @Json(name = "id") val id: String?,
    @Json(name = "state") var state: DeviceState,
    @Json(name = "icon") val icon: String?,
    @Json(name = "label") val label: String,
)
