/*
 * Profile payload mapped to the JSON keys id, name and avatar_id, where only the id may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileRequest(@Json(name = "id") val profileId: String?,
                          @Json(name = "name") val name: String,
                          @Json(name = "avatar_id") val avatarId: String)
