/*
 * Adds nothing; all tracking behaviour comes from the AnalyticsTracker base.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as SimInteractor
import app.viewmodel.AnalyticsTracker

class SimDetailViewModel(private val interactor: SimInteractor): AnalyticsTracker(interactor) {
}
