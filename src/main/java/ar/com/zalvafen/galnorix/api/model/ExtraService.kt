/*
 * Marks a Parcelable service entry whose JSON keys are display_name, icon_type and id, with a
 * generated Moshi adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExtraService(
    @Json(name = "display_name") val displayName: String,
    @Json(name = "icon_type") val iconType: Int,
    @Json(name = "id") val id: Int
) : Parcelable
