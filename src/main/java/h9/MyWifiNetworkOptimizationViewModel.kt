package h9

import app.viewmodel.AnalyticsTracker
import n3.NetworkOptimizationTitleItem
import analytics2.AnalyticsTracker as ScreenInteractor

/** Tracks the screen that offers to optimize the modem's network. */
class MyWifiNetworkOptimizationViewModel(title: NetworkOptimizationTitleItem) : AnalyticsTracker(ScreenInteractor(title.title)) {
    fun trackBackAction() = trackBackUiInteraction()

    fun optimizeTracking() = trackUiInteraction("optimizar")
}
