package x7

import analytics2.AnalyticsTracker

/**
 * Screen, clicks and family selections of the fixed-price extras screen.
 */
class FixedPriceTracker(screenName: String) : AnalyticsTracker(screenName) {
    fun trackSelection(element: String, section: String) {
        setSection(section)
        trackUIInteraction(element)
    }
}
