package w9

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel

/**
 * The older screens' base view model: a view model that holds the screen's tracker.
 */
open class BaseRoamingViewModel(val baseInteractor: AnalyticsTracker) : ViewModel()
