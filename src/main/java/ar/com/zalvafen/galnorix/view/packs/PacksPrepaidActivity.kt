/*
 * Shows prepaid packs for any mobile service, whatever its market. onSessionSuccess configures the
 * ViewModel with service id, market and postLogin, sets the analytics flow and starts the fetch.
 * It then sets the Compose content and tracks a message and the screen. Banner offers open
 * PacksPurchaseActivity. Entry points are resolved as deep links in a lifecycle coroutine, using a
 * LinkManager built from the ViewModel's postLogin.
 */
package ar.com.zalvafen.galnorix.view.packs

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.Offer
import ar.com.zalvafen.galnorix.view.packs.packs.confirmation.PacksPurchaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import kotlinx.coroutines.launch
import model.MobileService
import app.packs3.PacksPrepaidViewModel
import app.res.StringResourceIds
import session.UserSession
import app.packs.fixedprice.PacksPrepaidAction
import app.packs.fixedprice.PacksPrepaidScreen

@AndroidEntryPoint
class PacksPrepaidActivity : Hilt_PacksPrepaidActivity() {

    override val viewModel: PacksPrepaidViewModel by viewModels()

    companion object {

        @Composable
        private fun Content(activity: PacksPrepaidActivity) {
            // The result is read on each composition, so the screen shows whatever the ViewModel
            // holds at that moment.
            val result = activity.viewModel.result
            // The screen emits its banners and list one after another: a column stacks them.
            Column {
            PacksPrepaidScreen(
                packsPrepaidScreenUiState = result,
                lightBaseActions = { action -> activity.handleLightBaseActions(action) },
                onEntryPointClick = { action -> activity.handleNavigationAction(action) },
                onBannerRtdClick = { offer -> activity.purchaseOffer(offer) },
                trackRtdOfferOnScreen = { offer -> activity.viewModel.trackOfferClick(offer) }
            )
            }
        }
    }

    /**
     * Redirects the User to a [PacksPurchaseActivity].
     * @param offer Offer to be purchased.
     */
    fun purchaseOffer(offer: Offer) {
        // Tracking happens before navigation, and isRtd is taken from the offer itself rather than
        // fixed to true.
        viewModel.trackOfferView(offer)
        startActivity(
            PacksPurchaseActivity.createIntent(
                context = this,
                packId = offer.id,
                isRtd = offer.isRtd
            )
        )
    }

    // region Navigation

    /**
     * Navigate to the module related to the given [deepLink]
     */
    fun navigateToDeepLinkActivity(deepLink: String) {
        // Runs in lifecycleScope, so the deep-link handling is cancelled if the activity is
        // destroyed. A new LinkManager is built on every click from the postLogin set in
        // configure.
        lifecycleScope.launch {
            val linkManager = LinkManager(viewModel.postLogin)
            BannerActionHandler.handleDeeplink(this@PacksPrepaidActivity, deepLink, linkManager)
        }
    }

    /**
     * Responds to [PacksPrepaidAction] navigation actions from the UI.
     */
    fun handleNavigationAction(action: PacksPrepaidAction) {
        // Only OnEntryPointClick is handled here; banner clicks reach purchaseOffer through a
        // separate callback.
        when (action) {
            is PacksPrepaidAction.OnEntryPointClick -> {
                // The entry point's title is tracked before navigating to its deep link.
                viewModel.trackElement3(action.title)
                navigateToDeepLinkActivity(deepLink = action.deepLink)
            }
        }
    }

    // endregion

    override fun onSessionSuccess(currentSession: UserSession) {
        // Any non-mobile service gets the default screen; unlike the fixed-price flow, no market
        // is excluded.
        when (val currentService = currentSession.currentService) {
            is MobileService -> {
                // Configuration runs first, so postLogin is already set before the content exists
                // and before any entry-point click can read it.
                viewModel.configure(
                    serviceId = currentService.serviceId,
                    market = currentService.market,
                    postLogin = currentSession.postLogin,
                )
                viewModel.setFlow(getString(StringResourceIds.prepaidPacksAnalyticsFlow))
                viewModel.fetchPacksPrepaid()

                startBaseScreenContent(
                    true,
                    currentSession = currentSession,
                    content = { Content(this) },
                )

                // The tracked message is two string resources joined with no separator between
                // them.
                viewModel.trackMessage(
                    getString(StringResourceIds.prepaidPacksMessageStart) + getString(StringResourceIds.prepaidPacksMessageEnd)
                )

                // The screen is tracked last, after the message.
                viewModel.trackScreen()
            }
            else -> { showDefaultScreen() }
        }
    }
}
