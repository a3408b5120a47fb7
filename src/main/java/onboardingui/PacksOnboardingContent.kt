package onboardingui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.icons.aemIconUrl
import app.model.OnboardingEvent
import app.offline.ScreenAction
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import com.zendalix.mobile.commons.view.model.OnboardingStep
import commons.view.components.DynamicOnboardingComponent

/**
 * The packs onboarding: the loader while the steps load, the steps' carousel once they arrive, and
 * a content error for an empty or failed load.
 */
@Composable
fun PacksOnboardingContent(
    state: UiState<List<OnboardingStep>>,
    onEvent: (OnboardingEvent) -> Unit,
    onScreenAction: (ScreenAction) -> Unit,
) {
    LaunchedEffect(state) {
        when (state) {
            is LoadingState -> onScreenAction(if (state.isLoading) ScreenAction.OnShowLoader else ScreenAction.OnHideLoader)
            is SuccessState -> onScreenAction(ScreenAction.OnHideLoader)
            else -> {
                onScreenAction(ScreenAction.OnHideLoader)
                onEvent(OnboardingEvent.OnGetContentError)
            }
        }
    }
    if (state is SuccessState) {
        DynamicOnboardingComponent(
            steps = state.body,
            actions = onEvent,
            getCDNAEMImageURL = ::aemIconUrl,
        )
    }
}
