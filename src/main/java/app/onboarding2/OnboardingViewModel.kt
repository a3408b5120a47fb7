/*
 * Loads the onboarding steps for an id and exposes them as observable UI state, while forwarding
 * screen and interaction events to the analytics tracker. getOnboarding runs in viewModelScope,
 * and each call replaces the state with success, empty or error depending on the response.
 */
package app.onboarding2

import analytics2.AnalyticsTracker as AnalyticsInteractor
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import com.zendalix.mobile.commons.view.model.OnboardingStep
import kotlinx.coroutines.launch
import onboarding.OnboardingApi

class OnboardingViewModel(
    private val interactor: AnalyticsInteractor,
    private var onboardingModel: OnboardingApi
) : BaseViewModel2(interactor) {

    /**
     * Starts as loading, so the UI shows progress until getOnboarding's coroutine replaces it.
     */
    private val onboardingState = mutableStateOf<UiState<List<OnboardingStep>>>(LoadingState(true))

    var state by onboardingState
        private set

    fun getOnboarding(id: String) {
        viewModelScope.launch {
            when (val response = onboardingModel.fetchOnboarding(id)) {
                is SuccessResponse -> {
                    // Only the first group's steps are used; a missing group or a null steps list
                    // gives null here.
                    val data = response.body.groupOnboardingList.items.firstOrNull()?.steps
                    // Null and empty lists both lead to the empty state, for example a first group
                    // with zero steps.
                    if (data.orEmpty().isNotEmpty()) {
                        // A screen event is tracked only when steps are present, so empty or
                        // failed loads emit none.
                        interactor.trackScreen()
                        state = SuccessState(data.orEmpty())
                    } else {
                        state = BasicEmptyResponse()
                    }
                }

                else -> {
                    // Any response other than SuccessResponse becomes the error state.
                    state = ErrorResponse()
                }
            }
        }
    }

    fun trackInteraction(element: String) {
        interactor.trackUIInteraction(element)
    }

    /**
     * The flow is fixed to "onboarding", and section, flow and message are all set before
     * trackScreen runs.
     */
    fun trackOnboardingScreen(section: String, message: String) {
        interactor.setSection(section)
        interactor.setFlow("onboarding")
        interactor.setMessage(message)
        interactor.trackScreen()
    }
}
