/*
 * Holds one mobile service entry read from JSON, with each snake_case key mapped to a property.
 * Every field is non-null, so a missing or null key makes parsing throw.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusMobileService(
    @Json(name = "type") val type: String,
    @Json(name = "service_id") val serviceId: String,
    @Json(name = "alias") val alias: String,
    @Json(name = "avatar_id") val avatarId: String,
    @Json(name = "avatar") val avatar: String,
    @Json(name = "market") val market: String,
    @Json(name = "has_ownership_change_pending") val hasOwnershipChangePending: Boolean,
)
