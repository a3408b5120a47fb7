/*
 * Loads the onboarding steps once, when the view model is created, and exposes them as Compose
 * state. That state starts as LoadingState(true) and ends as SuccessState or ErrorResponse. Screen
 * views, link clicks and back presses go through the inherited tracker. Its interactor is named
 * after the label, under the "onboarding" flow.
 */
package dailyinternet

import analytics2.AnalyticsTracker as AnalyticsInteractor
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import com.zendalix.mobile.commons.view.model.OnboardingStep
import kotlinx.coroutines.launch
import labels.LabelProvider
import repository.InternetDiaRepository

/** The daily internet onboarding: its steps from the content service, and its events tracked under the label. */
class DailyInternetOnboardingViewModel(
    private val labelProvider: LabelProvider,
    private val internetDiaRepository: InternetDiaRepository,
) : AnalyticsTracker(AnalyticsInteractor(screenName = labelProvider.label, flow = "onboarding")) {

    /**
     * The setter is private, so only the load in init changes this state.
     */
    var onboardingSteps by mutableStateOf<UiState<List<OnboardingStep>>>(LoadingState(true))
        private set

    init {
        viewModelScope.launch {
            val response = internetDiaRepository.fetchOnboarding(ONBOARDING_ID)
            // Several cases all fall back to an empty list: a non-success response, a missing
            // body, an empty group list, or a first group with no steps. Each of them ends in
            // ErrorResponse.
            val steps = (response as? SuccessResponse)?.body?.groupOnboardingList?.items?.firstOrNull()?.steps.orEmpty()
            onboardingSteps = if (steps.isNotEmpty()) SuccessState(steps) else ErrorResponse()
        }
    }

    fun trackScreenView(screenName: String) {
        // The given screen name is stored as the interactor's message before the screen event is
        // tracked.
        baseAnalyticsInteractor.setMessage(screenName)
        trackScreen()
    }

    /**
     * The label joins both parts with a dash. For example, "help" and "tap" give "help - tap".
     */
    fun trackLinkClick(label: String, eventName: String) = trackUiInteraction("$label - $eventName")

    fun onBackClicked() = trackBackUiInteraction()

    companion object {
        // The content id requested from the repository for this onboarding.
        const val ONBOARDING_ID = "internet-por-dia"
    }
}
