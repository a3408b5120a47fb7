/*
 * Holds one fixed-price group for JSON and Parcel transfer; type and title may be null, and a
 * missing elements key gives an empty list.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExtraFixedPrice(
  @Json(name = "type") val type: ExtraFixedPriceType?,
  @Json(name = "title") val title: String?,
  @Json(name = "elements") val elements: List<ExtraFixedPriceElement> = emptyList()
) : Parcelable
