package ar.com.zalvafen.galnorix.view.recharge

import app.recharge.tracking.SosAnalytics
import recharge2.RechargeSosErrorAnalyticsViewModel

object RechargeSosErrorViewModelInitializer: () -> RechargeSosErrorAnalyticsViewModel {
    /**
     * Each call builds a new view model with its own new tracker; the screen names it when tracking.
     */
    override fun invoke() = RechargeSosErrorAnalyticsViewModel(SosAnalytics(""))

}
