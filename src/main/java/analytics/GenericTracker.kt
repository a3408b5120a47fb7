/*
 * Sends generic message impressions and click events for several screens, plus component expand
 * and collapse and plan screen tracking. Some methods hard-code their own screen name and flow
 * ("mis servicios" and "suscripciones", "mi plan" and "capro") and ignore the tracker's
 * screenName. Others read or overwrite the tracker's flow and section properties, and those writes
 * persist for later calls on the same instance. The class is open, and the plan and service-status
 * trackers extend it and reuse this shared state.
 */
package analytics

import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageImpression
import analytics.events2.VoiceMessageInteractionEvent3

/**
 * Open so that screen-specific trackers can inherit these generic events along with the flow and
 * section state.
 */
open class GenericTracker(
    screenName: String
) : AnalyticsTracker(screenName){
    
    fun trackSubscriptionsMessage(message: String) {
        sendEvent(
            event = VoiceMessageGenericImpression(
                screenName = "mis servicios",
                flow = "suscripciones",
                type = "generic",
                message = message
            )
        )
    }

    /**
     * The flow chosen here is stored on the tracker, so later methods that read flow, such as
     * trackContentClickWithMessage, report "capro" or "caplan" as well.
     */
    fun trackFlowMessage(message: String, isHigh:Boolean) {
        flow = if(isHigh) "capro"
        else "caplan"
        sendEvent(
            event = VoiceMessageImpression(
                screenName =screenName,
                message=message,
                flow=flow,
                type="generic",
                section="content"
                )
            )
    }

    fun trackSubscriptionsClick(message: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                type = "generic",
                message = message,
                action = "click",
                flow = "suscripciones",
                screenName = "mis servicios"
            )
        )
    }


    /**
     * The screenName parameter shadows the tracker's own, so the event carries the caller's
     * screen. No flow or section is passed.
     */
    fun trackGenericClick(screenName: String, message: String, element: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                type = "generic",
                message = message,
                action = "click",
                element = element,
                screenName = screenName
            )
        )
    }

    /**
     * As with trackGenericClick, the parameter screenName replaces the tracker's screen name for
     * this event only.
     */
    fun trackGenericMessage(screenName: String, message: String) {
        sendEvent(
            event = VoiceMessageGenericImpression(
                screenName = screenName,
                type = "generic",
                message = message
            )
        )
    }

    /**
     * Reads the current flow property, which trackFlowMessage or trackComponentExpand may have
     * changed.
     */
    fun trackContentClickWithMessage(element: String, message: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                type = "generic",
                message = message,
                action = "click",
                element = element,
                flow = flow,
                screenName =screenName,
                section = "content"
            )
        )
    }

    fun trackPlanClick(message: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                type = "generic",
                message = message,
                action = "click",
                flow = "capro",
                screenName = "mi plan"
            )
        )
    }

    /**
     * Sets section to "content" and clears flow before delegating. Both stay that way afterwards,
     * so a later trackContentClickWithMessage sends a null flow.
     */
    fun trackComponentExpand(
        element: String,
        component: String,
        isExpand: Boolean
    ){
        section="content"
        flow=null
        trackUIInteractionComponent(
            element = element,
            component = component,
            action = if(isExpand) "expand"
            else "contract"

        )
    }

    fun trackPlanMessage(message: String) {
        sendEvent(
            event = VoiceMessageGenericImpression(
                type = "generic",
                message = message,
                flow = "capro",
                screenName = "mi plan"
            )
        )
    }

    /**
     * Delegates with a caller-given screen name and a fixed "mi plan" section.
     */
    fun trackPlanScreen(screenName: String) {
        trackScreenSection(
            screenName=screenName,
            section = "mi plan"
        )
    }
}
