package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * Both alias and avatar are non-null, so a response missing either one fails to parse.
 */
@i_2(generateAdapter = true)
data class UpdateUserInfoResponse(
    @g_2(
        name = "alias"
    )
    val alias: String,
    @g_2(
        name = "avatar"
    )
    val avatar: AvatarUpdatedResponse,
)
