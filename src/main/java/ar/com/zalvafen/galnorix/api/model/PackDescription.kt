/*
 * Wraps one description string, read from the JSON key "description" and made Parcelable by
 * Parcelize.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PackDescription(
    @Json(name = "description") val description: String
) : Parcelable
