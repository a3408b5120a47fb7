/*
 * Base view model that holds the service and benefit ids a screen works on and routes analytics.
 * Screen views copy the tracker's params into the overlay analytics, and element toggles record an
 * expand or a contract.
 */
package dallabex.viewmodel

import analytics2.AnalyticsTracker as AnalyticsInteractor
import app.analytics6.OverlayAnalytics
import app.viewmodel.AnalyticsTracker

abstract class BenefitViewModel(
    private val analyticsInteractor: AnalyticsInteractor
) : AnalyticsTracker(analyticsInteractor) {

    /**
     * Both ids are lateinit, so setIds must run before any subclass fetch reads them, or access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var benefitId: String
    lateinit var serviceId: String

    var overlayAnalytics = OverlayAnalytics()

    fun setIds(serviceId: String, id: String) {
        this.serviceId = serviceId
        this.benefitId = id
    }

    fun trackScreenView(screenName: String, message: String) {
        analyticsInteractor.setScreenName(screenName)
        analyticsInteractor.setMessage(message)

        overlayAnalytics.apply {
            data = analyticsInteractor.getAnalyticsParams()
        }
    }

    fun trackElementEvent(enabled: Boolean, element: String) {
        if (enabled) {
            overlayAnalytics.trackExpandOverlay(element)
        } else {
            overlayAnalytics.trackContractOverlay(element)
        }
    }

}
