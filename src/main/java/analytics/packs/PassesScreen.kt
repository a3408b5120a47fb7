/*
 * Reports pass listings and single pass selections for the passes flow. The list view sends one
 * Bundle per pass. A selection sends a ProductItemEvent that repeats the chosen pass's id, name,
 * price and variant as arguments and also embeds the one-item bundle from buildItemBundle. In both
 * cases the inherited flow value serves as the item category.
 */
package analytics.packs

import analytics.events2.ViewItemList
import analytics.events2.ProductItemEvent
import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail
import app.analytics4.AnalyticsUtils
import com.google.firebase.analytics.FirebaseAnalytics

class PassesScreen(screenName: String) : AnalyticsTracker(screenName, "pases") {

    /**
     * The index in these bundles is one-based, so the first pass is reported at position 1.
     */
    private fun buildItemBundles(packs: List<PackFixedPriceDetail>): List<Bundle> {
        return packs.mapIndexed { index, packDetail ->
            Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, packDetail.id)
                putString(FirebaseAnalytics.Param.ITEM_NAME, packDetail.name)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, flow)
                putDouble(FirebaseAnalytics.Param.PRICE, packDetail.price.value.toDouble())
                putString(FirebaseAnalytics.Param.CURRENCY, currency())
                putLong(FirebaseAnalytics.Param.INDEX, (index + 1).toLong())
                AnalyticsUtils.putItemVariant(this, packDetail.isRtd, packDetail.isBestDeal ?: false)
            }
        }
    }

    /**
     * Holds the same fields as the list bundles, minus the position index.
     */
    fun buildItemBundle(packDetail: PackFixedPriceDetail) = listOf(
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, packDetail.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, packDetail.name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, flow)
            putDouble(FirebaseAnalytics.Param.PRICE, packDetail.price.value.toDouble())
            putString(FirebaseAnalytics.Param.CURRENCY, currency())
            AnalyticsUtils.putItemVariant(this, packDetail.isRtd, packDetail.isBestDeal ?: false)
        }
    )

    fun sendDetailedPageEvent(packs: List<PackFixedPriceDetail>) {
        sendEvent(ViewItemList(screenName, screenName, getFlow(), "detailed page", buildItemBundles(packs)))
    }

    /**
     * index must be a valid position in packs, or the lookup throws IndexOutOfBoundsException. It
     * is passed on unchanged, so it is zero-based here while the list bundles count from one.
     */
    fun sendSelectItemEvent(index: Int, packs: List<PackFixedPriceDetail>) {
        sendEvent(
            ProductItemEvent(
                index,
                screenName,
                packs[index].id,
                packs[index].name,
                getFlow(),
                packs[index].price.value.toDouble(),
                screenName,
                getFlow(),
                "detailed page",
                buildItemBundle(packs[index]),
                "select_item",
                AnalyticsUtils.resolveItemVariant(packs[index].isRtd, packs[index].isBestDeal),
                currency()
            )
        )
    }

}
