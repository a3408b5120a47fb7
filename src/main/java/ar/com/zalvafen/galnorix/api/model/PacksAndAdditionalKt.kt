/*
 * Adds category filtering for pack offers and a display string for option pack types.
 */
@file:JvmName("PacksAndAdditionalKt")

package ar.com.zalvafen.galnorix.api.model

import formatting.TextFormatter

fun PacksDeails.filterByCategory(category: String) =
  copy(offers = offers.filterByCategory(category))

fun OptionPackType.value() = TextFormatter.format(this.name)

fun List<FixedPricePackDetail>.filterByCategory(category: String): List<FixedPricePackDetail> =
  this.filter { it.category?.uppercase().equals(category.uppercase()) }
