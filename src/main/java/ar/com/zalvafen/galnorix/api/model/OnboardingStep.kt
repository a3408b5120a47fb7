/*
 * Holds a required id, an optional HtmlText title and description, and optional OnboardingImage
 * values under app_image and web_image, read by Moshi and Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OnboardingStep(
    val id: String,
    val title: HtmlText?,
    val description: HtmlText?,
    @Json(name = "app_image")
    val appImage: OnboardingImage?,
    @Json(name = "web_image")
    val webImage: OnboardingImage?
) : Parcelable
