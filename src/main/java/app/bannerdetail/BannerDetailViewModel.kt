package app.bannerdetail

import analytics2.AnalyticsTracker as BaseAnalyticsInteractor
import app.header.HeaderState
import app.viewmodel.AnalyticsTracker

/**
 * View model of the banner detail modal: keeps its header and tracks, under the banner's title and
 * flow, what the customer opens from it.
 */
class BannerDetailViewModel(
    val headerState: HeaderState,
) : AnalyticsTracker(BaseAnalyticsInteractor(screenName = headerState.title, flow = headerState.flow)) {

    fun trackTermsOpened() {
        trackUiInteraction("terminos y condiciones")
    }
}
