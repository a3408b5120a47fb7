/*
 * Adds nothing; all behaviour comes from BaseViewModel2 and its interactor.
 */
package viewmodel.sim

import analytics2.AnalyticsTracker as SimSettingsInteractor
import app.viewmodel.BaseViewModel2

class SimSettingsViewModel(private val interactor: SimSettingsInteractor): BaseViewModel2(interactor) {
}
