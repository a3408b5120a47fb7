/*
 * Parcelable internet extra holding an ID and a display name, parsed from the id and display_name
 * JSON keys.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import moshi.Json
import moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class InternetExtra(

    @Json(name = "id")
    val id: Int,

    @Json(name = "display_name")
    val displayName: String,

    ) : Parcelable
