/*
 * Records a completed monthly pack purchase. trackMonthlyPack unwraps the success screen data and
 * hands its pack to trackMonthlyPurchase. That method sets the flow, tracks the screen, and then
 * sends a monetary payment event and a purchase event that describe the same pack with matching
 * category and variant.
 */
package app.zenvador

import analytics.events2.MonetaryPaymentEvent
import analytics.events2.PurchaseEvent
import analytics2.AnalyticsTracker
import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import ar.com.zalvafen.galnorix.view.model.SuccessPurchasePacksData

class MonthlyPackScreen : AnalyticsTracker(
    "",
    message = "ofrecemos programar recarga",
) {
    /**
     * RTD takes precedence over best deal, so a pack flagged both yields "rtd" and a pack flagged
     * neither yields null.
     */
    fun resolveVariant(isRtd: Boolean, isBestDeal: Boolean): String? = when {
        isRtd -> "rtd"
        isBestDeal -> "best deal"
        else -> null
    }

    fun getMonthlyCategory(): String = "compra de pack mensual"

    fun trackMonthlyPack(screenData: SuccessPurchasePacksData.MonthlyPack, operationId: String?) {
        trackMonthlyPurchase(screenData.packDetail, operationId)
    }


    fun trackMonthlyPurchase(pack: PackDetailBase, transactionId: String?) {
        // Flow is set first, so the screen tracking and both events below run after the change,
        // and the new value stays on the tracker for later calls.
        flow = "compra de pack"
        trackScreen()
        sendEvent(
            MonetaryPaymentEvent(
                "compra de pack",
                transactionId,
                "packs de internet",
                pack.paymentMethod.name,
                getFlow(),
                pack.price.value.toDouble(),
                currency(),
                itemName = pack.name,
                itemId = pack.id,
                itemCategory = "packs mensuales",
                itemVariant = resolveVariant(pack.isRtd, pack.isBestDeal),
                screenName = screenName,
            )
        )
        sendEvent(
            PurchaseEvent(
                transactionId = transactionId,
                paymentMethod = pack.paymentMethod.name,
                affiliation = "app mi cuenta personal",
                currency = currency(),
                screenName = screenName,
                flow = getFlow(),
                value = pack.price.value,
                item = Bundle().apply {
                    putString("item_name", pack.name)
                    putString("item_id", pack.id)
                    putString("item_category", "packs mensuales")
                    // When resolveVariant returns null, item_variant is left out of the Bundle
                    // entirely rather than stored as null.
                    resolveVariant(pack.isRtd, pack.isBestDeal)?.let { variant ->
                        putString("item_variant", variant)
                    }
                    putDouble("price", pack.price.value.toDouble())
                    // The discount label is fixed text and is not computed from the price.
                    putString("item_regular_discount", "descuento 10%")
                },
            )
        )
    }
}
