/*
 * Records analytics events for one screen, building each event from mutable context held in the
 * tracker's fields (screen name, flow, section, message, operation and modal names) and handing it
 * to sendEvent from CommonsBaseAnalyticsInteractor. Callers set context through the constructor or
 * setters, then call a track method. Every event reads the fields when it is sent, so a setter
 * affects only later events. Error reporting funnels through trackAppError, which
 * trackResponseError feeds after mapping a UiState to codes, and then follows with a screen event.
 * A companion field keeps the flow of the most recently constructed instance.
 */
package analytics2

import analytics.events2.ClickErrorEvent
import analytics.events2.ElementInteractionEvent
import analytics.events2.ItemListEvent
import analytics.events2.ItemSelectEvent
import analytics.events2.OverlayCloseClickEvent
import analytics.events2.ScreenErrorEvent
import analytics.events2.VoiceMessageImpression
import analytics.events2.VoiceMessageInteraction
import analytics.events2.VoiceMessageNpsImpression
import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.OperationSuccessEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiComponentEvent
import app.analytics2.UiInteractionEvent
import app.analytics4.InteractorData
import app.model.payment.PaymentOption2
import app.pririmex.PririmexWrapper
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import android.os.Bundle
import tallevik.getCurrency

/**
 * The JvmName annotations rename the generated accessors of screenName, flow and operationId so
 * they do not clash on the JVM with the explicit getScreenName, getFlow and getOperationId
 * functions declared below. The text fields default to empty strings or null, except
 * operationType, which has its own default.
 */
