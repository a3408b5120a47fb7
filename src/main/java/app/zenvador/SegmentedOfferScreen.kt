/*
 * Tracks a segmented RTD offer through checkout and purchase: begin-checkout, a payment operation,
 * a discounted purchase event and message screen events. setConfirmScreen changes the shared
 * screenName, so it affects trackItemPurchase and trackMessage calls made after it. The payment
 * and purchase methods take a screen name argument instead.
 */
package app.zenvador

import analytics.events2.BeginCheckout
import analytics.events2.OperationAnalyticsEvent
import analytics.events2.PurchaseEvent
import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import android.os.Bundle
import java.math.BigDecimal

class SegmentedOfferScreen : AnalyticsTracker(
    "",
    flow = "compra de pack",
) {
    /**
     * The variant is fixed as rtd, the flow comes from the tracker, and amount is sent unchanged
     * as the value.
     */
    fun trackPaymentSuccess(screenName: String, itemId: String, itemName: String,
                                  paymentMethod: String, amount: Double, transactionId: String,) {
        sendEvent(
            OperationAnalyticsEvent(
                operationName = "compra de pack",
                operationType = "galnorix monetaria",
                operationCategory = "packs de internet",
                screenName = screenName,
                value = amount,
                currency = currency(),
                flow = flow,
                itemId = itemId,
                itemName = itemName,
                transactionId = transactionId,
                itemVariant = "rtd",
                paymentMethod = paymentMethod,
            )
        )
    }

    fun trackItemPurchase(id: String, name: String, value: BigDecimal) {
        // Quantity is fixed at 1, and the currency is written into the item as well as the event.
        val items = Bundle().apply {
            putString("item_id", id)
            putString("item_name", name)
            putString("item_category", "packs / oferta segmentada rtd")
            putString("item_variant", "rtd")
            putDouble("price", value.toDouble())
            putString("currency", currency())
            putLong("quantity", 1L)
        }
        sendEvent(
            BeginCheckout(
                screenName = screenName,
                itemId = id,
                itemName = name,
                itemCategory = "packs / oferta segmentada rtd",
                itemVariant = "rtd",
                value = value,
                flow = getFlow(),
                section = "overlay",
                item = items,
                currency = currency(),
            )
        )
    }

    fun setConfirmScreen() {
        // Affects every later event that reads screenName from this tracker, but not methods that
        // receive a screenName argument.
        screenName = "confirmar compra"
    }

    fun trackDiscountedPurchase(screenName: String, transactionId: String?, itemName: String, amount: Double,
                                itemId: String?, paymentMethod: String?,) {
        val items = Bundle().apply {
            putString("item_name", itemName)
            // item_id is omitted when null rather than stored as null.
            if (itemId != null) {
                putString("item_id", itemId)
            }
            // The category is the tracker's current flow label.
            putString("item_category", flow)
            putString("item_variant", "rtd")
            putDouble("price", amount)
            putString("item_regular_discount", "descuento 10%")
        }
        sendEvent(
            PurchaseEvent(
                transactionId = transactionId,
                price = amount,
                affiliation = "app mi cuenta personal",
                currency = currency(),
                screenName = screenName,
                flow = "compra de pack",
                paymentMethod = paymentMethod,
                item = items,
            )
        )
    }

    fun trackMessage(message: String) {
        sendEvent(ScreenEvent(screenName = screenName, flow = flow, message = message))
    }
}
