/*
 * Exposes the CancelPackScreen interactor's getFeedbackScreen value as a service id, plus
 * AnalyticsTracker tracking.
 */
package app.viewmodel2

import analytics.packs.CancelPackScreen
import app.viewmodel.AnalyticsTracker

class InteractorViewModel (private val interactor: CancelPackScreen) : AnalyticsTracker(interactor) {

    fun getServiceId(): String {
        return interactor.getFeedbackScreen()
    }

}
