package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information related to the loggedIn user.
 * @param avatarId: the avatar id.
 * @param alias: a custom name for the user.
 * @param avatarUrl: the url of the avatarImage.
 */
@JsonClass(generateAdapter = true)
class UserInfo(
        @Json(name = "avatar_id")
        val avatarId: String,
        @Json(name = "alias")
        val alias: String,
        val avatarUrl: String
)
