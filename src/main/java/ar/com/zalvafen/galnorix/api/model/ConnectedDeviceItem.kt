/*
 * Holds one device entry. Name, MAC, network and signal level are required, while profile name,
 * avatar and device type may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedDeviceItem(
    @Json(name = "device_name") val name: String,
    @Json(name = "mac_address") val mac: String,
    @Json(name = "network") val network: String,
    @Json(name = "signal_level") val signalLevel: SignalLevel,
    @Json(name = "profile_name") val profileName: String?,
    @Json(name = "profile_avatar") val profileAvatar: String?,
    @Json(name = "device_type") val type: DeviceTypeItem?
)
