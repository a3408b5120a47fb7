/*
 * Tracks the card recharge confirmation screen, with its screen name, flow and section fixed in
 * the constructor. trackPurchase sends a BeginCheckout event with one item bundle. All the error
 * methods end in trackError, which forwards to trackAppError. The save card methods send a
 * UiInteractionEvent that carries the action text.
 */
package app.recharge.tracking

import android.os.Bundle
import analytics.events2.BeginCheckout
import analytics2.AnalyticsTracker
import app.analytics2.UiInteractionEvent
import app.analytics4.AnalyticsUtils
import java.math.BigDecimal

class CardRechargeConfirmAnalytics : AnalyticsTracker(
    screenName = "Confirmar recarga",
    flow = "recarga con tarjeta",
    section = "volver confirmar recarga"
) {

    fun trackPurchase(value: BigDecimal, isRtd: Boolean, isBestDeal: Boolean) {
        // The bundle gets its variant through putItemVariant, while the event's own itemVariant is
        // resolved separately from the same two flags.
        val items = Bundle().apply {
            putString("item_id", "recarga con tarjeta")
            putString("item_name", "recarga con tarjeta")
            putString("item_category", "recargas")
            // The amount goes into the bundle as a double but into the event value as the original
            // BigDecimal.
            putDouble("price", value.toDouble())
            putString("currency", getCurrency())
            putLong("quantity", 1L)
            AnalyticsUtils.putItemVariant(this, isRtd, isBestDeal)
        }
        val itemVariant = AnalyticsUtils.resolveItemVariant(isRtd, isBestDeal)
        sendEvent(
            BeginCheckout(
                screenName,
                "recarga con tarjeta",
                "recarga con tarjeta",
                "recargas",
                itemVariant = itemVariant,
                value = value,
                flow = getFlow(),
                layer = "overlay",
                item = items,
                currency = getCurrency(),
            )
        )
    }

    fun trackError(
        code: Int,
        namePage: String? = null,
        errorType: String? = "system",
        errorMessage: String?
    ) {
        // The numeric code is sent both as statusCode and, as text, as errorCode, and namePage
        // becomes the section.
        trackAppError(
            statusCode = code,
            errorCode = code.toString(),
            errorMessage = errorMessage,
            section = namePage,
            errorType = errorType
        )
    }

    fun trackBusinessError(code: Int, namePage: String?, errorMessage: String) {
        // Business errors pass "business" as the errorType, replacing the default.
        trackError(code, namePage, "business", errorMessage)
    }

    fun trackSystemError(code: Int, namePage: String?, errorMessage: String) {
        // This leaves errorType at its default, so system errors are reported with the type
        // "system".
        trackError(code, namePage, errorMessage = errorMessage)
    }

    fun trackSaveCardToggle(isCardSaved: Boolean) {
        // A true flag is sent as "check" and a false flag as "uncheck".
        if (isCardSaved) trackSaveCard("check") else trackSaveCard("uncheck")
    }

    fun trackSaveCard(action: String) {
        sendEvent(
            UiInteractionEvent(
                screenName,
                "detailed page",
                "Guardar tarjeta",
                action,
                section = flow
            )
        )
    }

    /**
     * Taps go through the inherited trackUIInteraction with only the element name.
     */
    fun trackElementTap(element: String) = trackUIInteraction(element)
}
