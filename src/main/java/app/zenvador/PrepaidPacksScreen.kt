/*
 * Reports analytics for the prepaid pack list: message impressions, a list view of all packs and a
 * select event for one pack. trackDetailedPage turns the whole list into numbered item Bundles,
 * while trackItemSelected picks one entry by position and wraps it in a single-element list. Both
 * builders label each pack's section text by its payment method and add the variant through
 * AnalyticsUtils.
 */
package app.zenvador

import analytics.events2.ProductItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker
import android.os.Bundle
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod

class PrepaidPacksScreen(screenName: String) :
    AnalyticsTracker(screenName, flow = "compra de pack", section = "feedback exclusivos") {
    fun trackGenericErrorMessage(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                "generic",
                message,
                screenName = screenName,
                flow = flow,
            )
        )
    }

    val categoryName: String
        get() = "packs de internet"

    fun trackGenericMessage(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                "generic",
                message,
                screenName = screenName,
                flow = flow,
            )
        )
    }

    /**
     * The screen name also serves as the list name, so list and screen share one label.
     */
    fun trackDetailedPage(list: List<PackDetailPrepaid>) {
        val items = buildPackBundles(list)
        sendEvent(
            ViewItemList(
                screenName = screenName,
                itemListName = screenName,
                flow = getFlow(),
                layer = "detailed page",
                items = items,
            )
        )
    }

    /**
     * position must be a valid index into list, and an out-of-range value throws
     * IndexOutOfBoundsException before any event is sent. A null metrics category is sent here as
     * an empty string, while the bundle stores it as null.
     */
    fun trackItemSelected(position: Int, list: List<PackDetailPrepaid>) {
        val items = buildPackBundle(list[position])
        sendEvent(
            ProductItemEvent(
                position = position,
                itemList = screenName,
                itemId = list[position].id,
                itemName = list[position].name,
                itemCategory = list[position].metrics?.itemCategory ?: "",
                price = list[position].price.value.toDouble(),
                screenName = screenName,
                flow = getFlow(),
                layer = "detailed page",
                items = items,
                eventName = "select_item",
                itemVariant = AnalyticsUtils.resolveItemVariant(
                    list[position].isRtd, list[position].isBestDeal
                ),
                currency = currency(),
            )
        )
    }

    /**
     * Returns a one-element list so a single pack has the same List<Bundle> shape that
     * buildPackBundles produces. CREDIT packs are labelled as paid on the next bill, and any other
     * method as paid from available credit.
     */
    private fun buildPackBundle(pack: PackDetailPrepaid): List<Bundle> {
        val bundle = Bundle().apply {
            putString("item_id", pack.id)
            putString("item_name", pack.name)
            putString("item_category", pack.metrics?.itemCategory)
            putDouble("price", pack.price.value.toDouble())
            if (pack.paymentMethod == PaymentMethod.CREDIT)
                putString("section", "pagalos en tu proxima factura")
            else
                putString("section", "pagalos con credito disponible")
            AnalyticsUtils.putItemVariant(this, pack.isRtd, pack.isBestDeal)
        }
        return listOf(bundle)
    }

    /**
     * Bundles keep the input order and index counts from 1, so the third pack gets index 3. Unlike
     * the single-pack bundle, each one also carries creative_name and, for best-deal packs, the
     * fixed discount label.
     */
    private fun buildPackBundles(packs: List<PackDetailPrepaid>): List<Bundle> {
        return packs.mapIndexed { index, pack ->
                Bundle().apply {
                    putString("item_id", pack.id)
                    putString("item_name", pack.name)
                    putString("item_category", pack.metrics?.itemCategory)
                    putDouble("price", pack.price.value.toDouble())
                    putString("creative_name", pack.name)
                    if (pack.isBestDeal) putString("item_regular_discount", "descuento 10%")
                    if (pack.paymentMethod == PaymentMethod.CREDIT) {
                        putString("section", "pagalos en tu proxima factura")
                    } else {
                        putString("section", "pagalos con credito disponible")
                    }
                    putLong("index", index.toLong() + 1)
                    AnalyticsUtils.putItemVariant(this, pack.isRtd, pack.isBestDeal)
                }
        }
    }

}
