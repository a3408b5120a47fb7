/*
 * Hosts the onboarding flow. Once a session exists, it renders OnboardingScreen and turns every
 * action the screen reports into a tracked interaction on the view model. Only GoToHome and Close
 * also navigate. The view model gets an analytics tracker and a repository over OnboardingService,
 * and each opened section is reported with the same onboarding string.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker as OnboardingAnalytics
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import resources.AppStrings
import fb.OnboardingScreen
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import session.SessionState
import app.onboarding.OnboardingService
import app.onboarding2.OnboardingViewModel
import cleanup.releaseResources
import onboarding.OnboardingRepositoryImpl
import wa.OnboardingAction

class OnboardingActivity : LightBaseActivity() {

    /**
     * This is lazy so that getString runs only after the activity has a context. ViewModelProvider
     * calls the factory only when no stored instance exists, so a rotation reuses the same view
     * model.
     */
    override val viewModel: OnboardingViewModel by lazy {
        ViewModelProvider(this, ErrorViewModelFactory {
            OnboardingViewModel(OnboardingAnalytics(getString(AppStrings.appOnboarding)), OnboardingRepositoryImpl(OnboardingService()))
        })[OnboardingViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        startBaseScreenContent(false, currentSession = currentSession) {
            OnboardingScreen(onActionPerformed = {
                when (it) {
                    is OnboardingAction.Next -> viewModel.trackInteraction(it.label)
                    is OnboardingAction.GoToHome -> {
                        viewModel.trackInteraction(it.label)
                        startActivity(
                            Intent(
                                this@OnboardingActivity,
                                MainActivity::class.java
                            ).apply {
                                // With CLEAR_TOP, if MainActivity is already in the task, the
                                // activities above it are removed instead of a second copy being
                                // stacked.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                        )
                        // Finishing here keeps onboarding off the back stack once home opens.
                        finish()
                    }

                    is OnboardingAction.Close -> {
                        viewModel.trackInteraction(it.label)
                        finish()
                    }

                    is OnboardingAction.Back -> viewModel.trackInteraction(it.label)
                }
            }, onScreenOpened = { sectionName -> viewModel.trackOnboardingScreen(getString(AppStrings.appOnboarding), sectionName) })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources(this)
    }

}
