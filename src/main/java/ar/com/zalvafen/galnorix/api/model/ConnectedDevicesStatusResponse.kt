/*
 * Status payload that pairs a processing status with the list of connected devices; both fields
 * are required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedDevicesStatusResponse(
    @Json(name = "status") val status: ProcessingStatus,
    @Json(name = "connected_devices") val devices: List<ConnectedDeviceItem>
)
