/*
 * Groups prepaid pack elements under an optional title; elements falls back to an empty list when
 * not supplied.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PackPrepaid(
    @Json(name = "title")
    val title: String?,
    @Json(name = "elements")
    val elements: List<PackPrepaidElement> = emptyList()
) : Parcelable
