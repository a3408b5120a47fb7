/*
 * Sends analytics events for the technical support screen: new-client messages and clicks, card
 * impressions, the automatic-debit message, a services error and benefit card impressions. Message
 * and click events are tagged with the "soporte tecnico" flow and a client variant derived from a
 * nullable flag. Benefit cards are sent as a one-bundle ItemListEvent with formatted texts and a
 * one-based index. No method here writes the tracker's section or flow.
 */
package analytics

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.Notification
import analytics.events2.ComponentErrorEvent
import analytics.events2.ItemListEvent
import analytics.events2.VoiceMessageCardImpression
import analytics.events2.VoiceMessageImpression
import analytics.events2.VoiceMessageInteraction
import analytics5.AccountIdTransformer as AnalyticsFormatter

class SupportTracker(
    screenName: String
) : AnalyticsTracker(screenName){

    /**
     * Only an explicit true gives "cliente nuevo"; both false and null give "cliente existente".
     */
    fun trackNewClientMessage(message: String, isNewClient: Boolean? = false) {
        sendEvent(
            event = VoiceMessageImpression(
                screenName = screenName,
                message = message,
                flow = "soporte tecnico",
                section = "content",
                type = "generic",
                itemVariant = if (isNewClient == true) "cliente nuevo" else "cliente existente"
            )
        )
    }

    /**
     * Uses the same variant rule as trackNewClientMessage, so a null isNewClient counts as an
     * existing client.
     */
    fun trackNewClientClick(
        message: String,
        element: String,
        isNewClient: Boolean? = false
    ) {
        sendEvent(
            event = VoiceMessageInteraction(
                screenName =screenName,
                message = message,
                element = element,
                action = "click",
                flow = "soporte tecnico",
                section = "content",
                type = "generic",
                itemVariant = if (isNewClient == true) "cliente nuevo" else "cliente existente"
            )
        )
    }

    fun trackComponentView(component: String) {
        sendEvent(
            event = VoiceMessageCardImpression(
                screenName = screenName,
                component = component
            )
        )
    }

    fun trackBrareTec(component: String) {
        trackComponentEvent(
            message = "debito automatico activo",
            component =component,
            flow ="adhesion debito automatico"
        )
    }

    /**
     * The parameter mapping matches ServicesTracker: errorCode becomes httpCode, errorCodeValue
     * becomes the string errorCode, and a null errorMessage falls back to "mensaje no disponible".
     * The section and component are also "mis servicios".
     */
    fun trackServiceError(
        errorCode: Int = 204,
        errorCodeValue: Int = 204,
        errorMessage: String? = "mensaje no disponible"
    ) {
        sendEvent(
            event = ComponentErrorEvent(
                screenName = screenName,
                errorCode = errorCodeValue.toString(),
                errorMessage = "no es posible mostrar tus servicios ahora. estamos trabajando para solucionarlo.",
                httpCode = errorCode,
                errorCodeMessage = errorMessage ?: "mensaje no disponible",
                errorType = "system",
                section = "mis servicios"
            , component = "mis servicios")
        )
    }

    /**
     * The bundle layout matches OffersTracker.trackBenefitView, but here the event name is
     * "view_item_list", not "view_item". position 0 is reported as index 1.
     */
    fun trackBenefitView(benefit: Notification, position: Int) {
        sendEvent(
            event = ItemListEvent(
                eventName = "view_item_list",
                items = listOf(
                    Bundle().apply {
                        putString("item_list_name", "beneficios para vos")
                        putString("item_name", AnalyticsFormatter.format(benefit.title))
                        putString("creative_name", AnalyticsFormatter.format(benefit.message))
                        putInt("index", position + 1)
                        putString("item_category", "beneficio")
                        putString("item_id", benefit.id)
                    }
                ),
                section = "content",
                flow = benefit.flow,
                screenName = screenName,
                itemName = AnalyticsFormatter.format(benefit.title),
                component = "beneficios para vos",
                itemListName = "beneficios para vos"
            )
        )
    }
}
