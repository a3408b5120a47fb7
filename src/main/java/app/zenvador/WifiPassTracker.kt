package app.zenvador

import android.os.Bundle

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail

import analytics.events2.MonetaryPaymentEvent
import analytics.events2.PurchaseEvent

import analytics2.AnalyticsTracker

import java.math.BigDecimal

/**
 * Screen, section and flow are fixed in the constructor, so these events always report the wifi
 * pass purchase flow.
 */
class WifiPassTracker : AnalyticsTracker("wifi pass", "pases", flow = "compra pass wifi") {

    fun trackWifiPassItem(
        itemName: String,
        itemId: String,
        section: String?,
        finalPrice: BigDecimal,
        paymentMethod: String?,
        itemVariant: String?
    ) {
        val bundle = Bundle()
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", itemId)
        bundle.putString("item_category", "wifi pass")
        if (itemVariant != null) {
            bundle.putString("item_variant", itemVariant)
        }
        bundle.putDouble("price", finalPrice.toDouble())

        // Unlike the pack tracker, no login type is attached to this purchase event.
        sendEvent(PurchaseEvent(
            labelFlow = section?.takeIf { it.isNotBlank() },
            eventCategory = flow,
            eventAction = screenName,
            ecommerce = "app sample carrier",
            payMethod = paymentMethod,
            value = finalPrice,
            items = bundle,
            category1 = userType()
        ))
    }

    fun trackFixedPricePack(
        fixedPricePackDetail: FixedPricePackDetail,
        section: String?
    ) {
        // The first listed payment method type takes priority over the selected one; both may be
        // null, leaving the payment type null.
        val selectedMethod = fixedPricePackDetail.paymentMethods.firstOrNull()?.type?.name ?: fixedPricePackDetail.selectedPaymentMethod?.name
        sendEvent(MonetaryPaymentEvent(
            eventCategory = "pases",
            productType = "pases",
            eventLabel = fixedPricePackDetail.name,
            productId = fixedPricePackDetail.id,
            label = section,
            monetaryValue = fixedPricePackDetail.price.value.toDouble(),
            eventAction = flow,
            screenName = screenName,
            category = "wifi pass",
            userType = userType(),
            paymentType = selectedMethod
        ))
        // The same lookup is repeated but ends in an empty string, so the item event gets an empty
        // payment method rather than null. The empty variant is not null, so item_variant is
        // always written.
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
