/*
 * Adds nothing; all behaviour comes from BaseViewModel2 and its interactor.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as SimHelpInteractor
import app.viewmodel.BaseViewModel2

class SimHelpViewModel(interactor: SimHelpInteractor) : BaseViewModel2(interactor) {}
