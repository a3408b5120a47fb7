/*
 * Alert banner that Moshi parses from JSON and that can be written to an Android Parcel. The
 * action fields map underscore keys such as primaryAction_url onto camelCase properties, in two
 * sets of four for the primary and secondary actions.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * type and description are non-null and have no default, so JSON that lacks them or gives them as
 * null fails to parse.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class BannerAlertItem(
    val alertId: String?,
    val type: String,
    val title: String? = null,
    val description: String,
    @Json(name = "primaryAction_type") val primaryActionType: String? = null,
    @Json(name = "primaryAction_text") val primaryActionText: String? = null,
    @Json(name = "primaryAction_url") val primaryActionUrl: String? = null,
    @Json(name = "primaryAction_clickToCall") val primaryActionClickToCall: String? = null,
    @Json(name = "secondaryAction_type") val secondaryActionType: String? = null,
    @Json(name = "secondaryAction_text") val secondaryActionText: String? = null,
    @Json(name = "secondaryAction_url") val secondaryActionUrl: String? = null,
    @Json(name = "secondaryAction_clickToCall") val secondaryActionClickToCall: String? = null
) : Parcelable
