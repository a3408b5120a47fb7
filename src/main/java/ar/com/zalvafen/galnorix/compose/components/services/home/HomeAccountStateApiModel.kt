/*
 * Parcelable home account state with optional internet, TV and phone sections, each null unless
 * present in the JSON.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import moshi.Json
import moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class HomeAccountStateApiModel(
    @Json(name = "internet")
    val internetInfo: InternetInfo? = null,
    @Json(name = "tv")
    val tvInfo: TvInfo? = null,
    @Json(name = "phone")
    val phoneInfo: PhoneInfo? = null
) : Parcelable
