package analytics

import android.os.Bundle
import ar.com.zalvafen.galnorix.api.model.Notification
import analytics.events2.ComponentErrorEvent
import analytics.events2.ItemListEvent
import analytics.events2.VoiceMessageCardImpression
import analytics.events2.VoiceMessageImpression
import analytics.events2.VoiceMessageInteraction
import formatting.AnalyticsFormatter

class SupportTracker(
    screenName: String
) : AnalyticsTracker(screenName){

    /**
     * Both null and false count as an existing client. Only an explicit true gives "cliente
     * nuevo".
     */
    fun trackNewClientMessage(message: String, isNewClient: Boolean? = false) {
        sendEvent(
            event = VoiceMessageImpression(
                screenName = screenName,
                messageText = message,
                flow = "soporte tecnico",
                section = "content",
                component = "generic",
                msg_sec = if (isNewClient == true) "cliente nuevo" else "cliente existente"
            )
        )
    }

    /**
     * Treats null the same way trackNewClientMessage does, so an impression and its click carry
     * the same msg_sec.
     */
    fun trackNewClientClick(
        message: String,
        element: String,
        isNewClient: Boolean? = false
    ) {
        sendEvent(
            event = VoiceMessageInteraction(
                screenName =screenName,
                messageText = message,
                element = element,
                eventType = "click",
                flow = "soporte tecnico",
                section = "content",
                component = "generic",
                msg_sec = if (isNewClient == true) "cliente nuevo" else "cliente existente"
            )
        )
    }

    fun trackComponentView(component: String) {
        sendEvent(
            event = VoiceMessageCardImpression(
                scrName = screenName,
                component = component
            )
        )
    }

    fun trackBrareTec(component: String) {
        trackComponentEvent(
            contentText = "debito automatico activo",
            component =component,
            eventType ="adhesion debito automatico"
        )
    }

    /**
     * Both codes default to 204, and a null message falls back to the default text.
     */
    fun trackServiceError(
        errorCode: Int = 204,
        errorCodeValue: Int = 204,
        errorMessage: String? = "mensaje no disponible"
    ) {
        sendEvent(
            event = ComponentErrorEvent(
                scrName = screenName,
                errorCode = errorCodeValue.toString(),
                messageText = "no es posible mostrar tus servicios ahora. estamos trabajando para solucionarlo.",
                code = errorCode,
                errorMessage = errorMessage ?: "mensaje no disponible",
                errorType = "system",
                section = "mis servicios"
            )
        )
    }

    /**
     * Sends "view_item_list" with a single item. The index is one-based, so position 0 is sent as
     * 1.
     */
    fun trackBenefitView(benefit: Notification, position: Int) {
        sendEvent(
            event = ItemListEvent(
                bundleEvent = "view_item_list",
                bundleItem = listOf(
                    Bundle().apply {
                        putString("item_list_name", "beneficios para vos")
                        // Title and message go through AnalyticsFormatter before they are sent.
                        putString("item_name", AnalyticsFormatter.format(benefit.title))
                        putString("creative_name", AnalyticsFormatter.format(benefit.message))
                        putInt("index", position + 1)
                        putString("item_category", "beneficio")
                        putString("item_id", benefit.id)
                    }
                ),
                section = "content",
                flow = benefit.flow,
                scrName = screenName,
                currency = AnalyticsFormatter.format(benefit.title),
                category = "beneficios para vos",
                listName = "beneficios para vos"
            )
        )
    }
}
