/*
 * Forwards a completed card purchase (the pack, the optional card brand, the brand name and the
 * transaction id) to the purchase tracker, which is also passed to the AnalyticsTracker base.
 */
package fixedprice.viewmodel

import analytics.packs.FixedPricePurchaseTracker
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import app.viewmodel.AnalyticsTracker

class CardPaymentViewModel(
    private val interactor: FixedPricePurchaseTracker
) : AnalyticsTracker(interactor) {

    fun purchaseWithCard(
        fixedPricePack: FixedPricePackDetail,
        brand: CardBrand?,
        cardBrandName: String,
        transactionId: String
    ) {
        interactor.trackPurchase(fixedPricePack, brand, cardBrandName, transactionId)
    }
}
