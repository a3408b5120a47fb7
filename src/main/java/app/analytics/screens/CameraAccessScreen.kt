/*
 * Camera-access tracker that fixes the section and adds a separate screen-view event for a loading
 * step.
 */
package app.analytics.screens

import app.analytics2.ScreenEvent

class CameraAccessScreen(
    screenName: String
) : BaseScreenTracker(screenName) {
    override val section2: String
        get() = "acceso a camara"

    /**
     * This event carries only the given name and the flow, with no layer or section.
     */
    fun trackLoadingScreenView(screenName: String) {
        sendEvent(ScreenEvent(screenName = screenName, flow = data.flow))
    }
}
