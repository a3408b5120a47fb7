package viewmodel.sim

import app.interactor.SimInteractor
import app.viewmodel.AnalyticsTracker

/**
 * Has no members of its own and only inherits AnalyticsTracker behaviour.
 */
class SimDetailViewModel(private val interactor: SimInteractor): AnalyticsTracker(interactor) {
}
