package app.copper.home

import androidx.compose.runtime.MutableState
import app.dashboard.products.PlanViewModel

suspend fun PlanScreenLoadCoroutine(
    screenLoaded: MutableState<Boolean>,
    viewModel: PlanViewModel,
    screenEvent: ScreenNavigationEvent
) {
    // Guard makes the analytics event fire once per screenLoaded holder, even if this runs again
    // on recomposition.
    if (!screenLoaded.value) {
        viewModel.onAnalyticsEvent(screenEvent)
        // Set after the event is handled, so a throw in onAnalyticsEvent leaves it false and
        // allows a retry.
        screenLoaded.value = true
    }
}
