/*
 * Reports a wifi pass purchase as two analytics events. trackFixedPricePack sends a
 * MonetaryPaymentEvent, then passes the same name, id, price and payment method to
 * trackWifiPassItem. trackWifiPassItem wraps them in a one-item Bundle inside a PurchaseEvent.
 * Both events read flow, screenName and currency() from the AnalyticsTracker base.
 */
package app.zenvador

import android.os.Bundle

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail

import analytics.events2.MonetaryPaymentEvent
import analytics.events2.PurchaseEvent

import analytics2.AnalyticsTracker

import java.math.BigDecimal

class WifiPassTracker : AnalyticsTracker("wifi pass", flow = "compra pass wifi", section = "pases") {

    fun trackWifiPassItem(
        itemName: String,
        itemId: String,
        section: String?,
        finalPrice: BigDecimal,
        paymentMethod: String?,
        itemVariant: String?
    ) {
        // The bundle stores the price as a double, while the event value keeps the BigDecimal. The
        // item_variant key is left out entirely when the variant is null.
        val bundle = Bundle()
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", itemId)
        bundle.putString("item_category", "wifi pass")
        if (itemVariant != null) {
            bundle.putString("item_variant", itemVariant)
        }
        bundle.putDouble("price", finalPrice.toDouble())

        sendEvent(PurchaseEvent(
            transactionId = null,
            section = section?.takeIf { it.isNotBlank() },
            flow = flow.orEmpty(),
            screenName = screenName,
            affiliation = "app sample carrier",
            currency = currency(),
            paymentMethod = paymentMethod,
            value = finalPrice,
            item = bundle
        ))
    }

    fun trackFixedPricePack(
        fixedPricePackDetail: FixedPricePackDetail,
        section: String?
    ) {
        // Prefers the type of the first listed payment method and falls back to the selected one.
        // With neither, orEmpty below sends an empty string.
        val selectedMethod = fixedPricePackDetail.paymentMethods.firstOrNull()?.type?.name ?: fixedPricePackDetail.selectedPaymentMethod?.name
        sendEvent(MonetaryPaymentEvent(
            operationName = fixedPricePackDetail.name,
            transactionId = null,
            operationCategory = "pases",
            itemName = fixedPricePackDetail.name,
            itemId = fixedPricePackDetail.id,
            subFlow = section,
            value = fixedPricePackDetail.price.value.toDouble(),
            currency = currency(),
            flow = flow.orEmpty(),
            screenName = screenName,
            itemCategory = "wifi pass",
            paymentMethod = selectedMethod.orEmpty()
        ))
        // The first event gets section unchanged, but trackWifiPassItem turns a blank one into
        // null. So "  " arrives there as subFlow yet becomes no section here. An empty itemVariant
        // is still non-null, so item_variant is put.
        trackWifiPassItem(
            itemName = fixedPricePackDetail.name,
            itemId = fixedPricePackDetail.id,
            section = section,
            finalPrice = fixedPricePackDetail.price.value,
            paymentMethod = fixedPricePackDetail.paymentMethods.firstOrNull()?.type?.name
                ?: (fixedPricePackDetail.selectedPaymentMethod?.name ?: ""),
            itemVariant = ""
        )
    }
}
