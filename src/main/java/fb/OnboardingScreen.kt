package fb

import androidx.compose.runtime.Composable
import app.model.OnboardingEvent
import app.theme.ThemePalettes
import commons.view.components.CarouselComponent
import wa.OnboardingAction

/**
 * The onboarding carousel: its buttons come back as actions (finish leads home, skip closes) and
 * each page shown as its section name.
 */
@Composable
fun OnboardingScreen(onActionPerformed: (OnboardingAction) -> Unit, onScreenOpened: (String) -> Unit) {
    CarouselComponent(content = ThemePalettes.schemeFor(null)) { event ->
        when (event) {
            is OnboardingEvent.OnNextButtonClick -> onActionPerformed(OnboardingAction.Next(event.buttonName))
            is OnboardingEvent.OnStepIndicatorClick -> onActionPerformed(OnboardingAction.Next(event.positionClick))
            is OnboardingEvent.OnFinishButtonClick -> onActionPerformed(OnboardingAction.GoToHome(event.buttonName))
            is OnboardingEvent.OnSkipButtonClick -> onActionPerformed(OnboardingAction.Close(event.buttonName))
            is OnboardingEvent.OnOnboardingPresented -> onScreenOpened(event.message)
            OnboardingEvent.OnGetContentError -> Unit
        }
    }
}
