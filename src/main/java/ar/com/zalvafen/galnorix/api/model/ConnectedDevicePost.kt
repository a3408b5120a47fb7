/*
 * Request body for a connected device identified by its MAC address, with optional id, profile id
 * and type id that default to null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectedDevicePost(
    @Json(name = "id") val id: String? = null,
    @Json(name = "mac_address") var mac: String,
    @Json(name = "profile_id") val profileId: String? = null,
    @Json(name = "type_id") val selectedId: String? = null
)
