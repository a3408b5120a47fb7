package s2

import analytics2.AnalyticsTracker
import gauge.GaugeButtonType

/** The home gauge's selected service: reports each service a customer picks and each "see more" of it. */
class SelectionTracker : AnalyticsTracker("inicio") {
    var current: GaugeButtonType? = null
        private set

    fun setSelection(type: GaugeButtonType) {
        current = type
        trackUIInteractionComponent(type.name.lowercase(), "gauge")
    }

    fun select(type: GaugeButtonType) {
        current = type
        trackUIInteractionComponent("ver mas :: ${type.name.lowercase()}", "gauge")
    }
}
