/*
 * Pairs a required primary and secondary sticky button, read from JSON keys "primary" and
 * "secondary" and passed between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StickyButtonsApiModel(
        @Json(name = "primary") val primaryButton: StickyButton,
        @Json(name = "secondary") val secondaryButton: StickyButton
) : Parcelable
