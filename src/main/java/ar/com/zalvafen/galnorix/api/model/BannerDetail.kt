/*
 * Parcelable banner detail that Moshi maps through a generated adapter; content and
 * additional_content are required, and image alone defaults to null when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BannerDetail(
    val title: String?,
    val content: BannerContent,
    val image: BannerImage? = null,

    @Json(name = "additional_content") val additionalContent: BannerContent,
    @Json(name = "button_text") val buttonText: String?,
    @Json(name = "button_action") val buttonAction: String?,
    @Json(name = "id_terms") val idTerms: String?
): Parcelable
