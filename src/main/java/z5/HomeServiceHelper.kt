package z5

import android.content.Context
import ar.com.zalvafen.galnorix.api.model.FamilyDetail
import ar.com.zalvafen.galnorix.api.model.FamilyType
import ar.com.zalvafen.galnorix.api.model.HomeFamilyDetail
import ar.com.zalvafen.galnorix.api.model.HomeProducts
import ar.com.zalvafen.galnorix.api.model.HomeTelephoneFamilyDetail
import detaillist.DetailItem
import gauge.GaugeButtonType
import mapper.HomeDetailMapper
import p6.TabItem

/**
 * Turns a home service's products into the availables screen's title, tabs and rows: one tab per
 * family that a gauge button stands for (internet, TV, telephone).
 */
object HomeServiceHelper {

    /** A service with a single family shows that family's list alone, without tabs. */
    fun isAvailable(products: HomeProducts): Boolean = products.family.mapNotNull { typeOf(it) }.distinct().size == 1

    fun getTitle(type: GaugeButtonType, context: Context): String = HomeDetailMapper.getTitle(type, context)

    /** One tab per family present, in the answer's order; the given type's tab starts selected. */
    fun buildTabs(homeService: HomeProducts, detailType: GaugeButtonType, context: Context): List<TabItem> =
        homeService.family.mapNotNull { typeOf(it) }.distinct()
            .map { TabItem(getTitle(it, context), it.name, it == detailType) }

    /** Each product of the type's families with what the answer says of it. */
    fun getDetailContents(type: GaugeButtonType, homeService: HomeProducts): List<DetailItem> =
        homeService.family.filter { typeOf(it) == type }.flatMap { family ->
            when (family) {
                is HomeFamilyDetail -> family.products.map { DetailItem(it.name, it.additionalInformation) }
                is HomeTelephoneFamilyDetail -> family.products.map { DetailItem(it.name, it.description) }
                else -> emptyList()
            }
        }

    private fun typeOf(family: FamilyDetail): GaugeButtonType? = when (family) {
        is HomeTelephoneFamilyDetail -> GaugeButtonType.PHONE
        else -> when (family.familyType) {
            FamilyType.INTERNET, FamilyType.INTERNET_LITE -> GaugeButtonType.INTERNET
            FamilyType.TV -> GaugeButtonType.TV
            FamilyType.TELEPHONE -> GaugeButtonType.PHONE
            else -> null
        }
    }
}
