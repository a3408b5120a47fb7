package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property deviceId String?
 * @property name String
 * @property mac String
 * @property ipAddress String
 * @property network String
 * @property signalLabel String?
 * @property signalLevel SignalLevel
 * @property profile DeviceProfile
 * @property type DeviceTypeDetail
 *
 */
@JsonClass(generateAdapter = true)
data class ConnectedDeviceDetail(
    @Json(name = "id") val deviceId: String?,
    @Json(name = "device_name") val name: String,
    @Json(name = "mac_address") val mac: String,
    @Json(name = "ip_address") val ipAddress: String,
    @Json(name = "network") val network: String,
    @Json(name = "signal_label") val signalLabel: String?,
    @Json(name = "signal_level") val signalLevel: SignalLevel,
    @Json(name = "profile") val profile: DeviceProfile,
    @Json(name = "device_type") val type: DeviceTypeDetail
)
