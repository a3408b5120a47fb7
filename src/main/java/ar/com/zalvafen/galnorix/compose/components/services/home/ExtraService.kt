/*
 * Parcelable extra service with a display name, an icon type and an ID, read from snake_case JSON
 * keys.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import moshi.Json
import moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class ExtraService(

    @Json(name = "display_name")
    val displayName: String,

    @Json(name = "icon_type")
    val iconType: Int,

    @Json(name = "id")
    val id: Int,

    ) : Parcelable
