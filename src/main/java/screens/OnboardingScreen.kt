/*
 * Shows the onboarding carousel once its steps have loaded, and turns each carousel event into an
 * OnboardingAction for onAction. Nothing is drawn while loading. Any other state that is not a
 * success dismisses the onboarding once, with an empty message.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.icons.aemIconUrl
import app.model.OnboardingEvent
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import com.zendalix.mobile.commons.view.model.OnboardingAction
import com.zendalix.mobile.commons.view.model.OnboardingStep
import commons.view.components.DynamicOnboardingComponent

/**
 * An onboarding's steps as a carousel once they have loaded; the carousel's buttons and swipes
 * come back as actions, and a failed load as a dismiss.
 */
@Composable
fun OnboardingScreen(
    showClose: Boolean,
    onboardingSteps: UiState<List<OnboardingStep>>,
    onAction: (OnboardingAction) -> Unit,
    onNavigation: (String) -> Unit,
) {
    if (onboardingSteps is SuccessState) {
        // Reports the first step's id as opened, once, when the success state is entered.
        LaunchedEffect(Unit) { onAction(OnboardingAction.Opened(onboardingSteps.body.first().id)) }
        // The carousel's own content error dismisses with an empty message, the same as a failed
        // load, and its image URLs are resolved by aemIconUrl.
        DynamicOnboardingComponent(
            steps = onboardingSteps.body,
            actions = { event ->
                when (event) {
                    is OnboardingEvent.OnNextButtonClick -> onAction(OnboardingAction.Next(event.buttonName))
                    is OnboardingEvent.OnSkipButtonClick -> onAction(OnboardingAction.Skip(event.buttonName))
                    is OnboardingEvent.OnFinishButtonClick -> onAction(OnboardingAction.Finish(event.buttonName))
                    is OnboardingEvent.OnStepIndicatorClick -> onAction(OnboardingAction.Swipe(event.positionClick))
                    is OnboardingEvent.OnOnboardingPresented -> onAction(OnboardingAction.Opened(event.message))
                    is OnboardingEvent.OnGetContentError -> onAction(OnboardingAction.Dismiss(""))
                }
            },
            getCDNAEMImageURL = ::aemIconUrl,
        )
    } else if (onboardingSteps !is app.viewmodel.LoadingState) {
        // This is reached only for a state that is neither SuccessState nor
        // app.viewmodel.LoadingState, and it fires once while that state lasts.
        LaunchedEffect(Unit) { onAction(OnboardingAction.Dismiss("")) }
    }
}
