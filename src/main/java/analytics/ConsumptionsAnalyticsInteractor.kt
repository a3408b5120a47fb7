package analytics

import analytics2.AnalyticsTracker

/**
 * Tracker of the consumptions screen: its loaded view and states, the date filter and the
 * empty-state button. The applied filter is kept as the message of later events.
 */
class ConsumptionsAnalyticsInteractor : AnalyticsTracker(screenName = "consumos", flow = "consumos") {

    fun trackViewLoaded() = trackScreen()

    fun trackUiStatus(currentUiStatus: String) {
        setSection(currentUiStatus)
        trackScreen()
    }

    fun getCurrentScreenName(): String = getScreenName()

    fun trackEmptyStateButtonClick(emptyStateButtonTag: String) =
        trackUIInteractionComponent(emptyStateButtonTag, "estado vacio")

    /**
     * Without a status tag the filter counts as the initial one.
     */
    fun trackFilterApplied(filterStatusTag: String?, currentUiStatus: String, initialFilterStatusTag: String) {
        setFilterSelection(filterStatusTag ?: initialFilterStatusTag)
        setSection(currentUiStatus)
        trackUIInteractionComponent("aplicar", "filtro")
    }

    fun trackResetClick() = trackUIInteractionComponent("restablecer", "filtro")

    fun clearFilterSelection() = setMessage(null)

    fun setFilterSelection(selection: String) = setMessage(selection)

    fun trackFilterVisibilityChanged(isFilterOpen: Boolean) =
        trackUIInteractionComponent(if (isFilterOpen) "abrir" else "cerrar", "filtro")
}
