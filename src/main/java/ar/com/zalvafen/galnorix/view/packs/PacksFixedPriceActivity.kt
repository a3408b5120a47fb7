package ar.com.zalvafen.galnorix.view.packs

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.onboarding.PacksOnboardingActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPricePaymentSelectorActivity
import dagger.hilt.android.AndroidEntryPoint
import fixedprice.viewmodel.PacksFixedPriceViewModel
import model.MobileService
import app.res.StringResourceIds
import session.UserSession
import app.packs.fixedprice.PacksFixedPriceAction
import app.packs.fixedprice.PacksFixedPriceScreen

@AndroidEntryPoint
class PacksFixedPriceActivity : Hilt_PacksFixedPriceActivity() {

    override val viewModel3: PacksFixedPriceViewModel by viewModels()

    companion object {

        @Composable
        private fun Content(activity: PacksFixedPriceActivity, currentSession: UserSession) {
            PacksFixedPriceScreen(
                state = activity.viewModel3.state,
                postLogin = currentSession.postLogin,
                onAction = { action -> activity.handleUiAction(action) },
                onDialog = { action -> activity.handleLightBaseActions(action) }
            )
        }

        /**
         * Creates an Intent to open the fixed price packs screen.
         * @param context Context needed to start a new Activity.
         */
        fun createIntent(context: Context) = Intent(context, PacksFixedPriceActivity::class.java)
    }


    /**
     * Responds to user actions from the UI, updating the ViewModel's state.
     */
    fun handleUiAction(action: PacksFixedPriceAction) {
        when (action) {
            is PacksFixedPriceAction.OnCreditBannerShown -> {
                viewModel3.showMessage(
                    message = getString(StringResourceIds.creditBannerMessage),
                    credit = action.credit
                )
            }

            is PacksFixedPriceAction.OnRtdPackBannerClicked -> {
                // The offer is confirmed before navigating, so the selection is recorded even if
                // the next screen fails to open.
                viewModel3.confirmOffer(action.rtdOffer)
                navigateToPaymentSelector(action.rtdOffer.id)
            }

            is PacksFixedPriceAction.OnRtdPackBannerSeen -> {
                viewModel3.selectOffer(action.rtdOffer)
            }

            is PacksFixedPriceAction.OnTrackCardClick -> {
                viewModel3.selectElement(action.packsFixedPriceElement, action.section)
            }

            is PacksFixedPriceAction.OnOnboardingLinkClicked -> {
                // The message is tracked before leaving, while this screen is still in front.
                viewModel3.showElementMessage(action.element, getString(StringResourceIds.onboardingLinkMessage))
                navigateToOnboarding()
            }
        }
    }

    // region Navigation

    fun navigateToOnboarding() {
        startActivity(
            Intent(this, PacksOnboardingActivity::class.java)
        )
    }

    fun navigateToPaymentSelector(offerId: String) {
        startActivity(
            FixedPricePaymentSelectorActivity.createIntent(
                context = this,
                offerId = offerId,
                isRtd = true // This is an RTD offer FLOW
            )
        )
    }

    // endregion

    override fun onSessionSuccess(currentSession: UserSession) {
        val currentService = currentSession.currentService
        // Only non-prepaid mobile services qualify; a prepaid market or a non-mobile service shows
        // the default screen.
        val notPrepaid =
            currentService is MobileService && currentService.market != "prepago"
        val isNotGenericError = notPrepaid
        when {
            isNotGenericError -> {
                // Fetching starts before the content is set, so the screen renders from the
                // loading state.
                viewModel3.fetchPacks(currentSession.currentService.serviceId)

                startBaseScreenContent(
                    true,
                    currentSession = currentSession,
                    content = { Content(this, currentSession) },
                )

                // Screen tracking runs only after content is shown, and only for qualifying
                // services.
                viewModel3.trackScreen()
            }
            else -> { showDefaultScreen() }
        }
    }

}
