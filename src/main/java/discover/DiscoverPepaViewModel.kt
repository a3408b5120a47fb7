package discover

import analytics2.AnalyticsTracker as BaseAnalyticsInteractor
import app.header.HeaderState
import app.viewmodel.AnalyticsTracker

/**
 * View model of the Personal Pay modal and its terms: keeps the header and tracks, under its title,
 * the screen and what the customer taps.
 */
class DiscoverPepaViewModel(
    val headerInfo: HeaderState,
) : AnalyticsTracker(BaseAnalyticsInteractor(screenName = headerInfo.title, flow = headerInfo.flow)) {

    fun trackScreenView() = trackScreen()

    fun trackAction(element: String) = trackUiInteraction(element)
}
