package app.recharge.tracking

import android.os.Bundle
import analytics.events2.BeginCheckout
import analytics.events2.CardAmountClickEvent
import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.CardBrand
import java.math.BigDecimal

/**
 * Tracker of the card recharge payment step; the amount picked in the overlay travels as quantity.
 */
class CardRechargeAnalytics2(screenName: String) :
    AnalyticsTracker(screenName, "recarga con tarjeta") {

    fun trackOverlayClick(element: String, cardAmount: String) {
        sendEvent(
            CardAmountClickEvent(
                screenName = getScreenName(),
                layer = "overlay",
                element = element,
                action = "click",
                flow = getFlow(),
                cardAmount = cardAmount,
                section = getSection()
            )
        )
    }

    /** The saved-cards selector was opened (true) or closed (false). */
    fun trackCardSelectorToggle(active: Boolean) {
        trackUIExpandContractInteraction("tarjetas guardadas", active)
    }

    fun trackElementClick(element: String) {
        trackUIInteraction(element)
    }

    /** The payment with a saved card was confirmed: the card's brand and ending go in the element. */
    fun trackCardPayment(amount: BigDecimal, brand: CardBrand?, ending: String) {
        trackUIInteraction("pagar ${amount.toPlainString()} con ${brand?.name?.lowercase() ?: "tarjeta"} $ending".trim())
    }

    fun trackSystemError(code: Int, message: String, name: String?) {
        trackAppError(
            statusCode = code,
            errorCode = code.toString(),
            errorMessage = message,
            section = name,
            errorType = "system"
        )
    }

    /** The recharge checkout begins for the chosen option, one unit priced at amount. */
    fun trackRechargePurchase(creditRechargeOption: String, amount: BigDecimal) {
        val item = Bundle().apply {
            putString("item_id", creditRechargeOption)
            putString("item_name", "recarga con tarjeta")
            putString("item_category", "recargas")
            putDouble("price", amount.toDouble())
            putString("currency", getCurrency())
            putLong("quantity", 1L)
        }
        sendEvent(
            BeginCheckout(
                screenName = getScreenName(),
                itemId = creditRechargeOption,
                itemName = "recarga con tarjeta",
                itemCategory = "recargas",
                value = amount,
                flow = getFlow(),
                item = item,
                currency = getCurrency(),
            )
        )
    }
}
