package otherrecharge

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import screen.OtherRechargeTitle

/**
 * View model of the other-recharge options screens: tracks their screen view, the amount chosen
 * and back, under the screen's title and the flow each screen names.
 */
class OtherRechargeViewModel(private val title: OtherRechargeTitle) : ViewModel() {

    private fun tracker(flow: String) = AnalyticsTracker(title.value, flow)

    fun trackScreenView(flow: String) = tracker(flow).trackScreen()

    fun trackAmountSelected(amount: String, flow: String) = tracker(flow).trackUIInteraction(amount)

    fun trackBack(flow: String) = tracker(flow).trackBackInteraction()
}