open class AnalyticsTracker(
    @get:JvmName("screenNameField") @set:JvmName("screenNameField") protected var screenName: String,
    @get:JvmName("flowField") @set:JvmName("flowField") protected var flow: String? = null,
    private var section: String? = null,
    private var message: String? = null,
    private var operationName: String = "",
    private var operationType: String = "galnorix ahorro",
    private var operationCategory: String = "",
    private var operationVariant: String = "",
    private var operationLabel: String? = null,
    protected var appSection: String? = null,
    private var modalScreenName: String? = null,
    private var pririmexOperationName: String = "",
    private var channel: String? = null,
    private var pririmexOperationSuccess: String = "",
    private var pririmexUiInteraction: String = "",
    private var pririmexData: PririmexWrapper = PririmexWrapper(),
    private var country: String? = null,
    @get:JvmName("operationIdField") @set:JvmName("operationIdField") protected var operationId: String? = null
) : CommonsBaseAnalyticsInteractor() {

    init {
        // Each construction overwrites the shared companion value, so getSharedFlow reports the
        // flow of the newest tracker; later setFlow calls on any instance do not update it.
        sharedFlow = flow
    }

    /**
     * Sends a click error event for the close element, carrying the stored message as the error
     * text.
     */
    fun trackCloseErrorInteraction() {
        trackErrorUIInteractionEvent("cerrar")
    }

    /**
     * The stored message is sent both as the screen message and as the error message; getFlow
     * turns a null flow into an empty string.
     */
    fun trackMessageScreenShown() {
        sendEvent(
            ScreenErrorEvent(
                screenName = getScreenName(),
                flow = getFlow(),
                message = getMessage(),
                errorMessage = getMessage()
            )
        )
    }

    fun getNoSmbAccessLabel(): String = "sin acceso smb"

    /**
     * messageOverride replaces the stored message for this event only; when it is null the field's
     * message is used, which may itself be null.
     */
    fun trackErrorUIInteractionEvent(element: String, messageOverride: String? = null) {
        sendEvent(
            ClickErrorEvent(
                screenName = getScreenName(),
                element = element,
                flow = getFlow(),
                errorMessage = messageOverride ?: getMessage()
            )
        )
    }

    /**
     * Maps the response to a status code, error code, text and type, reports them through
     * trackAppError, then clears the message and sends a plain screen event. A null response skips
     * the when, so the fallbacks apply: 999, "999", "mensaje no disponible" and "system".
     */
    fun <T> trackResponseError(response: UiState<T>?) {
        var statusCode: Int? = null
        var errorMessage: String? = null
        var errorCode: String? = null
        // Only the business branch changes the type; every other case, including a null response,
        // reports "system".
        var errorType = "system"
        response?.run {
            when (this) {
                is BusinessErrorResponse -> {
                    statusCode = 209
                    errorCode = businessError.code.toString()
                    errorMessage = businessError.message
                    errorType = "business"
                }
                is BasicEmptyResponse -> {
                    statusCode = 204
                    errorCode = "204"
                    errorMessage = "mensaje no disponible"
                }
                is ErrorResponse -> {
                    // The response's numeric code serves both as the status and, as text, as the
                    // error code; for example 500 gives statusCode 500 and errorCode "500".
                    statusCode = this.errorCode
                    errorCode = this.errorCode.toString()
                    errorMessage = this.errorMessage
                }
                else -> {
                    statusCode = 999
                    errorCode = "999"
                    // Unknown UiState subtypes fall back to the tracker's own message rather than
                    // anything taken from the response.
                    errorMessage = this@AnalyticsTracker.message
                }
            }
        }
        // The error type is passed by name to the errorType argument
        trackAppError(
            statusCode ?: 999,
            errorCode ?: "999",
            errorMessage ?: "mensaje no disponible",
            errorType = errorType
        )
        // Clearing has to come after trackAppError, which reads the message field for the event's
        // errorMessage; the following trackScreen then goes out with no message.
        setMessage(null)
        trackScreen()
    }

    /**
     * The flow argument shadows the field, so the list event uses the caller's flow, and subflow
     * is sent as the section.
     */
    fun trackItemsImpressed(
        itemsToImpress: List<Bundle>,
        itemListName: String,
        flow: String?,
        subflow: String? = null
    ) {
        sendEvent(
            ItemListEvent(
                "view_item_list",
                screenName = screenName,
                items = itemsToImpress,
                itemListName = itemListName,
                flow = flow,
                section = subflow
            )
        )
    }

    /**
     * The name is stored before the event is built, so the elvis always picks the new modal name;
     * it stays stored for later modal interactions until replaced. Without a modal name the
     * section is "modal".
     */
    fun trackModalScreen(screenName: String, modalName: String? = null) {
        setModalScreenName(screenName)
        sendEvent(
            ScreenEvent(
                screenName = modalScreenName ?: this.screenName,
                section = modalName ?: "modal",
                flow = flow
            )
        )
    }

    fun trackModalScreenShown(screenName: String) {
        setModalScreenName(screenName)
        sendEvent(ScreenEvent(screenName = modalScreenName ?: this.screenName, flow = flow))
    }

    /**
     * Uses the last modal name stored by trackModalScreen or trackModalScreenShown, falling back
     * to the main screen name if none was ever set.
     */
    fun trackModalUiInteraction(element: String, modalName: String? = null) {
        sendEvent(
            UiInteractionEvent(
                screenName = modalScreenName ?: screenName,
                element = element,
                action = "click",
                section = modalName ?: "modal",
                flow = flow
            )
        )
    }

    fun trackModalUiClick(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = modalScreenName ?: screenName,
                element = element,
                action = "click",
                flow = flow
            )
        )
    }

    /**
     * Builds the success event from the operation fields stored through the setters, so those must
     * be set before this call.
     */
    fun trackOperationSuccess(
        amount: Double? = null,
        itemId: String? = null,
        paymentMethod: String? = null,
        transactionId: String? = null,
        userDocument: String? = null
    ) {
        sendEvent(
            OperationSuccessEvent(
                operationName = operationName,
                operationType = operationType,
                operationCategory = operationCategory,
                operationVariant = operationLabel,
                screenName = screenName,
                section = section,
                value = amount ?: 90.0,
                flow = flow,
                paymentMethod = paymentMethod,
                transactionId = transactionId
            )
        )
    }

    fun trackSelectedItem(
        itemsToImpress: Bundle,
        itemListName: String,
        itemId: String?,
        itemName: String? = null,
        itemCategory: String? = null,
        price: Double? = null
    ) {
        sendEvent(
            ItemSelectEvent(
                "select_item",
                item = itemsToImpress,
                screenName = screenName,
                itemListName = itemListName,
                itemName = itemName,
                value = price
            )
        )
    }

    /**
     * Unlike trackItemsImpressed, section and flow come from the stored fields, with a null flow
     * becoming an empty string.
     */
    fun trackViewedItems(itemsToImpress: List<Bundle>) {
        sendEvent(
            ItemListEvent(
                "view_item",
                screenName = getScreenName(),
                section = getSection(),
                flow = getFlow(),
                items = itemsToImpress
            )
        )
    }

    /**
     * Sends the current context as it stands; a null message, section or flow is passed through as
     * null.
     */
    fun trackScreen() {
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                message = message,
                section = section,
                flow = flow
            )
        )
    }

    fun trackMessageWithId(message: String, id: String) {
        sendEvent(VoiceMessageNpsImpression(getScreenName(), message = message, messageId = id))
    }

    /**
     * A null action becomes "click"; all other context comes from the fields.
     */
    fun trackUIInteractionComponent(element: String, component: String, action: String? = null) {
        sendEvent(
            UiComponentEvent(
                screenName = screenName,
                component = component,
                message = message,
                section = section,
                action = action ?: "click",
                flow = flow,
                element = element
            )
        )
    }

    fun trackUIInteraction(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = "click",
                section = section,
                flow = flow,
                message = message
            )
        )
    }

    /**
     * The check state picks the action, "check" or "uncheck"; subflow is forwarded as subFlow
     * without being stored.
     */
    fun trackCheckboxInteraction(element: String?, isChecked: Boolean, subflow: String?) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = if (isChecked) "check" else "uncheck",
                section = section,
                flow = flow,
                subFlow = subflow
            )
        )
    }

    /**
     * Subclasses may override this; by default a close is a plain click on the "cerrar" element.
     */
    open fun trackCloseAction() {
        trackUIInteraction("cerrar")
    }

    fun trackUIExpandContractInteraction(element: String, isExpanded: Boolean) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = element,
                action = if (isExpanded) "expand" else "contract",
                flow = flow
            )
        )
    }

    /**
     * Reports the back element under the fixed "header" section, with the element name carried in
     * subFlow; trackBackInteractionWithSection differs only in using the stored section.
     */
    open fun trackBackInteraction(element: String = "volver") {
        sendEvent(
            OverlayCloseClickEvent(
                screenName,
                flow,
                message = message,
                section = "header",
                subFlow = element
            )
        )
    }

    open fun trackBackInteractionWithSection(element: String = "volver") {
        sendEvent(
            OverlayCloseClickEvent(
                screenName,
                flow,
                message = message,
                section = section,
                subFlow = element
            )
        )
    }

    /**
     * The message argument is sent in place of the stored message and does not change it.
     */
    fun trackBannerInteraction(element: String, message: String, type: String = "warning_box") {
        sendEvent(
            VoiceMessageInteraction(
                screenName = screenName,
                message = message,
                element = element,
                action = "click",
                flow = flow,
                section = section,
                type = type
            )
        )
    }

    fun trackBannerImpression(message: String, type: String = "warning_box") {
        sendEvent(VoiceMessageImpression(screenName, message, flow = flow, section = section, type = type))
    }

    /**
     * A null flow is returned as an empty string, so callers cannot tell a missing flow from an
     * empty one.
     */
    fun getFlow(): String = flow ?: ""

    fun getMessage(): String? = message

    fun getOperationName(): String = operationName

    fun getScreenName(): String = screenName

    open fun getSection(): String? = section

    fun getOperationId(): String? = operationId

    fun getPririmexOperationSuccess(): String = pririmexOperationSuccess

    fun getPririmexOperationName(): String = pririmexOperationName

    fun getPririmexData(): PririmexWrapper = pririmexData

    /**
     * Currency depends on the country set through setCountry. While no country is set, the
     * currency is empty.
     */
    fun getCurrency(override: PaymentOption2 = PaymentOption2.NONE): String =
        getCurrency(country, override).orEmpty()

    /**
     * Calls the member with PaymentOption2.NONE; inside the member, the two-argument getCurrency
     * call resolves to the imported tallevik function, since the member takes a single argument.
     */
    fun currency(): String = getCurrency()

    fun getOperationVariant(): String = operationVariant

    /**
     * Null flow, message and section are replaced with empty strings in the returned data.
     */
    fun getAnalyticsParams(): InteractorData = InteractorData(
        screenName = screenName,
        flow = flow ?: "",
        message = message ?: "",
        section = section ?: ""
    )

    fun getPririmexUiInteraction(): String = pririmexUiInteraction

    /**
     * The dialog title serves as the screen name for this event only; the stored screen name is
     * unchanged.
     */
    fun trackDialogScreenShown(dialogTitle: String) {
        sendEvent(ScreenEvent(screenName = dialogTitle, flow = flow))
    }

    /**
     * Nothing is sent when dialogTitle is null.
     */
    fun trackDialogUIInteraction(dialogTitle: String?, element: String) {
        dialogTitle?.let {
            sendEvent(
                UiInteractionEvent(
                    screenName = it,
                    element = element,
                    action = "click",
                    flow = flow
                )
            )
        }
    }

    fun setCountry(countryName: String) {
        country = countryName
    }

    fun setPririmexData(pririmexWrapper: PririmexWrapper) {
        pririmexData = pririmexWrapper
    }

    /**
     * Affects later events and also the default section of trackAppError, which reads the field
     * when it is called.
     */
    fun setSection(newSection: String?) {
        section = newSection
    }

    fun setOperationId(newOperationId: String?) {
        operationId = newOperationId
    }

    /**
     * The fields are remapped. The tracker's message becomes the event's errorMessage, the
     * errorMessage argument its errorCodeMessage and statusCode its httpCode. Missing texts become
     * "mensaje no disponible". The section default is read from the field at call time.
     */
    fun trackAppError(
        statusCode: Int,
        errorCode: String,
        errorMessage: String? = null,
        appSection: String? = this.appSection,
        section: String? = this.section,
        layer: String? = null,
        errorType: String? = null
    ) {
        // For a business error passed on by trackResponseError, e.g. code 42 with text "x", the
        // event carries httpCode 209, errorCode "42", errorCodeMessage "x" and errorType
        // "business".
        sendEvent(
            DetailedAppErrorEvent(
                screenName = screenName,
                errorCode = errorCode,
                errorMessage = message ?: "mensaje no disponible",
                section = section,
                flow = flow,
                httpCode = statusCode,
                errorCodeMessage = errorMessage ?: "mensaje no disponible",
                layer = layer,
                errorType = errorType
            )
        )
    }

    /**
     * Reports the back tap as an element interaction under the "header" section, whereas
     * trackBackInteraction sends an overlay close event instead.
     */
    open fun trackBackClick() {
        sendEvent(
            ElementInteractionEvent(
                screenName = getScreenName(),
                flow = getFlow(),
                message = getMessage(),
                section = "header",
                element = "volver"
            )
        )
    }

    /**
     * Changes the flow for later events only; the companion's shared flow keeps the value set at
     * construction.
     */
    fun setFlow(newFlow: String?) {
        flow = newFlow
    }

    fun setMessage(newMessage: String?) {
        message = newMessage
    }

    /**
     * The stored modal name is read by the modal interaction methods, and no method here clears
     * it.
     */
    fun setModalScreenName(newScreenName: String) {
        modalScreenName = newScreenName
    }

    fun setOperationCategory(newOperationCat: String) {
        operationCategory = newOperationCat
    }

    fun setOperationName(newOperationName: String) {
        operationName = newOperationName
    }

    fun setOperationType(newOperationType: String) {
        operationType = newOperationType
    }

    fun setScreenName(newScreenName: String) {
        screenName = newScreenName
    }

    companion object {
        // Flow of the most recently created tracker
        private var sharedFlow: String? = null

        /**
         * Returns null when the newest tracker was constructed without a flow, or before any
         * tracker exists.
         */
        fun getSharedFlow(): String? {
            return sharedFlow
        }
    }
}
