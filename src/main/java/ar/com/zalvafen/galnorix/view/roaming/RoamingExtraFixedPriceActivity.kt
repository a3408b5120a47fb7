/*
 * Hosts the roaming extras screen for fixed-price packs and follows the same flow as the prepaid
 * variant. A resolved session with a logged-in user primes the view model with the account and
 * current line, then composes the screen; any other state shows the error screen. Actions from the
 * screen come back through handlePackAction. That method tracks each one and opens the FAQ web
 * view, the purchase error screen, home, or RoamingPackConfirmationActivity. A deep-link origin
 * flag on the incoming intent is passed on to the confirmation screen.
 */
package ar.com.zalvafen.galnorix.view.roaming

import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethod
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.extras.packs.confirmation.ExtrasPurchaseErrorActivity
import dagger.hilt.android.AndroidEntryPoint
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.res.StringResourceIds as Strings
import roamingui.FixedPricePackAction
import roamingui.RoamingExtraFixedPriceScreen
import session.UserSession
import sessionstate.LoggedInState
import viewmodels.RoamingExtraFixedPriceViewModel

@AndroidEntryPoint
class RoamingExtraFixedPriceActivity : Hilt_RoamingExtraFixedPriceActivity() {

    override val viewModel: RoamingExtraFixedPriceViewModel by viewModels()

    /**
     * Anything other than LoggedInState ends in showErrorScreen, since initView needs the
     * logged-in state to find the current line.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        when (val state = currentSession.state()) {
            is LoggedInState -> initView(state, currentSession)
            else -> showErrorScreen()
        }
    }

    /**
     * The view model gets the account and line before the content lambda is handed to
     * showBaseScreen, so the screen never reads state without them.
     */
    private fun initView(loggedIn: LoggedInState, currentSession: UserSession) {
        viewModel.setSessionInfo(currentSession.account)
        viewModel.setLine(loggedIn.currentLine())

        showBaseScreen(
            title = getString(Strings.roamingExtraTitle),
            session = currentSession
        ) {
            // The state is read inside the lambda rather than captured once, so each run of the
            // content uses the view model's current state.
            val paymentState = viewModel.uiState()
            RoamingExtraFixedPriceScreen(
                state = paymentState,
                loggedIn = loggedIn,
                onEvent = ::handleLightBaseActions,
                onPackAction = ::handlePackAction
            )
        }
    }

    /**
     * The confirmation screen receives only the offer id. If the incoming intent has the deep-link
     * extra at all, the forwarded intent carries true, whatever the original value was.
     */
    fun startFixedPricePurchase(offer: ExtraFixedPriceDetail) {
        val intent = RoamingPackConfirmationActivity.createIntent(this, offer.id)
        if (getIntent().hasExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall")) {
            intent.putExtra("ar.com.zalvafen.galnorix.view.LoginRoutingActivity.comesFromDeepLinkCall", true)
        }
        startActivity(intent)
        viewModel.onPurchaseStarted()
    }

    /**
     * Payment method CREDIT yields error code 105, and every other method yields 107.
     */
    private fun showPaymentError(paymentMethod: PaymentMethod) {
        startActivity(
            ExtrasPurchaseErrorActivity.newIntent(
                context = this,
                // the error origin depends on the payment method of the pack
                errorCode = if (paymentMethod == PaymentMethod.CREDIT) 105 else 107
            )
        )
    }

    fun handlePackAction(packAction: FixedPricePackAction) {
        when (packAction) {
            FixedPricePackAction.OpenFaq -> {
                viewModel.trackUiInteraction(getString(Strings.roamingFaqLabel))
                startActivity(
                    GalnorixWebViewActivity.createIntent(
                        context = this,
                        url = WebViewUrls.buildSectionUrl(this, WebViewSection.ROAMING_FAQ)
                    )
                )
            }

            is FixedPricePackAction.PacksShown -> viewModel.trackPacksShown(
                packAction.packs,
                packAction.section,
                getString(Strings.packsTrackingLabel)
            )

            is FixedPricePackAction.PackSelected -> {
                viewModel.trackPackSelected(packAction.pack, packAction.section, getString(Strings.packsTrackingLabel))
                // Tracking happens before the availability check, so unavailable packs are still
                // recorded as selected, though only available ones reach selectPack.
                if (!packAction.pack.available) {
                    showPaymentError(packAction.pack.paymentMethod)
                } else {
                    viewModel.selectPack(packAction.pack, packAction.selection)
                }
            }

            is FixedPricePackAction.TrackClick -> viewModel.trackAction(packAction.action, packAction.label)

            is FixedPricePackAction.ExitToHome -> {
                // Start home, track the exit, then call finish() so this activity leaves the back
                // stack.
                goHome()
                viewModel.trackAction(packAction.action, packAction.label)
                finish()
            }

            is FixedPricePackAction.BuyPack -> {
                // The purchase click is tracked before the confirmation screen is started and
                // before the view model is told the purchase began.
                viewModel.trackPurchaseClick(packAction.section, getString(Strings.purchaseTrackingLabel))
                startFixedPricePurchase(packAction.pack)
            }

            is FixedPricePackAction.SelectOption -> viewModel.selectOption(packAction.option)
        }
    }

}
