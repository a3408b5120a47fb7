/*
 * Sends one monetary lead event for a completed fixed-price pack purchase. It combines the pack's
 * price, name, id and category with the card label, the transaction id, the currency and the base
 * tracker's flow and operationId.
 */
package analytics.packs

import analytics.events2.MonetaryLeadEvent
import analytics2.AnalyticsTracker
import app.analytics4.AnalyticsUtils
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail

/**
 * Fires a [MonetaryLeadEvent] with the purchase details including card brand.
 */
class FixedPricePurchaseTracker(screenName: String) : AnalyticsTracker(screenName) {

    fun trackPurchase(
        fixedPricePack: FixedPricePackDetail,
        brand: CardBrand?,
        cardBrandName: String,
        transactionId: String
    ) {
        sendEvent(
            MonetaryLeadEvent(
                screenName = this.screenName,
                operationName = AnalyticsUtils.getZenvaDorLabel(fixedPricePack),
                value = fixedPricePack.price.value.toDouble(),
                transactionId = transactionId,
                currency = currency(),
                paymentMethod = AnalyticsUtils.formatCardBrandLabel(brand ?: CardBrand.UNKNOWN, cardBrandName),
                flow = flow,
                subFlow = operationId,
                operationCategory = AnalyticsUtils.getPackDescription(fixedPricePack),
                itemName = fixedPricePack.name,
                itemId = fixedPricePack.id,
                itemCategory = fixedPricePack.category,
                itemVariant = AnalyticsUtils.resolveItemVariant(fixedPricePack.isRtd)
            )
        )
    }
}
