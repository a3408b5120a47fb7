/*
 * Holds a screen and section; updateMarket sets flow "capro" for "prepago", else "caplan".
 */
package app.alsalor

import analytics2.AnalyticsTracker

class AlsalorSectionTracker(screenName: String, section: String) : AnalyticsTracker(
    screenName, section = section
) {
    fun updateMarket(market: String) {
        this.flow = if (market == "prepago") "capro" else "caplan"
    }
}
