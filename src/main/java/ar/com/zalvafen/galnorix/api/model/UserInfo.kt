package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * Information related to the loggedIn user.
 * @param avatarId: the avatar id.
 * @param alias: a custom name for the user.
 * @param avatarUrl: the url of the avatarImage.
 */
@i_2(generateAdapter = true)
class UserInfo(
        @g_2(name = "avatar_id")
        val avatarId: String,
        @g_2(name = "alias")
        val alias: String,
        val avatarUrl: String
)
