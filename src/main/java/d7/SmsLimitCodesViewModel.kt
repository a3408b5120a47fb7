package d7

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import d2.ErrorTitleProvider

/** View model of the screen shown when too many SMS codes were asked for; it tracks the screen under its title. */
class SmsLimitCodesViewModel(titleProvider: ErrorTitleProvider) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = titleProvider.title, flow = "catit")

    fun setLineId(lineId: String) {
        tracker.section = lineId
    }

    fun trackScreenView() = tracker.trackScreen()

    fun trackButtonClick(label: String) = tracker.trackUIInteraction(label)

    fun trackBackClick() = tracker.trackUIInteraction("volver")

    fun trackError(code: Int, description: String, message: String?) =
        tracker.trackError(code.toString(), code, message, description)
}
