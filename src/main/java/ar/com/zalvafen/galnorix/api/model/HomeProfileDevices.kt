/*
 * Profile entry with its avatar and connected devices; id may be null, while name, avatar and
 * devices are non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeProfileDevices(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String,
    @Json(name = "avatar") val avatar: ProfileAvatar,
    @Json(name = "devices") val devices: List<ConnectedDeviceInfo>,
)
