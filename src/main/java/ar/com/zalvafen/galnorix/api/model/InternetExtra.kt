package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Neither field has a default, so both must be present and non-null in the JSON.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class InternetExtra(
    @Json(name = "id") val id: Int,
    @Json(name = "display_name") val displayName: String,
) : Parcelable
