package viewmodel

import analytics.CensusSuccessAnalytics
import androidx.lifecycle.ViewModel

/** View model of the prepaid census success screen; it reports the screen's events through the analytics. */
class CensusPrepaidConfirmSuccessViewModel(private val analytics: CensusSuccessAnalytics) : ViewModel() {

    fun trackScreenView() = analytics.trackScreen()

    fun trackButtonClick(label: String) = analytics.trackUIInteraction(label)

    fun trackSuccess() = analytics.trackOperationSuccess()
}
