/*
 * Holds one avatar's id, image URL and DeviceState, all required when read from JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileAvatar(
    @Json(name = "avatar_id")
    val avatarId: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "state")
    val state: DeviceState,
)
