package ar.com.zalvafen.galnorix.compose.main

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import e8.OnboardingAnalytics
import resources.AppStrings
import fb.OnboardingScreen
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import session.SessionState
import kb.OnboardingViewModel
import sb.ActivityCleanup
import wa.OnboardingAction
import z9.ScreenStyle

/**
 * Onboarding screen that reports each step and section to analytics and leaves either to the main
 * screen or by closing.
 */
class OnboardingActivity : LightBaseActivity() {

    /**
     * Created on first use so the view model is built only once the activity can resolve string
     * resources.
     */
    private val viewModel: Lazy<OnboardingViewModel> = lazy {
        ViewModelProvider(this, ErrorViewModelFactory {
            OnboardingViewModel(OnboardingAnalytics(getString(AppStrings.onboardingScreenName)))
        })[OnboardingViewModel::class.java]
    }

    override fun getViewModel(): OnboardingViewModel = viewModel.value

    override fun onSessionSuccess(currentSession: SessionState) {
        setScreenContent(false, false, currentSession = currentSession, style = ScreenStyle.PRIMARY) {
            // Every action is tracked before any navigation, so the event is recorded even when
            // the activity finishes.
            OnboardingScreen(onActionPerformed = {
                when (it) {
                    is OnboardingAction.Next -> getViewModel().trackAction(it.label)
                    is OnboardingAction.GoToHome -> {
                        getViewModel().trackAction(it.label)
                        startActivity(
                            Intent(
                                this@OnboardingActivity,
                                MainActivity::class.java
                            ).apply {
                                // CLEAR_TOP reuses an existing main activity in the task and drops
                                // the screens above it instead of stacking a new copy.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                        )
                        // Finishing keeps onboarding out of the back stack once the user has
                        // reached home.
                        finish()
                    }

                    is OnboardingAction.Close -> {
                        getViewModel().trackAction(it.label)
                        finish()
                    }

                    is OnboardingAction.Back -> getViewModel().trackAction(it.label)
                }
            }, onScreenOpened = { sectionName -> getViewModel().trackSection(sectionName) })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class teardown so release sees the activity fully destroyed.
        ActivityCleanup.release(this)
    }

}
