package roaming

import androidx.lifecycle.ViewModel
import domain.RoamingInteractor
import tracking.GtmInteractor

/** View model of the roaming screen: back is reported; the base activity then leaves the screen. */
class RoamingViewModel(
    val roamingInteractor: RoamingInteractor,
    private val gtmInteractor: GtmInteractor,
) : ViewModel() {
    fun onBack() = gtmInteractor.trackEvent("Roaming", "Volver")
}
