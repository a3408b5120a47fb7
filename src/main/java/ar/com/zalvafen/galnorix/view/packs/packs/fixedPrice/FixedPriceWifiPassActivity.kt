/*
 * Shows the fixed-price Wi-Fi pass screen for a mobile line, reports what the user sees and taps
 * through the view model, and opens the purchase, FAQ and promotional destinations. The view model
 * is injected through Hilt. When the session arrives, the view model is given the service and
 * country code, the passes are fetched, the screen is composed and the screen view is tracked, in
 * that order. Services that are not mobile get the default screen.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.galnorix.webview.WebViewSection
import app.galnorix.webview.WebViewUrls
import app.model.MobileService
import app.res.StringResourceIds
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.common.GalnorixWebViewActivity
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import fixedprice.nightpacks.FixedPriceWifiPassScreen
import fixedprice.viewmodel.FixedPriceWifiPassViewModel
import session.UserSession

/**
 * Hilt's annotation names LightBaseActivity as the real superclass, which is reached through
 * Hilt_FixedPriceWifiPassActivity; this is what lets viewModels() obtain an injected view model.
 */
@AndroidEntryPoint(LightBaseActivity::class)
class FixedPriceWifiPassActivity : Hilt_FixedPriceWifiPassActivity() {

    override val viewModel: FixedPriceWifiPassViewModel by viewModels()

    /**
     * The fallback fires only when the cast fails, because also returns the non-null service.
     */
    override fun onSessionSuccess(currentSession: UserSession) {
        (currentSession.service as? MobileService)?.also {
            viewModel.selectService(it, currentSession.postLogin.getCountryCode())
            init(currentSession)
        } ?: run { showDefaultScreen() }
    }

    private fun init(currentSession: UserSession) {
        // Uses the id of the same session service that was passed to selectService.
        viewModel.fetchWifiPasses(serviceId = currentSession.service.serviceId)
        showBaseScreen(session = currentSession) {
            // Top banner views are reported with no credit message, while promotional banner views
            // pass their section in that slot. A pack click first reports the tapped index against
            // the whole list, then starts the purchase with the Wi-Fi pass title and the view
            // model's flow.
            FixedPriceWifiPassScreen(
                fixedPriceWifiPassUiState = viewModel.getState(),
                lightBaseActions = { handleLightBaseActions(it) },
                onTopBannerView = { message -> viewModel.showMessage(message = message, creditMessage = null) },
                onPacksLoaded = { listOfPacks -> viewModel.showPacks(listOfPacks) },
                onPromotionalBannerView = { section, message ->
                    viewModel.showMessage(message = message, creditMessage = section) },
                onPackClicked = { index, pack, listOfPacks ->
                    viewModel.showPacksWithStatus(index, listOfPacks)
                    PacksNavigator.startPurchase(this, pack, getString(StringResourceIds.wifiPassTitle), viewModel.getFlow())
                },
                onClickFaqs = {
                    openFaq()
                },
                onShowCredit = { credit ->
                    viewModel.showCreditMessage(
                        getString(StringResourceIds.creditTitle),
                        credit
                    )
                },
                onPromotionalBannerClicked = { element, message, section ->
                    viewModel.showElementMessage(element, message, section)
                    openTelmeLin()
                }
            )
        }
        viewModel.trackScreen()
    }

    private fun openTelmeLin() {
        startActivity(FixedPriceTelmeLinActivity.createIntent(this))
    }

    /**
     * Opens the Wi-Fi pass FAQ section in the in-app web view, using an address built by
     * WebViewUrls.
     */
    fun openFaq() {
        startActivity(
            GalnorixWebViewActivity.createIntent(
                this,
                url = WebViewUrls.buildSectionUrl(this, WebViewSection.WIFI_PASS_FAQS)
            )
        )
    }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, FixedPriceWifiPassActivity::class.java)
    }
}
