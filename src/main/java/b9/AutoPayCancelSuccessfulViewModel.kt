package b9

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import j3.SuccessTitle

/**
 * Tracks the autopay cancellation's success screen, under its title, and how the customer leaves it.
 */
class AutoPayCancelSuccessfulViewModel(title: SuccessTitle) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = title.title, flow = "recarga programada")

    fun onViewReady() = tracker.trackScreen()

    fun onDone() = tracker.trackCloseAction()

    fun onBack() = tracker.trackBackInteraction()
}
