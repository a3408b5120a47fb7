/*
 * Shows the fixed-price Wi-Fi pass pack list in Compose once a session arrives, and sends the
 * user's choices on to other screens. onSessionSuccess accepts only a MobileAccount and hands it,
 * with the mapped customer info, to the view model. init then sets the line id, installs the
 * screen and starts loading data, in that order. A pack click is tracked first. An available pack
 * then starts the purchase flow, and any other pack shows its payment-method info. The FAQ and
 * onTelmeLinClick callbacks each open their own activity.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice

import account.MobileAccount
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.extras.showPaymentMethodInfo
import ar.com.zalvafen.galnorix.view.extras.startZenvaDor
import customer.mapCustomerInfo
import dagger.hilt.android.AndroidEntryPoint
import links.LinkKey
import links.LinkProvider
import session.Session
import viewmodel.FixedPriceWifiPassViewModel
import wifipass.FixedPriceWifiPassScreen

@AndroidEntryPoint(LightBaseActivity::class)
class FixedPriceWifiPassActivity : Hilt_FixedPriceWifiPassActivity() {

    override val viewModel: FixedPriceWifiPassViewModel by viewModels()

    /**
     * If the account is null or not a MobileAccount, the safe cast fails and handleSessionError
     * runs, so init is reached only after setSessionData.
     */
    override fun onSessionSuccess(currentSession: Session) {
        (currentSession.getAccount() as? MobileAccount)?.let { user ->
            viewModel.setSessionData(user, mapCustomerInfo(currentSession.getCustomer()))
            init(currentSession)
        } ?: kotlin.run { handleSessionError() }
    }

    private fun init(
        currentSession: Session,
    ) {

        // The line id is stored before the content is set and before loadData runs at the end of
        // init.
        viewModel.setLineId(currentSession.getAccount().getLineId())
        setComposeContent(currentSession = currentSession) {
            FixedPriceWifiPassScreen(
                uiState = viewModel.getUiState(),
                dispatch = { handleBaseAction(it) },
                onPacksLoaded = { listOfPacks -> viewModel.setPacks(listOfPacks) },
                onPackClick = { position, pack, listOfPacks ->
                    viewModel.trackPackClick(position, listOfPacks)

                    if (pack.available) {
                        startZenvaDor(
                            context = this,
                            subscriberId =
                            viewModel.getLine().getSubscriberId(),
                            packId = pack.id,
                            flowFrom = viewModel.getFlow()
                        )
                    } else {
                        // Unavailable packs pass the fixed flow name "FLOW_BUY_PACK" instead of
                        // viewModel.getFlow(), which the available branch uses.
                        showPaymentMethodInfo(
                            context = this,
                            flowFrom = "FLOW_BUY_PACK",
                            paymentMethod = pack.paymentMethod
                        )
                    }
                },
                onFaqClick = { openFaq() },
                onTelmeLinClick = { openTelmeLin() },
            )
        }
        // Loading starts only after setComposeContent has been called with the screen.
        viewModel.loadData()
    }

    /**
     * The FAQ URL is resolved through LinkProvider with WIFI_PASS_FAQS and opened in the shared
     * web view activity.
     */
    fun openFaq() {
        startActivity(
            GalnorixWebViewActivity.createIntent(
                context = this,
                url = LinkProvider.getUrl(this, LinkKey.WIFI_PASS_FAQS)
            )
        )
    }

    private fun openTelmeLin() {
        startActivity(
            FixedPriceTelmeLinActivity.createIntent(this)
        )
    }

    companion object {
        fun createIntent(
            context: Context,
        ): Intent = Intent(
            context,
            FixedPriceWifiPassActivity::class.java
        )
    }
}
