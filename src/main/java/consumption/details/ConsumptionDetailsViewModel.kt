/*
 * Sends analytics events for the consumption detail page through the inherited sendEvent and
 * screenName. Clicks and filter toggles become UiInteractionEvent, and the plain click trackers
 * all go through trackClickEvent. sendFilterStatus first turns a raw filter key into a display
 * label with getConsumptionTypeLabel, then reports it. The class keeps no mutable state, so the
 * methods can be called in any order.
 */
package consumption.details

import app.analytics2.OperationSuccessEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import analytics.events2.ConsumptionAvailabilityEvent
import analytics.events2.DetailedPageFilterEvent
import analytics2.AnalyticsTracker

class ConsumptionDetailsViewModel : AnalyticsTracker("Detalles de consumos") {


    fun trackTransactionDetail(transactionId: String) {
        sendEvent(
            OperationSuccessEvent(
                subcategory = "detalle de consumos",
                category = "galnorix ahorro",
                operation = "consumos",
                usageContexts = parameters(),
                adjustments = screenName,
                requestIdent = transactionId,
                screenEntityType = "detailed page",
            )
        )
    }

    fun trackScreenView() {
        sendEvent(
            ScreenEvent(screenName = screenName, screenEntityType = "detailed page")
        )
    }

    fun trackFiltersToggle(expanded: Boolean) {
        val action = if (expanded) "expand" else "contract"
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                screenEntityType = "detailed page",
                userLabel = "Filtros",
                userAction = action,
            )
        )
    }

    fun sendFilterStatus(
        filter: String?,
        currentStatus: String,
        initialFilterStatusTag: String,
    ) {
        // A null filter gives an empty label; any non-null key, even an unknown one, gets a label
        // from getConsumptionTypeLabel.
        val consumptionType = filter?.let { getConsumptionTypeLabel(it) } ?: ""
        // The period tag is added only when the status differs from its initial tag: filter "sms"
        // with a changed status sends "SMS :: Por período", and an unchanged one sends "SMS". A
        // null filter sends "Por período" or an empty string.
        val value = if (currentStatus != initialFilterStatusTag) {
            if (consumptionType.isEmpty()) {
                DATA_PERIOD
            } else {
                String.format("%1\$s :: %2\$s", consumptionType, DATA_PERIOD)
            }
        } else consumptionType

        sendEvent(
            DetailedPageFilterEvent(
                screenName = screenName,
                value = value,
                screenEntity = "filter"
            )
        )
    }


    fun getConsumptionTypeLabel(type: String): String {
        return when (type) {
            "internet" -> "Internet"
            "sms" -> "SMS"
            "voz" -> "Llamadas"
            "transferencia" -> "Datos enviados/recibidos"
            "cargoRecurrente" -> "Packs y adicionales"
            else -> "Todos"
        }
    }

    /**
     * Uses a fixed screen name rather than screenName, so this click is reported under the period
     * selector.
     */
    fun trackApplyPeriodFilter() {
        sendEvent(
            UiInteractionEvent(
                screenName = "seleccionar periodo",
                screenEntityType = "detailed page",
                userLabel = "Aplicar",
                userAction = "click",
            )
        )
    }

    fun trackShowMore() {
        trackClickEvent("Ver más")
    }

    fun trackStatusClick(currentUiStatus: String) {
        trackClickEvent(currentUiStatus)
    }

    /**
     * screenName fills both the screenName and action fields of this event.
     */
    fun trackPersonalAccountNavigation() {
        sendEvent(
            ConsumptionAvailabilityEvent(
                screenName = screenName,
                previousStateType = "detail",
                action = screenName,
                previousStatus = "mi cuenta personal"
            )
        )
    }

    fun trackElementClick(elementTag: String) {
        trackClickEvent(elementTag)
    }

    /**
     * Shared by trackShowMore, trackStatusClick and trackElementClick, which pass their label
     * through unchanged as userLabel.
     */
    fun trackClickEvent(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                screenEntityType = "detailed page",
                userLabel = element,
                userAction = "click",
            )
        )
    }

    private companion object {
        private const val DATA_PERIOD = "Por período"
    }

    val detailScreenName: String
        get() = "detalle de consumos"
}
