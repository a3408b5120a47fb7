package viewmodel

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import text.StringText

/** The alias under which a data request is asked: the screen's tracking and its confirmation. */
class DataRequestAliasViewModel(screenName: StringText) : ViewModel() {

    private val tracker = AnalyticsTracker(screenName = screenName.value, flow = "pedir datos")

    fun loadContent() = tracker.trackScreen()

    fun trackConfirmation() = tracker.trackUIInteraction("confirmar")
}
