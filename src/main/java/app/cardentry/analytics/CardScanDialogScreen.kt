package app.cardentry.analytics

import analytics2.AnalyticsTracker
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent

class CardScanDialogScreen : AnalyticsTracker(screenName = "", section = "escaneo de tarjeta") {
    /**
     * The dialog title is sent as the event's layer.
     */
    fun trackDialogView(dialogTitle: String) {
        sendEvent(event = ScreenEvent(screenName = screenName, flow = flow, layer = dialogTitle))
    }

    /**
     * Uses the dialog title as section in place of the tracker's section, with the action fixed
     * to "click".
     */
    fun trackDialogClick(
        dialogTitle: String,
        element: String,
    ) {
        sendEvent(
            event =
                UiInteractionEvent(
                    screenName = screenName,
                    element = element,
                    action = "click",
                    section = dialogTitle,
                    flow = flow,
                ),
        )
    }
}
