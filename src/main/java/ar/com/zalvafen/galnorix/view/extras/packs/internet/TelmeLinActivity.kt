/*
 * Shows the internet packs screen for a mobile profile and routes each user action from it to
 * purchase, payment or tracking. Once the session arrives, the profile and supported packs go to
 * the view model, loading starts, and a composable screen is shown that reads viewModel.uiState.
 * The screen reports back through callbacks: a changed pack list triggers tracking and possibly a
 * survey, a chosen pack leads to buying or to payment, and tab changes go to the view model.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.internet

import account.MobileProfile
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.view.extras.navigateToBuyPack
import ar.com.zalvafen.galnorix.view.extras.navigateToPaymentMethod
import config.FeatureFlags
import extensions.supportedPacks
import features.Feature
import internetpacksui.TelmeLinScreen
import resources.R
import session.Session
import tracking.Segment
import tracking.SurveyInfo
import viewmodel.InternetPacksViewModel

class TelmeLinActivity : Hilt_TelmeLinActivity() {

    override val viewModel: InternetPacksViewModel by viewModels()

    private fun showTelmeLin(currentSession: Session) {
        // Loading starts before the screen is shown, and its results reach the screen only through
        // viewModel.uiState.
        viewModel.loadPacks(currentSession.profile.identifier)
        showScreen(
            session = currentSession,
            content = {
                TelmeLinScreen(
                    context = viewModel.uiState,
                    showBestDealPack = FeatureFlags.isEnabled(Feature.SHOW_FREE_UNITS_PACKS_CARDS),
                    onUiStateChanged = { dispatchUiState(it) },
                    onBestDealChanged = { listOfPacks ->
                        viewModel.trackPacksLoaded(listOfPacks)
                        // The survey is only offered when a best deal pack is listed
                        if (listOfPacks.any { it.isBestDeal }) {
                            // The orderId comes from the session's mobile profile and may be null,
                            // while msisdn comes from the view model.
                            Segment.showSurvey(
                                context = this,
                                info = SurveyInfo(
                                    orderId = currentSession.postLogin.mobileProfile?.lineNumber,
                                    msisdn = viewModel.msisdn,
                                    flow = "mobile_transactional_adhoc"
                                ),
                                reviewAlertDialog = { surveyId, flow -> viewModel.submitSurveyExtras(surveyId, flow) }
                            )
                        }
                    },
                    onActionPerformed = { index, pack, listOfPacks ->
                        viewModel.onPackSelected(index, listOfPacks)
                        if (pack.available) {
                            // An available pack goes straight to purchase with the line number,
                            // the pack id and amountNeeded. An unavailable one instead opens
                            // payment-method selection under flow "FLOW_BUY_PACK", with the pack's
                            // own payment method.
                            navigateToBuyPack(
                                activity = this,
                                orderId = viewModel.mobileProfile.lineNumber,
                                extrasId = pack.id,
                                amountNeeded = viewModel.amountNeeded
                            )
                        } else
                            navigateToPaymentMethod(
                                activity = this,
                                flow = "FLOW_BUY_PACK",
                                paymentMethod = pack.paymentMethod
                            )

                    },
                    dispatchUiState = { viewModel.onTabSelected(it) },
                )
            }
        )
        // Screen-view tracking and the screen name are set once per showTelmeLin call, after the
        // content has been registered.
        viewModel.trackScreenView()
        viewModel.setScreenName(getString(R.string.extras_internet_tab_title))
    }

    /**
     * Any profile that is not a MobileProfile finishes with a service error, and no packs are
     * loaded.
     */
    override fun init(currentSession: Session) {
        (currentSession.profile as? MobileProfile)?.let {
            // The profile and its supported packs must be set before showTelmeLin, which
            // loads packs by the profile identifier.
            viewModel.setProfile(it, supportedPacks(currentSession.postLogin))
            showTelmeLin(currentSession)
        } ?: run { finishWithResultServiceError() }
    }

    companion object {
        /**
         * The intent carries no extras; all data comes from the Session later passed to init.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TelmeLinActivity::class.java)
        }
    }

}
