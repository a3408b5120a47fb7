/*
 * Forwards flow selections and overlay clicks to OverlayPackScreen, alongside the tracking that
 * AnalyticsTracker provides through the same interactor.
 */
package app.viewmodel2

import app.zenvador.OverlayPackScreen
import app.viewmodel.AnalyticsTracker

class AnalyticsViewModel(private val analyticsInteractor: OverlayPackScreen) : AnalyticsTracker(analyticsInteractor) {

    fun trackFlow(flow: String) = analyticsInteractor.selectFlow(flow)

    fun trackElement(element: String) = analyticsInteractor.trackOverlayClick(element)

}
