/*
 * Sends card-entry analytics events through the inherited tracker, covering field status, user
 * errors, continue taps, card scans, payment info and back taps. The section is shared state:
 * trackNewCardFlow and trackContinueClick change it with setSection, and trackCardFieldStatus and
 * trackCardError read it back with getSection, so those events carry whichever section was set
 * last. Back taps are reported as overlay close clicks with a fixed label.
 */
package app.cardentry.analytics

import analytics2.AnalyticsTracker
import analytics.events2.AddPaymentInfoEvent
import analytics.events2.AppErrorEvent
import analytics.events2.OverlayCloseClickEvent
import app.analytics2.UiInteractionEvent
import app.creditcard.CardField
import ar.com.zalvafen.galnorix.api.model.CardBrand
import java.math.BigDecimal

/**
 * Interactor de analytics para el ingreso de datos de tarjeta.
 */
class PaymentInteractor : AnalyticsTracker(
    screenName = "",
    section = "ingresa los datos de la tarjeta",
) {
    /** Label of the back/close tap on this screen. */
    private val overriddenCloseClickLabel = "volver agregar tarjeta"

    /**
     * Sets the section to "tarjeta nueva :: cambio" when isChange is true, otherwise "tarjeta
     * nueva :: adhesion"; no event is sent here.
     */
    fun trackNewCardFlow(isChange: Boolean) {
        val type = if (isChange) "cambio" else "adhesion"
        setSection(String.format(
            "%1\$s :: %2\$s",
            "tarjeta nueva",
            type,
        ))
    }

    fun trackCardFieldStatus(
        isComplete: Boolean,
        cardField: CardField,
    ) {
        // The element sent is "complete" or "empty", and the component comes from the field.
        val status: String = if (isComplete) {
            "complete"
        } else {
            "empty"
        }
        sendEvent(
            event =
                UiInteractionEvent(
                    screenName = screenName,
                    element = status,
                    action = "input",
                    section = getSection(),
                    flow = flow,
                    component = cardField.component,
                ),
        )
    }

    fun trackCardError(
        errorMessage: String,
        cardField: CardField? = null,
    ) {
        // The error type is always "user". A null section becomes empty through orEmpty, and the
        // component is null when no field is passed.
        sendEvent(
            event =
                AppErrorEvent(
                    errorMessage = errorMessage,
                    errorType = "user",
                    screenName = screenName,
                    section = getSection().orEmpty(),
                    flow = getFlow(),
                    component = cardField?.component,
                ),
        )
    }

    fun trackContinueClick(
        textContinue: String,
        isUsd: Boolean,
    ) {
        // The section is overwritten before tracking, so later field and error events from this
        // tracker keep "continuar" or "continuar :: dolares".
        val completeLabel = if (isUsd) "continuar :: dolares" else "continuar"
        setSection(completeLabel)
        trackUIInteraction(textContinue)
    }

    fun trackCardScanStarted() {
        trackUIInteraction("escaneo tarjeta")
    }

    fun trackCardPayment(
        value: BigDecimal,
        brand: CardBrand?,
        cardName: String,
        isUsd: Boolean = false,
    ) {
        // MAESTRO, PERSONAL_PAY and VISA_ELECTRON count as debit; any other brand, null included,
        // counts as credit. For example, VISA_ELECTRON with cardName "x" gives the section
        // "tarjeta de debito :: x".
        val type = when (brand) {
            CardBrand.MAESTRO, CardBrand.PERSONAL_PAY, CardBrand.VISA_ELECTRON -> "tarjeta de debito"
            else -> "tarjeta de credito"
        }
        // The currency is "USD" when isUsd is true, otherwise "ARS".
        sendEvent(
            event =
                AddPaymentInfoEvent(
                    screenName = screenName,
                    value = value,
                    flow = getFlow(),
                    currency = if (isUsd) "USD" else "ARS",
                    section = String.format("%1\$s :: %2\$s", type, cardName),
                    paymentMethod = type,
                ),
        )
    }

    fun trackCardScanOpened() {
        // Sends the same element as trackCardScanStarted.
        trackUIInteraction("escaneo tarjeta")
    }

    /**
     * The operation name and type are set before trackOperationSuccess is called.
     */
    fun beginCardScanOperation() {
        setOperationName("escaneo de tarjeta")
        setOperationType("galnorix ahorro")
        trackOperationSuccess()
    }

    /**
     * The element argument is ignored; overriddenCloseClickLabel is always sent.
     */
    override fun trackBackInteraction(element: String) {
        sendEvent(
            event =
                OverlayCloseClickEvent(
                    screenName = screenName,
                    flow = flow,
                    element = overriddenCloseClickLabel,
                ),
        )
    }
}
