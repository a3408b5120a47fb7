package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Extras(
  @Json(name = "best_deal") val bestDeal: Offer? = null,
  @Json(name = "types") val types: List<Extra> = emptyList()
) : Parcelable
