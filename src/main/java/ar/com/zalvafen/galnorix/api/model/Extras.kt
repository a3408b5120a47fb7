/*
 * Extras holds an optional best-deal offer and a list of extras, and both take defaults when the
 * JSON leaves them out. Helpers narrow ExtraDetails offers by category and format an ExtraType
 * name for display.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import formatting.TextFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Extras(
  @Json(name = "best_deal") val bestDeal: Offer? = null,
  @Json(name = "types") val types: List<Extra> = emptyList()
) : Parcelable

/**
 * Only offers is filtered; categories and bestDeal are carried over unchanged.
 */
fun ExtraDetails.filterByCategory(category: String) =
    ExtraDetails(categories, offers.filterByCategory(category), bestDeal)

fun ExtraType.value(): String {
    return TextFormatter.format(name)
}

/**
 * Case-insensitive substring match that keeps order. For example, "pass" keeps an item whose
 * category is "Passes". Items with a null category are always dropped.
 */
fun List<ExtraDetail>.filterByCategory(category: String): List<ExtraDetail> {
    val byCategoryList: MutableList<ExtraDetail> = mutableListOf()
    forEach {
        if (it.category?.uppercase()?.contains(category.uppercase()) == true) {
            byCategoryList.add(it)
        }
    }
    return byCategoryList
}
