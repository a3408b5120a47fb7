/*
 * Benefit entry read from JSON keys "includes" and "additional", with additional info defaulting
 * to null; also Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Benefit(
    @Json(name = "includes")
    val includeLabel: String,
    @Json(name = "additional")
    val additionalInfo: AdditionalInfo? = null
) : Parcelable
