/*
 * Reports analytics for a screen that lists fixed-price passes. It covers error and click
 * messages, a credit-available impression, a list view and a single item selection, and builds
 * each one as an event object handed to sendEvent. List views and selections share helper bundles.
 * These tag every item with the screen name as its category, the price as a double, the currency
 * and a payment section chosen from the item's payment methods. The screenName and flow values
 * come from the base tracker, so every event from one instance carries the same screen.
 */
package analytics.packs

import android.os.Bundle
import analytics.events2.ProductItemEvent
import analytics.events2.ViewItemList
import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageInteraction
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetail

/**
 * Analytics tracker for the detailed pass screen.
 */
class DetailedPassTracker(screenName: String) : AnalyticsTracker(screenName, "pases") {

    /**
     * The section may be null and is passed into the impression unchanged.
     */
    fun trackError(message: String, section: String?) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = message,
                flow = flow,
                screenName = this.screenName,
                section = section
            )
        )
    }

    /**
     * Takes element before message, the reverse of PassesTracker.trackClick, so switching trackers
     * means reordering the arguments.
     */
    fun trackClick(element: String, message: String, section: String?) {
        sendEvent(
            VoiceMessageInteraction(
                screenName = this.screenName,
                message = message,
                element = element,
                action = "click",
                flow = flow,
                section = section,
                type = "generic"
            )
        )
    }

    /**
     * Each pass becomes one bundle from buildItemBundles, so an empty list still sends the event,
     * with an empty items list.
     */
    fun trackDetailedListViewed(list: List<PackFixedPriceDetail>) {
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
     * position is a zero-based index into list and must be in bounds, or list[position] throws
     * IndexOutOfBoundsException. The same value goes into the event as position, while list-view
     * bundles number items from 1. So the third pass is position 2 here but index 3 in
     * trackDetailedListViewed.
     */
    fun trackItemSelected(position: Int, list: List<PackFixedPriceDetail>) {
        sendEvent(
            ProductItemEvent(
                position = position,
                itemList = this.screenName,
                itemId = list[position].id,
                itemName = list[position].name,
                itemCategory = this.screenName,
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

    /**
     * Joins message and credit with one space through positional format specifiers, so "Saldo" and
     * "500" give "Saldo 500".
     */
    fun trackCreditAvailable(message: String, credit: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = String.format("%1\$s %2\$s", message, credit),
                flow = flow,
                screenName = this.screenName,
                section = "content",
                component = "mis disponibles"
            )
        )
    }

    // ──────────────────────────── helpers ─────────────────────────────────────

    private fun buildItemBundles(list: List<PackFixedPriceDetail>): List<Bundle> {
        // mapIndexed keeps list order and yields one bundle per pass.
        return list.mapIndexed { index, item ->
            val position = index + 1
            Bundle().apply {
                putString("item_id", item.id)
                putString("item_name", item.name)
                putString("item_category", this@DetailedPassTracker.screenName)
                putDouble("price", item.price.value.toDouble())
                putString("currency", currency())
                // Any PREPAID_CREDIT entry among the payment methods picks the first label. An
                // empty paymentMethods list, or one without that method, picks the second.
                val section = if (item.paymentMethods.any {
                        it.paymentMethod == FixedPricePaymentMethod.PREPAID_CREDIT
                    }) {
                    "pagalos en tu proxima factura"
                } else {
                    "pagalos con credito disponible"
                }
                putString("section", section)
                putLong("index", position.toLong())
                // isBestDeal is compared with true, so a null value counts as false.
                AnalyticsUtils.putItemVariant(this, item.isRtd, item.isBestDeal == true)
            }
        }
    }

    /**
     * Uses the same keys as buildItemBundles except "index", wrapped in a one-element list because
     * the event's items field takes a list.
     */
    private fun buildItemBundle(item: PackFixedPriceDetail): List<Bundle> {
        val bundle = Bundle().apply {
            putString("item_id", item.id)
            putString("item_name", item.name)
            putString("item_category", this@DetailedPassTracker.screenName)
            putDouble("price", item.price.value.toDouble())
            putString("currency", currency())
            val section = if (item.paymentMethods.any {
                    it.paymentMethod == FixedPricePaymentMethod.PREPAID_CREDIT
                }) {
                "pagalos en tu proxima factura"
            } else {
                "pagalos con credito disponible"
            }
            putString("section", section)
            AnalyticsUtils.putItemVariant(this, item.isRtd, item.isBestDeal == true)
        }
        return listOf(bundle)
    }
}
