package mapper

import android.content.Context
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.api.model.CopperProductDetail
import ar.com.zalvafen.galnorix.api.model.CopperProducts
import detaillist.DetailItem
import gauge.GaugeButtonType
import p6.TabItem

/**
 * Turns a home service's products into the availables screen's title, tabs and rows, one tab per
 * service family (internet, TV, telephone).
 */
object HomeDetailMapper {

    /** A detail with a single family shows that family's list alone, without tabs. */
    fun hasDetails(products: CopperProducts): Boolean = products.home.size == 1

    fun getTitle(type: GaugeButtonType, context: Context): String = context.getString(
        when (type) {
            GaugeButtonType.INTERNET -> R.string.internetServiceTitle
            GaugeButtonType.TV -> R.string.tvServiceTitle
            GaugeButtonType.PHONE -> R.string.telephoneServiceTitle
        }
    )

    /** One tab per family present, in the answer's order; the given type's tab starts selected. */
    fun getTabTitles(products: CopperProducts, type: GaugeButtonType, context: Context): List<TabItem> =
        products.home.map { typeOf(it) }.distinct().map { TabItem(getTitle(it, context), it.name, it == type) }

    /** Each product of the type's families, over the family's description. */
    fun getDetailsList(type: GaugeButtonType, products: CopperProducts): List<DetailItem> =
        products.home.filter { typeOf(it) == type }.flatMap { detail ->
            detail.products.map { DetailItem(it, detail.description) }
        }

    private fun typeOf(detail: CopperProductDetail): GaugeButtonType {
        val family = detail.family.lowercase()
        return when {
            family.contains("internet") -> GaugeButtonType.INTERNET
            family.contains("tv") || family.contains("televis") -> GaugeButtonType.TV
            else -> GaugeButtonType.PHONE
        }
    }
}
