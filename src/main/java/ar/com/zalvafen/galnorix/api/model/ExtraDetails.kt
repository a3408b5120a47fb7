/*
 * Groups categories, offers and an optional best deal, each empty or null by default when absent
 * from JSON, and can travel as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExtraDetails(
        @Json(name = "categories") var categories: List<ExtraDetailCategory> = listOf(),
        @Json(name = "offers") val offers: List<ExtraDetail> = listOf(),
        @Json(name = "best_deal") val bestDeal: Offer? = null
) : Parcelable
