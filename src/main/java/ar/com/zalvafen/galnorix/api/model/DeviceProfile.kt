/*
 * Device profile with a required state and name, an id defaulting to null, and an avatar with a
 * declared default.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProfile(
    @Json(name = "id") val id: String? = null,
    @Json(name = "state") val state: DeviceState,
    @Json(name = "name") val name: String,
    @Json(name = "profile_avatar") val avatar: String = ""
)
