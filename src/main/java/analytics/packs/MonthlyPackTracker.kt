/*
 * Reports analytics for the monthly pack listing: generic error impressions, a list view and an
 * item selection. Item data comes from PackDetailPrepaid, whose metrics may be null. The category
 * is therefore read through a safe call and can end up null in bundles or empty in the selection
 * event. The helper bundles map the pack's single paymentMethod to a section label and add the
 * variant through AnalyticsUtils. Unlike the pass trackers, they add no currency key, although the
 * selection event itself still carries currency().
 */
package analytics.packs

import android.os.Bundle
import analytics.events2.ProductItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import analytics5.AccountIdTransformer

/**
 * Analytics tracker for the monthly packs listing screen.
 */
class MonthlyPackTracker(screenName: String) : AnalyticsTracker(screenName,
    "compra de pack", "listado de packs") {

    val categoryName get() = "packs mensuales"

    fun trackError(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = message,
                flow = flow,
                screenName = this.screenName
            )
        )
    }

    /**
     * Builds the same impression as trackError, with no section.
     */
    fun trackErrorDetailed(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = message,
                flow = flow,
                screenName = this.screenName
            )
        )
    }

    fun trackListViewed(list: List<PackDetailPrepaid>) {
        sendEvent(
            ViewItemList(
                itemListName = this.screenName,
                screenName = this.screenName,
                flow = getFlow(),
                layer = "detailed page",
                items = buildItemBundles(list)
            )
        )
    }

    /**
     * position indexes list from zero and must be in bounds. The event's item name goes through
     * AccountIdTransformer, while the bundle built for the same pack keeps the raw name. The
     * category falls back to an empty string when metrics or its itemCategory is null.
     */
    fun trackItemSelected(position: Int, list: List<PackDetailPrepaid>) {
        sendEvent(
            ProductItemEvent(
                position = position,
                itemList = this.screenName,
                itemId = list[position].id,
                itemName = AccountIdTransformer.transform(list[position].name),
                itemCategory = list[position].metrics?.itemCategory ?: "",
                price = list[position].price.value.toDouble(),
                screenName = this.screenName,
                flow = getFlow(),
                layer = "detailed page",
                items = buildItemBundle(list[position]),
                eventName = "select_item",
                itemVariant = AnalyticsUtils.resolveItemVariant(list[position].isRtd, list[position].isBestDeal),
                currency = currency()
            )
        )
    }

    // ──────────────────────────── helpers ─────────────────────────────────────

    private fun buildItemBundles(list: List<PackDetailPrepaid>): List<Bundle> {
        // Each bundle's index is one more than its list position, so a list of three packs logs
        // indexes 1, 2 and 3.
        return list.mapIndexed { index, item ->
            val position = index + 1
            Bundle().apply {
                putString("item_id", item.id)
                putString("item_name", item.name)
                // When metrics is null, the key is stored with a null value rather than left out.
                putString("item_category", item.metrics?.itemCategory)
                putDouble("price", item.price.value.toDouble())
                putString(
                    "section",
                    if (item.paymentMethod == PaymentMethod.CREDIT)
                        "pagalos en tu proxima factura"
                    else
                        "pagalos con credito disponible"
                )
                putLong("index", position.toLong())
                AnalyticsUtils.putItemVariant(this, item.isRtd, item.isBestDeal)
            }
        }
    }

    private fun buildItemBundle(item: PackDetailPrepaid): List<Bundle> {
        val bundle = Bundle().apply {
            putString("item_id", item.id)
            putString("item_name", item.name)
            putString("item_category", item.metrics?.itemCategory)
            putDouble("price", item.price.value.toDouble())
            // These keys appear only in the selection bundle: creative_name repeats the raw name,
            // and the discount label is added only when isBestDeal is true.
            putString("creative_name", item.name)
            if (item.isBestDeal) {
                putString("item_regular_discount", "descuento 10%")
            }
            putString(
                "section",
                if (item.paymentMethod == PaymentMethod.CREDIT)
                    "pagalos en tu proxima factura"
                else
                    "pagalos con credito disponible"
            )
            AnalyticsUtils.putItemVariant(this, item.isRtd, item.isBestDeal)
        }
        return listOf(bundle)
    }
}
