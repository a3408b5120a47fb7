package app.billpayment.screens

import analytics2.AnalyticsTracker
import android.os.Bundle
import app.analytics2.UiInteractionEvent

class SavedCardScreen(screenName: String) :
    AnalyticsTracker(screenName, "pago de factura", "tarjeta guardada") {

    /**
     * A null card list is passed on as an empty list, so setSavedCards never receives null.
     */
    fun updateCards(cards: ArrayList<Bundle>?) {
        trackViewedItems(cards ?: emptyList())
    }

    /**
     * No element is sent; the action is "complete" or "empty", and the current section marks the
     * security code field.
     */
    fun trackSecurityCodeInput(isComplete: Boolean) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = null,
                action = if (isComplete) "complete" else "empty",
                section = getSection(),
                flow = flow,
                layer = operationId,
                subFlow = "codigo de seguridad"
            )
        )
    }

    /**
     * The section is fixed to "tarjeta guardada" instead of reading the mutable section, and
     * operationId is sent as the layer.
     */
    fun trackSavedCardsToggle(isExpanded: Boolean) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = "tarjetas guardadas",
                action = if (isExpanded) "expand" else "contract",
                section = "tarjeta guardada",
                flow = flow,
                layer = operationId
            )
        )
    }

    /** Name CardInputViewModel.setCardsVisible uses; same event as trackSavedCardsToggle. */
    fun trackCardsExpanded(isExpanded: Boolean) = trackSavedCardsToggle(isExpanded)

    /**
     * Name CardInputViewModel.setSubmitting uses. The tracker has no other boolean event, so this
     * sends the security-code "complete"/"empty" interaction (mapping inferred, not confirmed).
     */
    fun trackContinueClick(isComplete: Boolean) = trackSecurityCodeInput(isComplete)
}
