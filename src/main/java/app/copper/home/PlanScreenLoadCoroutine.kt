package app.copper.home

import I0.u0_2
import app.dashboard.products.PlanViewModel

suspend fun PlanScreenLoadCoroutine(
    screenLoaded: u0_2<Boolean>,
    viewModel: PlanViewModel,
    screenEvent: ScreenNavigationEvent
) {
    // Guard makes the analytics event fire once per screenLoaded holder, even if this runs again
    // on recomposition.
    if (!screenLoaded.value) {
        viewModel.handleAnalyticsEvent(screenEvent)
        // Set after the event is handled, so a throw in handleAnalyticsEvent leaves it false and
        // allows a retry.
        screenLoaded.value = true
    }
}
