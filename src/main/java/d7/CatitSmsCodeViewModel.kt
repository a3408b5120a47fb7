package d7

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import domain.CensusHomeService
import repository.CatitRepository

/** View model of the screen shown once the SMS code was accepted; it tracks the screen for the home service. */
class CatitSmsCodeViewModel(private val repository: CatitRepository) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = "codigo validado", flow = "catit")

    fun setHomeService(homeService: CensusHomeService) = tracker.setFlow(homeService.analyticsName)

    fun setLineNumber(lineNumber: String) {
        tracker.section = lineNumber
    }

    fun load() = tracker.trackScreen()

    /** The confirmation's tap, tracked with the button's label. */
    fun validateCode(label: String) = tracker.trackUIInteraction(label)

    fun confirm() = tracker.trackUIInteraction("volver")
}
