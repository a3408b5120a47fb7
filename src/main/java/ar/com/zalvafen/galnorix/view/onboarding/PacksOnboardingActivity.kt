/*
 * Shows the packs onboarding to mobile lines whose market is not prepaid, then hands over to
 * PacksFixedPriceActivity. onSessionSuccess asks the view model for the onboarding by key and
 * renders PacksOnboardingContent from its state; content events go through handleAction and screen
 * actions go to the base class's handleLightBaseActions. Finishing, skipping, a content error and
 * the back button all lead to completeOnboardingAndProceed, while the seen flag is stored as soon
 * as the onboarding is presented.
 */
package ar.com.zalvafen.galnorix.view.onboarding

import app.offline.ScreenAction
import analytics2.AnalyticsTracker as OnboardingTracker
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.PacksFixedPriceActivity
import cleanup.releaseResources
import datastore.proto.setPacksOnboardingSeen
import kotlinx.coroutines.launch
import model.MobileService
import app.model.OnboardingEvent
import onboarding.OnboardingRepositoryImpl
import onboardingui.PacksOnboardingContent
import app.onboarding2.OnboardingViewModel
import app.onboarding.OnboardingService
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.BaseViewModelFactory2

class PacksOnboardingActivity : LightBaseActivity() {
    override val viewModel by lazy { createViewModel(this) }

    companion object {
        private fun createViewModel(activity: PacksOnboardingActivity): OnboardingViewModel =
            ViewModelProvider(activity, BaseViewModelFactory2 { buildViewModel(activity) })[OnboardingViewModel::class.java]

        private fun buildViewModel(activity: PacksOnboardingActivity): OnboardingViewModel =
            OnboardingViewModel(
                interactor = OnboardingTracker(activity.getString(StringResourceIds.packsOnboarding)),
                onboardingModel = OnboardingRepositoryImpl(OnboardingService())
            )

        @Composable
        private fun PacksOnboardingActivity.onboardingContent() {
            // Filled by the getOnboarding request made in onSessionSuccess before this content is
            // shown.
            val state = viewModel.state

            PacksOnboardingContent(
                state = state,
                onEvent = { action -> handleAction(this, action) },
                onScreenAction = { action -> onPackSelected(this, action) }
            )
        }

        private fun handleAction(activity: PacksOnboardingActivity, action: OnboardingEvent) {
            when (action) {
                is OnboardingEvent.OnNextButtonClick -> {
                    activity.viewModel.trackInteraction(action.buttonName)
                }
                is OnboardingEvent.OnFinishButtonClick -> {
                    activity.viewModel.trackInteraction(action.buttonName)
                    activity.completeOnboardingAndProceed()
                }
                is OnboardingEvent.OnSkipButtonClick -> {
                    activity.viewModel.trackInteraction(action.buttonName)
                    activity.completeOnboardingAndProceed()
                }
                is OnboardingEvent.OnStepIndicatorClick -> {
                    activity.viewModel.trackInteraction(action.positionClick)
                }
                is OnboardingEvent.OnGetContentError -> {
                    // A failure to load content proceeds straight to the packs screen without
                    // tracking any interaction.
                    activity.completeOnboardingAndProceed()
                }
                is OnboardingEvent.OnOnboardingPresented -> {
                    val title = activity.getString(StringResourceIds.packsOnboardingTitle)
                    activity.viewModel.trackOnboardingScreen(title, action.message)

                    // The flag is stored on presentation rather than on completion, so it is
                    // already set however the user leaves; the write runs in lifecycleScope and is
                    // cancelled if the activity is destroyed first.
                    activity.lifecycleScope.launch {
                        setPacksOnboardingSeen(activity, true)
                    }
                }
            }
        }

        private fun onPackSelected(activity: PacksOnboardingActivity, action: ScreenAction) {
            activity.handleLightBaseActions(action)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this

        // Registered with this activity as lifecycle owner, so the callback is removed on destroy;
        // while enabled it replaces the default back behaviour, turning back into completing the
        // onboarding.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    super.handleOnBackCancelled()

                    handleBackPress(activity)
                }
            }
        )
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val serviceInfo = currentSession.serviceInfo

        // The packs onboarding is only shown for mobile lines that are not prepaid
        when {
            // Any other service, or a market equal to "prepago" exactly, matches no branch, so no
            // onboarding is requested and showBaseScreen is never called.
            serviceInfo is MobileService && serviceInfo.market != "prepago" -> {
                // The content is requested before the screen is built, so the composable reads
                // state for this key.
                viewModel.getOnboarding("onboarding-packs-abono")

                showBaseScreen {
                    onboardingContent()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        releaseResources(this)
    }

    private fun handleBackPress(activity: PacksOnboardingActivity) {
        activity.completeOnboardingAndProceed()
    }

    fun completeOnboardingAndProceed() {
        lifecycleScope.launch {
            // startActivity and finish run together in one lifecycleScope coroutine; finish
            // follows so pressing back on the packs screen does not return here.
            startActivity(PacksFixedPriceActivity.INTENT_FACTORY.createIntent(context = this@PacksOnboardingActivity))

            finish()
        }
    }
}
