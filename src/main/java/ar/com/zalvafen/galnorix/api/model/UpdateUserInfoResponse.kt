/*
 * Pairs a required alias string with a required AvatarUpdatedResponse, which Moshi maps from the
 * alias and avatar keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserInfoResponse(
    @Json(
        name = "alias"
    )
    val alias: String,
    @Json(
        name = "avatar"
    )
    val avatar: AvatarUpdatedResponse,
)
