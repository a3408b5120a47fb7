/*
 * Holds one connected device's id, name, MAC address and type; ConnectedDeviceInfoJsonAdapter maps
 * the @Json key names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedDeviceInfo(
    @Json(name = "id") val deviceId: String?,
    @Json(name = "device_name") val name: String,
    @Json(name = "mac_address") val mac: String,
    @Json(name = "device_type") val type: DeviceTypeDetail
)
