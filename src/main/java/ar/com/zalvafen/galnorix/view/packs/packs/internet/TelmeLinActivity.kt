/*
 * Shows the internet packs for a mobile service. onSessionBlocked screens out non-mobile sessions,
 * stores the chosen service and country code in the view model, then calls renderSession to build
 * the Compose screen. Callbacks from the screen feed packs back into the view model. They offer a
 * survey when a best-deal pack appears, and send a clicked pack either to the pack flow or to the
 * payment method screen, depending on its availability.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.internet

import ar.com.zalvafen.galnorix.view.packs.PacksNavigator
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import app.remoteconfig.RemoteConfigFlag
import app.telmelin.screens.TelmeLinScreen
import app.viewmodel2.TelmeLinViewModel
import app.lifecycle.isFeatureAvailable
import resources.R
import app.model.MobileService
import session.UserSession
import app.pririmex.PririmexManager
import app.pririmex.PririmexWrapper

/**
 * {@link LightBaseActivity} that renders the internet packs available for a mobile service.
 */
@AndroidEntryPoint
class TelmeLinActivity : Hilt_TelmeLinActivity() {

    companion object {
        /**
         * The intent carries no extras, because the service to show is taken from the session in
         * onSessionBlocked.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TelmeLinActivity::class.java)
        }
    }

    /**
     * The viewModels() delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    override val viewModel: TelmeLinViewModel by viewModels()

    /**
     * Any non-mobile service shows the default screen and returns early, so the view model never
     * gets a selected service for it.
     */
    override fun onSessionBlocked(currentSession: UserSession) {
        // Only mobile services are handled by this screen.
        val mobileService = currentSession.service as? MobileService ?: let {
            showDefaultScreen()
            return
        }

        // The selected service is set before renderSession, whose purchase callbacks read
        // viewModel.selectedMobileService.
        viewModel.selectService(mobileService, currentSession.postLogin.getCountryCode())
        renderSession(currentSession)
    }

    /**
     * Wires the screen's callbacks to the view model and navigation, then records the screen view
     * and sets the title.
     */
    private fun renderSession(session: UserSession) {
        showBaseScreen(
            session = session,
            content = {
                TelmeLinScreen(
                    telmeLinUiState = viewModel.getUiState(),
                    highlighted = isFeatureAvailable(RemoteConfigFlag.SHOW_FREE_UNITS_PACKS_CARDS),
                    lightBaseActions = { handleLightBaseActions(it) },
                    onPacksLoaded = { listOfPacks ->
                        viewModel.cachePacks(listOfPacks)
                        if (listOfPacks.any { it.isBestDeal }) {
                            // The callback logs the survey id and flow joined by one space, such
                            // as "42 flowName".
                            PririmexManager.showSurvey(
                                this@TelmeLinActivity,
                                PririmexWrapper(
                                    contextMarket = session.postLogin.mobileService?.market,
                                    currentServiceId = viewModel.selectedMobileService.serviceId,
                                    surveyInterceptId = "mobile_transactional_adhoc",
                                ),
                            ) { surveyId, flow ->
                                viewModel.logMessage("$surveyId $flow")
                            }
                        }
                    },
                    onPackClicked = { position, pack, listOfPacks ->
                        viewModel.cachePacksForService(position, listOfPacks)
                        if (pack.available) {
                            // This branch runs only for available packs, so pack.available is
                            // always true here. The account id travels as the flow argument.
                            PacksNavigator.startZenvaDor(
                                this@TelmeLinActivity,
                                viewModel.selectedMobileService.market,
                                pack.available,
                                pack.id,
                                pack.paymentMethod,
                                flow = viewModel.getAccountId(),
                            )
                        } else {
                            // Unavailable packs go to payment method selection under the fixed
                            // flow key "FLOW_BUY_PACK", after the click position has been cached.
                            PacksNavigator.startPaymentMethodScreen(
                                this@TelmeLinActivity,
                                "FLOW_BUY_PACK",
                                pack.paymentMethod
                            )
                        }
                    },
                    trackEmptyState = { viewModel.logError(it) },
                )
            },
        )
        // These run once per renderSession call, after showBaseScreen, and not on each
        // recomposition of the content.
        viewModel.trackScreen()
        viewModel.setScreenTitle(getString(R.string.internet_packs_title))
    }
}
