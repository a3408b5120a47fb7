/*
 * Hosts the fixed-offer roaming extras screen for prepaid purchases. When the session resolves, a
 * logged-in user gets a view model primed with the account and current line, and then a composed
 * screen; any other state gets the error screen. The screen sends user actions back through
 * handlePackAction. That method records analytics through the view model, then opens the FAQ web
 * view, the purchase error screen, home, or the prepaid purchase activity. A deep-link origin flag
 * on the incoming intent is passed on to the purchase flow.
 */
package ar.com.zalvafen.galnorix.view.roaming

import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity
import dagger.hilt.android.AndroidEntryPoint
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.res.StringResourceIds as Strings
import roamingui.RoamingExtraScreen
import roamingui.RoamingPackAction
import session.UserSession
import sessionstate.LoggedInState
import viewmodels.RoamingExtraViewModel

@AndroidEntryPoint
class RoamingExtraActivity : Hilt_RoamingExtraActivity() {

    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so it outlives
     * configuration changes, while Hilt supplies its dependencies.
     */
    override val viewModel: RoamingExtraViewModel by viewModels()

    /**
     * Only LoggedInState builds the screen, because initView needs it for the current line; every
     * other state ends in showErrorScreen.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        when (val state = currentSession.state()) {
            is LoggedInState -> initView(state, currentSession)
            else -> showErrorScreen()
        }
    }

    /**
     * The account and line are handed to the view model before showBaseScreen receives the
     * content, so the view model already holds them when uiState() is read.
     */
    fun initView(loggedIn: LoggedInState, currentSession: UserSession) {
        viewModel.setSessionInfo(currentSession.account)
        viewModel.setLine(loggedIn.currentLine())

        showBaseScreen(
            title = getString(Strings.roamingExtraTitle),
            session = currentSession
        ) {
            // uiState() is read inside the content lambda, so the screen takes whatever state the
            // view model holds each time this content runs.
            val paymentState = viewModel.uiState()
            RoamingExtraScreen(
                state = paymentState,
                loggedIn = loggedIn,
                onEvent = ::handleLightBaseActions,
                onPackAction = ::handlePackAction
            )
        }
    }

    private fun startPrepaidPurchase(offer: ExtraDetailPrepaid) {
        // Only the offer id travels to the purchase activity. The deep-link marker is checked for
        // presence only: whatever value the incoming extra holds, the new intent carries true.
        val intent = RoamingPrepaidZenvaDorActivity.createIntent(this, offer.id)
        if (getIntent().hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }
        startActivity(intent)
        viewModel.onPurchaseStarted()
    }

    /**
     * CREDIT maps to error code 105, and any other payment method maps to 107.
     */
    fun showPaymentError(paymentMethod: PaymentMethod) {
        startActivity(
            ExtrasPurchaseErrorActivity.newIntent(
                context = this,
                // the error origin depends on the payment method of the pack
                errorCode = if (paymentMethod == PaymentMethod.CREDIT) 105 else 107
            )
        )
    }

    fun handlePackAction(packAction: RoamingPackAction) {
        when (packAction) {
            RoamingPackAction.OpenFaq -> {
                viewModel.trackUiInteraction(getString(Strings.roamingFaqLabel))
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        context = this,
                        url = WebViewUrls.buildSectionUrl(this, WebViewSection.ROAMING_FAQ)
                    )
                )
            }

            is RoamingPackAction.PacksShown -> viewModel.trackPacksShown(
                packAction.packs,
                packAction.section,
                getString(Strings.packsTrackingLabel)
            )

            is RoamingPackAction.PackSelected -> {
                viewModel.trackPackSelected(packAction.pack, packAction.section, getString(Strings.packsTrackingLabel))
                // An unavailable pack is still tracked as selected, but the view model never
                // selects it; the user goes to the error screen instead.
                if (!packAction.pack.available) {
                    showPaymentError(packAction.pack.paymentMethod)
                } else {
                    viewModel.selectPack(packAction.pack, packAction.selection)
                }
            }

            is RoamingPackAction.TrackClick -> viewModel.trackAction(packAction.action, packAction.label)

            is RoamingPackAction.ExitToHome -> {
                // Home is started first, then the exit is tracked, and finish() removes this
                // screen so Back does not return to it.
                goHome()
                viewModel.trackAction(packAction.action, packAction.label)
                finish()
            }

            is RoamingPackAction.BuyPack -> {
                viewModel.trackPurchaseClick(packAction.section, getString(Strings.purchaseTrackingLabel))
                startPrepaidPurchase(packAction.pack)
            }

            is RoamingPackAction.SelectOption -> viewModel.selectOption(packAction.option)
        }
    }

}
