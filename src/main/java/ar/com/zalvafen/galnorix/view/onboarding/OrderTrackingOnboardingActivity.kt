/*
 * Shows an onboarding carousel in the alternate palette ahead of the order-tracking web page.
 * Finishing or skipping goes through navigateToOrderTracking, which stores that the onboarding was
 * seen, opens GalnorixWebViewActivity on the order-tracking section URL and then closes this
 * activity. Unlike the app onboarding it reads no intent extras and sets no result, and the view
 * model it gets from a ViewModelProvider factory is used only for tracking.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import analytics2.AnalyticsTracker as OnboardingTracker
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import cleanup.releaseResources
import commons.view.components.CarouselComponent
import datastore.proto.setOrderTrackingOnboardingSeen
import kotlinx.coroutines.launch
import app.model.OnboardingEvent
import onboarding.OnboardingRepositoryImpl
import app.onboarding2.OnboardingViewModel
import app.onboarding.OnboardingService
import app.res.StringResourceIds
import session.UserSession
import app.theme.ThemePalettes
import app.viewmodel.BaseViewModelFactory2
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls

class OrderTrackingOnboardingActivity : LightBaseActivity() {
    override val viewModel by lazy { createViewModel(this) }

    companion object {
        private fun createViewModel(activity: OrderTrackingOnboardingActivity): OnboardingViewModel =
            ViewModelProvider(activity, BaseViewModelFactory2 { buildViewModel(activity) })[OnboardingViewModel::class.java]

        private fun buildViewModel(activity: OrderTrackingOnboardingActivity): OnboardingViewModel =
            OnboardingViewModel(
                interactor = OnboardingTracker(activity.getString(StringResourceIds.orderTrackingOnboarding)),
                onboardingModel = OnboardingRepositoryImpl(OnboardingService())
            )

        @Composable
        private fun OrderTrackingOnboardingActivity.onboardingContent() {
            val scheme = ThemePalettes.getAlternateScheme()

            CarouselComponent(
                content = scheme,
                actions = { action ->
                    when (action) {
                        is OnboardingEvent.OnNextButtonClick -> {
                            viewModel.trackInteraction(action.buttonName)
                        }
                        is OnboardingEvent.OnFinishButtonClick -> {
                            viewModel.trackInteraction(action.buttonName)
                            // Finish and skip end the same way, leaving through the web view
                            // rather than returning a result.
                            navigateToOrderTracking()
                        }
                        is OnboardingEvent.OnSkipButtonClick -> {
                            viewModel.trackInteraction(action.buttonName)
                            navigateToOrderTracking()
                        }
                        is OnboardingEvent.OnStepIndicatorClick -> {
                            viewModel.trackInteraction(action.positionClick)
                        }
                        is OnboardingEvent.OnGetContentError -> Unit
                        is OnboardingEvent.OnOnboardingPresented -> {
                            val title = getString(StringResourceIds.orderTrackingOnboardingTitle)
                            viewModel.trackOnboardingScreen(title, action.message)
                        }
                    }
                }
            )
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Uses the showBaseScreen defaults, unlike the app onboarding, which passes the session
        // and hides the back button.
        showBaseScreen {
            onboardingContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        releaseResources(this)
    }

    fun navigateToOrderTracking() {
        // The three steps run in order in one lifecycleScope coroutine, which is cancelled when
        // the activity is destroyed: the seen flag is written first, then the web view is started,
        // then this activity finishes.
        lifecycleScope.launch {
            setOrderTrackingOnboardingSeen(this@OrderTrackingOnboardingActivity, true)

            startActivity(
                GalnorixWebViewActivity.INTENT_FACTORY.createIntent(
                    context = this@OrderTrackingOnboardingActivity,
                    url = WebViewUrls.buildSectionUrl(
                        context = this@OrderTrackingOnboardingActivity,
                        section = WebViewSection.ORDER_TRACKING_VIEW
                    )
                )
            )

            // Finishing removes the onboarding from the back stack, so going back from the web
            // view does not show it again.
            finish()
        }
    }
}
