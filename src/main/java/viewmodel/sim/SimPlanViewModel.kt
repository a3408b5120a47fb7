/*
 * Adds nothing; all behaviour comes from BaseViewModel2 and its interactor.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as SimPlanInteractor
import app.viewmodel.BaseViewModel2

class SimPlanViewModel(private val interactor: SimPlanInteractor): BaseViewModel2(interactor) {
}
