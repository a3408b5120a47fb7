/*
 * Holds a banner's type, optional title, description and up to two actions. Every property has a
 * default, so keys missing from the JSON fall back, and type falls back to BannerType.SUCCESS.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.BannerType
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Banner(
    @Json(name = "type") val type: BannerType = BannerType.SUCCESS,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: BannerDescription = BannerDescription(""),
    @Json(name = "primary_action") val primaryAction: BannerAction? = null,
    @Json(name = "secondary_action") val secondaryAction: BannerAction? = null
) : Parcelable
