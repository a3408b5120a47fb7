package ar.com.zalvafen.galnorix.api.model

import Oh.e_2

/**
 * Only offers are filtered; categories and bestDeal are carried over unchanged.
 */
fun ExtraDetails.filterByCategory(category: String) =
    ExtraDetails(categories, offers.filterByCategory(category), bestDeal)

fun ExtraType.value(): String {
    return e_2.b(name)
}

fun List<ExtraDetail>.filterByCategory(category: String): List<ExtraDetail> {
    val byCategoryList: MutableList<ExtraDetail> = mutableListOf()
    forEach {
        // Matching is a case-insensitive substring test, and entries with a null category are
        // always dropped.
        if (it.category?.uppercase()?.contains(category.uppercase()) == true) {
            byCategoryList.add(it)
        }
    }
    return byCategoryList
}
