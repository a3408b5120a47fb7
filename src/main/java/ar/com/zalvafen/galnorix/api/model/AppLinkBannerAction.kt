/*
 * Banner action that carries a redirect URL. It maps the JSON keys text, icon_type and
 * url_redirect, and always passes VoiceType.APP_LINK as the base type.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class AppLinkBannerAction(
        @Json(name = "text") override val title: String,
        @Json(name = "icon_type") override val iconType: Int? = 0,
        @Json(name = "url_redirect") val urlRedirect: String
) : BannerAction(VoiceType.APP_LINK, title, iconType), Parcelable
