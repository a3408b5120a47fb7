package s2

import analytics2.AnalyticsTracker

/**
 * Reports each tab a customer selects, by its normalized label.
 */
class TabSelectionTracker : AnalyticsTracker("disponibles") {
    fun track(label: String) = trackUIInteractionComponent(label, "tab")
}
