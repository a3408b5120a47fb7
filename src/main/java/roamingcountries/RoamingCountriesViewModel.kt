package roamingcountries

import analytics.ScreenTracker
import androidx.lifecycle.ViewModel

/** View model of the countries of a roaming region: it only reports what the person does there. */
class RoamingCountriesViewModel(private val tracker: ScreenTracker) : ViewModel() {
    fun trackScreen() = tracker.trackScreen()

    fun trackPricesClick(url: String) = tracker.trackInteraction("Ver precios: $url")

    fun trackBack() = tracker.trackInteraction("Volver")
}
