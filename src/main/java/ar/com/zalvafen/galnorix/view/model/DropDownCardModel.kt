/*
 * Holds one card entry for a drop-down list: its brand, number, expiry flag and selection state.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.CardBrand

data class DropDownCardModel(
    val id: String,
    val brand: CardBrand,
    val number: String,
    val isExpired: Boolean,
    val isSelected: Boolean = false,
    val expirationDate: String = "",
    val type: String = ""
)
