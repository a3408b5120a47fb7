package app.styles

import app.model.Emphasis
import app.model.PriceTagType
import app.res.R

/**
 * Look of the status pill under the products and services lists, by the status the summary returns.
 */
enum class PillStyles(val status: String, val priceTagType: PriceTagType, val emphasis: Emphasis, val icon: Int?) {
    PENDING_PRODUCTS("pending_products", PriceTagType.WARNING, Emphasis.SOFT, R.drawable.ic_clock_warning);

    companion object {
        fun of(status: String): PillStyles = entries.firstOrNull { it.status == status } ?: PENDING_PRODUCTS
    }
}
