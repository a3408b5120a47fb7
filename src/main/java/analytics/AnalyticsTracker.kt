/*
 * Keeps a mutable tracking context (screen name, section, flow, message, operation fields,
 * country) and turns each track call into an event object passed to the inherited sendEvent.
 * Callers or subclasses set the context fields first and then call a track method, because each
 * event reads those fields when it is built. The component error helpers all go through
 * trackComponentAppError with fixed labels, and every error event turns a missing detail into
 * "mensaje no disponible". getBundleItem builds the item Bundles that list and selection events
 * carry.
 */
package analytics

import android.os.Bundle
import analytics.events2.NamedItemEvent
import analytics.events2.SelectItemEvent
import analytics.events2.StickyAlertEvent
import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.AppErrorEvent
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.OperationSuccessEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiComponentEvent
import app.analytics2.UiInteractionEvent
import tallevik.getCurrency
import analytics5.AccountIdTransformer.toAnalyticsFormat

/**
 * The constructor parameters are all mutable properties, so one instance keeps its context across
 * calls until a caller overwrites it; the default screenName is "inicio".
 */
open class AnalyticsTracker(
    var screenName: String = "inicio",
    @get:JvmName("getFlowValue") @set:JvmName("setFlowValue") protected var flow: String? = null,
    var section: String? = null,
    open var message: String? = null,
    var operationName: String = "",
    var operationType: String = "galnorix ahorro",
    var operationCategory: String = "",
    open var currency: String? = null,
    open var errorType: String? = null,
    var modalScreenName: String? = null,
    open var country: String? = null,
) : CommonsBaseAnalyticsInteractor() {

    /**
     * Passes country through getCurrency and turns a null result into an empty string, so callers
     * always get a non-null value.
     */
    fun getFormattedCountry(): String {
        return getCurrency(country).orEmpty()
    }

    fun updateCountry(countryName: String) {
        country = countryName
    }

    /**
     * Returns "" when no flow is set. Events that read the field directly, such as trackError,
     * receive null instead.
     */
    fun getFlow(): String {
        return flow ?: ""
    }

    fun setFlow(flow: String?) {
        this.flow = flow
    }

    /**
     * track para reportar errores api
     */
    open fun trackError(errorCode: String, status: Int, detail: String?, errorMessage: String) {
        // Reads the current section, flow and screenName. A null detail is reported as "mensaje no
        // disponible", and errorType is always "system".
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode,
                errorMessage = errorMessage,
                section = section,
                flow = flow,
                screenName = screenName,
                httpCode = status,
                errorCodeMessage = detail ?: "mensaje no disponible",
                errorType = "system"
            )
        )
    }

    // la seccion del error es el flow actual
    open fun trackStickyAlertError(errorCode: String, details: String? = null, status: Int) =
        trackComponentAppError(
            componentName = "alerta sticky",
            errorCode = errorCode,
            status = status,
            detail = details,
            section = getFlow()
        )

    /**
     * Uses fixed "facturacion" labels and a fixed user-facing message. Only screenName comes from
     * the tracker's context.
     */
    open fun trackBillingError(errorCode: String, detail: String? = null, status: Int) =
        trackComponentAppError(
            componentName = "facturacion",
            errorCode = errorCode,
            status = status,
            section = "facturacion",
            message = "no es posible mostrar tus facturas ahora. estamos trabajando para solucionarlo",
            detail = detail
        )

    /**
     * Same pattern as the billing error, but with the "quick access" component and section and its
     * own fixed message.
     */
    open fun trackQuickAccessError(errorCode: String, detail: String? = null, status: Int) =
        trackComponentAppError(
            componentName = "quick access",
            errorCode = errorCode,
            status = status,
            section = "quick access",
            message = "no es posible mostrar los accesos directos ahora. estamos trabajando para solucionarlo",
            detail = detail
        )

    /**
     * Sends no message, so the event's errorMessage is null.
     */
    open fun trackBenefitsError(errorCode: String, detail: String? = null, status: Int) =
        trackComponentAppError(
            componentName = "beneficios para vos",
            errorCode = errorCode,
            status = status,
            detail = detail,
            section = "seccion beneficios",
        )

    /**
     * Passes neither section nor message, so both reach the event as null. The tracker's own
     * section is not used.
     */
    open fun trackHighlightedOffersError(errorCode: String, detail: String? = null, status: Int) =
        trackComponentAppError(
            componentName = "ofertas destacadas",
            errorCode = errorCode,
            status = status,
            detail = detail,
        )

    /**
     * The section and message parameters shadow the properties of the same names. A null argument
     * therefore stays null in the event and never falls back to the tracker's section or message.
     */
    open fun trackComponentAppError(
        componentName: String,
        errorCode: String,
        detail: String? = null,
        status: Int,
        section: String? = null,
        message: String? = null
    ) {
        sendEvent(
            AppErrorEvent(
                errorCode = errorCode,
                screenName = screenName,
                component = componentName,
                httpCode = status,
                errorMessage = message,
                section = section,
                errorCodeMessage = detail ?: "mensaje no disponible",
                errorType = "system"
            )
        )
    }

    /**
     * The screen name comes from the argument, and the stored screenName is left unchanged.
     * Section and flow still come from the tracker.
     */
    open fun trackErrorScreen(errorScreenName: String, errorMessage: String) {
        sendEvent(
            ScreenEvent(
                screenName = errorScreenName,
                section = section,
                flow = flow,
                message = errorMessage
            )
        )
    }

    /**
     * The itemName argument becomes itemListName and element becomes itemName. Flow is read
     * through getFlow(), so an unset flow is sent as "" rather than null.
     */
    open fun trackItemsSelected(
        currency: String?,
        value: Double,
        items: List<Bundle>,
        itemName: String,
        element: String
    ) {
        sendEvent(
            SelectItemEvent(
                items = items,
                itemListName = itemName,
                flow = getFlow(),
                value = value,
                screenName = screenName,
                itemName = element,
                currency = currency,
                section = section
            )
        )
    }

    open fun trackItemImpressions(
        itemsToImpress: Bundle,
        itemName: String,
        itemListName: String,
        currency: String?,
        section: String
    ) {
        // The event name is fixed to "view_item", and the section argument overrides the tracker's
        // section.
        sendEvent(
            NamedItemEvent(
                "view_item",
                items = itemsToImpress,
                screenName = screenName,
                itemListName = itemListName,
                itemName = itemName,
                section = section, flow = flow)
        )
    }

    fun trackComponentEvent(
        message: String,
        component: String,
        flow: String? = null
    ) {
        // An explicit flow argument wins; when it is null, the tracker's current flow (which may
        // itself be null) is used.
        sendEvent(
            StickyAlertEvent(
                message = message,
                screenName = screenName,
                component = component,
                flow = flow ?: this.flow
            )
        )
    }

    /**
     * track para reportar errores de acceso
     */
    fun trackAccessError(errorCode: String, detail: String?, status: Int) {
        // The fixed access message is used as both errorMessage and screenName, and the current
        // screenName is reported as the section instead.
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode,
                errorMessage = "no es posible acceder a la informacion",
                section = screenName,
                flow = flow,
                screenName = "no es posible acceder a la informacion",
                httpCode = status,
                errorCodeMessage = detail ?: "mensaje no disponible",
                errorType = "system"
            )
        )
    }

    /**
     * The operation fields come from the properties, so they must be set before calling. A null
     * operationResult is sent as an empty variant.
     */
    open fun trackSnackBarOperationSuccess(operationResult: String? = null) {
        sendEvent(
            OperationSuccessEvent(
                operationName = operationName,
                operationType = operationType,
                operationCategory = operationCategory,
                screenName = screenName,
                section = section,
                flow = flow,
                operationVariant = operationResult ?: ""
            )
        )
    }

    /**
     * track para reportar clicks
     */
    open fun trackUIInteraction(
        element: String
    ) {
        // The action is always "click", and the event includes the tracker's current message.
        sendEvent(
            UiInteractionEvent(
                element = element,
                action = "click",
                screenName = screenName,
                section = section,
                flow = flow,
                message = message
            )
        )
    }

    fun trackUIInteractionComponent(
        element: String,
        component: String,
        action: String? = null
    ) {
        // A null action defaults to "click". All context fields are read at call time.
        sendEvent(
            UiComponentEvent(
                element = element,
                action = action ?: "click",
                screenName = screenName,
                section = section,
                flow = flow,
                message = message,
                component = component
            )
        )
    }

    /**
     * track para reportar los inicios de screens principales
     */
    open fun trackScreen() {
        // Builds the event from the four current context fields, which QuickAccessTracker sets
        // right before calling this method.
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                section = section,
                flow = flow,
                message = message
            )
        )
    }

    /**
     * The arguments replace screenName and section for this event only. No message is sent, and
     * flow comes from the tracker.
     */
    open fun trackScreenSection(screenName: String, section: String) =
        sendEvent(
            ScreenEvent(
                screenName = screenName,
                section = section,
                flow = flow
            )
        )

    /** The mobile dashboard circle: the action (internet, minutes, SMS) a customer selects. */
    fun trackSelection(element: String) = trackUIInteractionComponent(element, "circulo")

    /**
     * Like trackSelection, this sends a component event with component "circulo" and action
     * "click".
     */
    fun trackSeeMore(element: String) = trackUIInteractionComponent(element, "circulo")

    /**
     * Sends the fixed element "resetear cuota" under component "circulo".
     */
    fun trackResetQuota() = trackUIInteractionComponent("resetear cuota", "circulo")

    companion object {
        const val PARAM_COUNT = 8
    }

    /**
     * Builds an item Bundle. item_name, creative_name, item_category and item_id go through
     * toAnalyticsFormat, while item_list_name and item_variant are stored as given. index is
     * stored without adjustment.
     */
    fun getBundleItem(
        itemListName: String,
        itemName: String,
        creativeName: String,
        index: Int,
        category: String? = null,
        itemId: String,
        variant: String? = null,
        price: Double? = null
    ): Bundle {
        val bundle = Bundle().apply {
            putString("item_list_name", itemListName)
            putString("item_name", itemName.toAnalyticsFormat())
            putString("creative_name", creativeName.toAnalyticsFormat())
            // A null category, variant or price leaves its key out of the Bundle, not stored as
            // null.
            category?.let { putString("item_category", it.toAnalyticsFormat()) }
            variant?.let { putString("item_variant", it) }
            putString("item_id", itemId.toAnalyticsFormat())
            putInt("index", index)
            // The price is stored under the key "value", not "price".
            price?.let { putDouble("value", it) }
        }
        return bundle
    }
}
