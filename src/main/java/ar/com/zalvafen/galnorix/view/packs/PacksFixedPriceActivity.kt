/*
 * Shows fixed-price packs to mobile-service users whose market is not "prepago". The ViewModel is
 * obtained through viewModels(). onSessionSuccess fetches packs by service id, sets the Compose
 * content with the ViewModel's state and two callbacks, then tracks the screen. User actions from
 * the screen come back through handleUiAction, which turns each one into a ViewModel call. Two of
 * those actions, RTD banner clicks and onboarding links, also navigate to another activity.
 */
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

    /**
     * Resolved through the activity's default factory, which the entry-point annotation lets Hilt
     * supply, and kept in the activity's store across configuration changes.
     */
    override val viewModel: PacksFixedPriceViewModel by viewModels()

    /**
     * Because the companion is named INTENT_FACTORY, callers can write either
     * PacksFixedPriceActivity.createIntent or PacksFixedPriceActivity.INTENT_FACTORY.createIntent.
     */
    companion object INTENT_FACTORY {

        @Composable
        private fun Content(activity: PacksFixedPriceActivity, currentSession: UserSession) {
            // The state is read through getState on each composition, while postLogin is the value
            // captured from the session passed to onSessionSuccess.
            PacksFixedPriceScreen(
                packsFixedPriceUiState = activity.viewModel.getState(),
                postLogin = currentSession.postLogin,
                onPacksFixedPriceScreenActions = { action -> activity.handleUiAction(action) },
                lightBaseActions = { action -> activity.handleLightBaseActions(action) }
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
                viewModel.showMessage(
                    message = getString(StringResourceIds.creditBannerMessage),
                    credit = action.credit
                )
            }

            is PacksFixedPriceAction.OnRtdPackBannerClicked -> {
                // The offer is confirmed before navigating, and its id becomes the packId for the
                // payment selector.
                viewModel.confirmOffer(action.rtdOffer)
                navigateToPaymentSelector(action.rtdOffer.id)
            }

            is PacksFixedPriceAction.OnRtdPackBannerSeen -> {
                // Seeing a banner only selects the offer; a purchase path starts only on a click.
                viewModel.selectOffer(action.rtdOffer)
            }

            is PacksFixedPriceAction.OnTrackCardClick -> {
                viewModel.selectElement(action.packsFixedPriceElement, action.section)
            }

            is PacksFixedPriceAction.OnOnboardingLinkClicked -> {
                // The message text comes from a resource and is paired with the clicked element
                // before the onboarding screen opens.
                viewModel.showElementMessage(action.element, getString(StringResourceIds.onboardingLinkMessage))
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
                packId = offerId,
                isRtd = true // This is an RTD offer FLOW
            )
        )
    }

    // endregion

    override fun onSessionSuccess(currentSession: UserSession) {
        val currentService = currentSession.currentService
        // This is false for any non-mobile service and for a MobileService whose market is exactly
        // "prepago"; for example, a "prepago" line gets the default screen.
        val notPrepaid =
            currentService is MobileService && currentService.market != "prepago"
        val isNotGenericError = notPrepaid
        when {
            isNotGenericError -> {
                // The fetch starts before the content is set, so the screen may first render a
                // state without packs.
                viewModel.fetchPacks(currentSession.currentService.serviceId)

                startBaseScreenContent(
                    true,
                    currentSession = currentSession,
                    content = { Content(this, currentSession) },
                )

                // The screen is tracked only on the success branch, after the content is in place.
                viewModel.trackScreen()
            }
            else -> { showDefaultScreen() }
        }
    }

}
