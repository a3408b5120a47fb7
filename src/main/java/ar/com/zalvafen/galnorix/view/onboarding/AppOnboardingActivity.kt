/*
 * Presents a themed onboarding carousel once the base activity reports a session, with the palette
 * picked from a country carried in the launching intent. createIntent writes that country under a
 * string key that onSessionSuccess reads back, so both literals must stay equal. Every carousel
 * event goes to the view model for tracking; finishing or skipping closes the activity with
 * RESULT_OK, while a content error leaves it open.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import analytics2.AnalyticsTracker as OnboardingTracker
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import cleanup.releaseResources
import commons.view.components.CarouselComponent
import commons.view.components.HeaderStyle
import app.model.OnboardingEvent
import onboarding.OnboardingRepositoryImpl
import app.onboarding2.OnboardingViewModel
import app.onboarding.OnboardingService
import app.res.StringResourceIds
import session.UserSession
import app.theme.ThemePalettes
import app.viewmodel.BaseViewModelFactory2

class AppOnboardingActivity : LightBaseActivity() {
    /**
     * Resolved on first access, so the provider and the getString call in buildViewModel run only
     * once the activity is in use.
     */
    override val viewModel by lazy { createViewModel(this) }

    companion object {
        fun createIntent(context: Context, country: String): Intent =
            Intent(context, AppOnboardingActivity::class.java).apply {
                putExtra("onboarding_country_key", country)
                // Assigning flags replaces any set earlier; CLEAR_TOP removes activities above an
                // existing instance of this one in the task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

        private fun createViewModel(activity: AppOnboardingActivity): OnboardingViewModel =
            ViewModelProvider(activity, BaseViewModelFactory2 { buildViewModel(activity) })[OnboardingViewModel::class.java]

        private fun buildViewModel(activity: AppOnboardingActivity): OnboardingViewModel =
            OnboardingViewModel(
                interactor = OnboardingTracker(activity.getString(StringResourceIds.appOnboarding)),
                onboardingModel = OnboardingRepositoryImpl(OnboardingService())
            )

        @Composable
        private fun AppOnboardingActivity.onboardingContent(country: String?) {
            val scheme = ThemePalettes.schemeFor(country)

            CarouselComponent(
                content = scheme,
                actions = { action ->
                    when (action) {
                        is OnboardingEvent.OnNextButtonClick -> {
                            viewModel.trackInteraction(action.buttonName)
                        }
                        is OnboardingEvent.OnFinishButtonClick -> {
                            viewModel.trackInteraction(action.buttonName)
                            // The result is set before finish so the caller receives RESULT_OK;
                            // skip does the same, so the caller cannot tell the two apart by
                            // result code.
                            setResult(RESULT_OK)
                            finish()
                        }
                        is OnboardingEvent.OnSkipButtonClick -> {
                            viewModel.trackInteraction(action.buttonName)
                            setResult(RESULT_OK)
                            finish()
                        }
                        is OnboardingEvent.OnStepIndicatorClick -> {
                            viewModel.trackInteraction(action.positionClick)
                        }
                        is OnboardingEvent.OnOnboardingPresented -> {
                            val title = getString(StringResourceIds.appOnboarding)
                            viewModel.trackOnboardingScreen(title, action.message)
                        }
                        // Ignored: the activity stays open and nothing is tracked.
                        OnboardingEvent.OnGetContentError -> Unit
                    }
                }
            )
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Null when the activity is started without createIntent; it is passed unchanged to
        // schemeFor.
        val country = intent.getStringExtra("onboarding_country_key")

        showBaseScreen(
            session = currentSession,
            showBackButton = false
        ) {
            onboardingContent(country)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        releaseResources(this)
    }
}
