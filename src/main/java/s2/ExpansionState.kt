package s2

import analytics2.AnalyticsTracker

/**
 * Which consumption details ("bill", "top_up") a customer has open, reporting each opening,
 * closing and button tap of the consumption bite.
 */
class ExpansionState : AnalyticsTracker("inicio") {
    private val expanded = mutableSetOf<String>()

    fun isExpanded(detailType: String): Boolean = detailType in expanded

    fun expand(detailType: String) {
        expanded.add(detailType)
        trackUIInteractionComponent("desplegar", detailType)
    }

    fun collapse(detailType: String) {
        expanded.remove(detailType)
        trackUIInteractionComponent("contraer", detailType)
    }

    fun trackEvent(detailType: String, eventName: String) = trackUIInteractionComponent(eventName, detailType)
}
