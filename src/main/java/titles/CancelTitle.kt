package titles

import analytics2.AnalyticsTracker

/** Tracks a daily internet screen under its title (the provider's caption). */
class CancelTitle(providerCaption: String) : AnalyticsTracker(screenName = providerCaption, flow = "internet por dia") {
    fun rename(name: String) {
        screenName = name
    }
}
