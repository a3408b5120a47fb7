package analytics

import analytics.events2.VoiceMessageGenericImpression
import analytics.events2.VoiceMessageImpression
import analytics.events2.VoiceMessageInteractionEvent3

open class GenericTracker(
    screenName: String
) : AnalyticsTracker(screenName){
    
    /**
     * The screen and flow are fixed, so this ignores the tracker's screenName and flow.
     */
    fun trackSubscriptionsMessage(message: String) {
        sendEvent(
            event = VoiceMessageGenericImpression(
                scrName = "mis servicios",
                flowName = "suscripciones",
                msgImp = "generic",
                msgTxt = message
            )
        )
    }

    /**
     * Overwrites the shared flow, and that value stays in place for later calls.
     */
    fun trackFlowMessage(message: String, isHigh:Boolean) {
        flow = if(isHigh) "capro"
        else "caplan"
        sendEvent(
            event = VoiceMessageImpression(
                screenName =screenName,
                messageText=message,
                flow=flow,
                component="generic",
                section="content"
                )
            )
    }

    fun trackSubscriptionsClick(message: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                msgImp = "generic",
                msgTxt = message,
                eventType = "click",
                flow = "suscripciones",
                scrName = "mis servicios"
            )
        )
    }


    /**
     * The screenName parameter shadows the tracker's own screen name for this event only.
     */
    fun trackGenericClick(screenName: String, message: String, element: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                msgImp = "generic",
                msgTxt = message,
                eventType = "click",
                msgClk = element,
                scrName = screenName
            )
        )
    }

    fun trackGenericMessage(screenName: String, message: String) {
        sendEvent(
            event = VoiceMessageGenericImpression(
                scrName = screenName,
                msgImp = "generic",
                msgTxt = message
            )
        )
    }

    /**
     * Uses the current shared flow, which may be null or left over from an earlier call.
     */
    fun trackContentClickWithMessage(element: String, message: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                msgImp = "generic",
                msgTxt = message,
                eventType = "click",
                msgClk = element,
                flow = flow,
                scrName =screenName,
                section = "content"
            )
        )
    }

    /**
     * The flow and screen are hardcoded to "capro" and "mi plan", whatever the tracker's state is.
     */
    fun trackPlanClick(message: String) {
        sendEvent(
            event = VoiceMessageInteractionEvent3(
                msgImp = "generic",
                msgTxt = message,
                eventType = "click",
                flow = "capro",
                scrName = "mi plan"
            )
        )
    }

    /**
     * Clears the flow so that an earlier flow does not leak into the expand/contract event.
     */
    fun trackComponentExpand(
        element: String,
        component: String,
        isExpand: Boolean
    ){
        section="content"
        flow=null
        trackUIInteractionComponent(
            messageText = element,
            component = component,
            eventType = if(isExpand) "expand"
            else "contract"

        )
    }

    fun trackPlanMessage(message: String) {
        sendEvent(
            event = VoiceMessageGenericImpression(
                msgImp = "generic",
                msgTxt = message,
                flowName = "capro",
                scrName = "mi plan"
            )
        )
    }

    /**
     * The section is always "mi plan". The screen name is taken from the caller.
     */
    fun trackPlanScreen(screenName: String) {
        trackScreenSection(
            screenName=screenName,
            section = "mi plan"
        )
    }
}
