/*
 * Holds an integer total plus InternetExtra entries, the list defaulting to empty; it can be read
 * from JSON and parcelled.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InternetInfo(
    @Json(name = "total") val total: Int,
    @Json(name = "internet_extras") val extras: List<InternetExtra> = emptyList(),
) : Parcelable
