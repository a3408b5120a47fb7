/*
 * Adds nothing; all behaviour comes from BaseViewModel2 and its interactor.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as SimInteractor
import app.viewmodel.BaseViewModel2

class SimStatusViewModel(private val interactor: SimInteractor) : BaseViewModel2(interactor) {
}
