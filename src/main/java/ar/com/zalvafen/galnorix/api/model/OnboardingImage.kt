package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Onboarding image obtained by service.
 * @param src of the image to be shown.
 * @param altText in case the image is not present.
 * See [OnboardingImageJsonAdapter].
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class OnboardingImage(
    val src: String,
    val altText: String?
) : Parcelable
