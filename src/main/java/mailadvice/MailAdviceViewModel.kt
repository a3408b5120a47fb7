package mailadvice

import analytics2.AnalyticsTracker
import app.viewmodel.AnalyticsTracker as ScreenViewModel

/** The view model of the eSIM mail-advice screen: it only reports the screen. */
class MailAdviceViewModel(config: AnalyticsTracker) : ScreenViewModel(config) {
    fun viewModelInitializationSequence() = trackScreen()
}
