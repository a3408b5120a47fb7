/*
 * Hosts the flow-pass purchase screen. When a session arrives, a mobile service is passed to the
 * view model together with the country code. Passes are then fetched for the service id and the
 * composed screen is shown. Any other service gets the error screen. Screen callbacks store loaded
 * and clicked packs in the view model and read its flow before PacksNavigator starts the purchase.
 * The leading banner opens FixedPriceTelmeLinActivity.
 */
package ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import app.model.MobileService
import app.res.R
import app.session.UserSession
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.PacksNavigator
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import fixedprice.nightpacks.FixedPriceFlowPassScreen
import fixedprice.viewmodel.FixedPriceFlowPassViewModel

@AndroidEntryPoint
class FixedPriceFlowPassActivity : Hilt_FixedPriceFlowPassActivity() {

    override val viewModel by viewModels<FixedPriceFlowPassViewModel>()

    companion object {
        fun createIntent(context: Context) = Intent(context, FixedPriceFlowPassActivity::class.java)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val serviceInfo = currentSession.serviceInfo
        // Only mobile lines can buy flow passes; anything else shows the error screen
        if (serviceInfo is MobileService) {
            // The service and country are handed over before init, so they are set before the
            // fetch and before any screen callback can run.
            viewModel.selectService(serviceInfo, currentSession.postLogin.getCountryCode())
            init(currentSession)
        } else {
            showErrorScreen()
        }
    }

    private fun init(currentSession: UserSession) {
        // The fetch starts before the screen is composed, and the screen reads its content from
        // viewModel.getState().
        viewModel.fetchFlowPasses(currentSession.serviceInfo.serviceId)
        showBaseScreen(
            session = currentSession
        ) {
            // The launch string passed to PacksNavigator is open_purchase_flow, which differs from
            // the one used on the TelmeLin screen.
            FixedPriceFlowPassScreen(
                fixedPriceFlowPassUiState = viewModel.getState(),
                lightBaseActions = { handleLightBaseActions(it) },
                onPacksLoaded = { listOfPacks -> viewModel.savePacks(listOfPacks) },
                onPackClicked = { openPurchaseOption, pack, listOfPacks ->
                    viewModel.saveFlowPassPacks(openPurchaseOption, listOfPacks)
                    val flow = viewModel.getFlow()
                    PacksNavigator.startPurchase(this, pack, getString(R.string.open_purchase_flow), flow)
                },
                onClickLeadingBanner = { openTelmeLin() }
            )
        }
        // Screen tracking runs each time init runs, after the screen content has been handed to
        // showBaseScreen.
        viewModel.trackScreen()
    }

    fun openTelmeLin() {
        startActivity(FixedPriceTelmeLinActivity.createIntent(this))
    }
}
