/*
 * Reports the pack detail screen view to a RoamingPrepaidPacksTracker and keeps no state.
 */
package roaming.viewmodel

import app.roaming.RoamingPrepaidPacksTracker
import androidx.lifecycle.ViewModel
import app.service.ServiceWrapper

class PackDetailAnalyticsViewModel(
    private val model: ServiceWrapper,
    private val analyticsInteractor: RoamingPrepaidPacksTracker
) : ViewModel() {

    fun trackScreenView() {
        analyticsInteractor.trackScreenView()
    }
}
