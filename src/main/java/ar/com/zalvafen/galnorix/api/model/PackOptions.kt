/*
 * Carries a pack option's type, title, description and image. Each is nullable with no default, so
 * its adapter reads a missing key as null.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PackOptions(
    @Json(name = "type")
    val type: OptionPackType?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "image")
    val image: String?
) : Parcelable
