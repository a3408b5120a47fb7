/*
 * Base tracker for identity-validation screens. Each subclass supplies only the section name.
 * Every track method builds an event from the shared data plus that section and passes it to
 * sendEvent from AnalyticsTracker. The data property is lateinit, so resetData must run before
 * getPageId or any track call, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.analytics.screens

import analytics.events2.VoiceMessageGenericImpression
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import app.analytics4.InteractorData
import analytics2.AnalyticsTracker

abstract class BaseScreenTracker(
    screenName: String
) : AnalyticsTracker(screenName) {
    lateinit var data: InteractorData
    abstract val section2: String
    private val baseScreenName: String = screenName

    fun getPageId(): String = data.flow

    fun resetData() {
        // resetData rebuilds data from the constructor's screen name, so any value assigned to
        // data since then is discarded. Flow and layer are always these fixed strings.
        data = InteractorData(
            screenName = baseScreenName,
            flow = "validacion de identidad",
            layer = "detailed page"
        )
    }

    fun trackScreenView() {
        sendEvent(
            ScreenEvent(
                screenName = data.screenName,
                layer = data.layer,
                section = section2,
                flow = data.flow
            )
        )
    }

    fun trackBack() {
        trackClick("volver")
    }

    fun trackClick(element: String) {
        sendEvent(
            UiInteractionEvent(
                screenName = data.screenName,
                layer = data.layer,
                element = element,
                action = "click",
                section = section2,
                flow = data.flow
            )
        )
    }

    fun trackError(message: String) {
        sendEvent(
            VoiceMessageGenericImpression(
                type = "generic",
                message = message,
                flow = data.flow,
                screenName = data.screenName,
                section = section2
            )
        )
    }
}
