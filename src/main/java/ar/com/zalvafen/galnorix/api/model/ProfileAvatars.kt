/*
 * Wraps the list of ProfileAvatar objects held under the avatars key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileAvatars(
    @Json(name = "avatars")
    val avatars: List<ProfileAvatar>,
)
