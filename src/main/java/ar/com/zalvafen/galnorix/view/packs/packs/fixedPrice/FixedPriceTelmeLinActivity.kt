/*
 * Hosts the TelmeLin pack screen, which FixedPriceFlowPassActivity opens from its leading banner.
 * It follows the same sequence as the flow-pass screen: a mobile service and country code go to
 * the view model, packs are fetched by service id, the screen is shown, and the view is tracked.
 * Other services get the error screen. It adds a back button reported through trackBack and a
 * credit callback. A pack click stores the option and list, then reads the flow before starting
 * the purchase.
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
import fixedprice.nightpacks.FixedPriceTelmeLinScreen
import fixedprice.viewmodel.FixedPriceTelmeLinViewModel

@AndroidEntryPoint
class FixedPriceTelmeLinActivity : Hilt_FixedPriceTelmeLinActivity() {

    override val viewModel by viewModels<FixedPriceTelmeLinViewModel>()

    companion object {
        fun createIntent(context: Context) = Intent(context, FixedPriceTelmeLinActivity::class.java)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        val serviceInfo = currentSession.serviceInfo
        // Only mobile lines can buy internet packs; anything else shows the error screen
        if (serviceInfo is MobileService) {
            viewModel.selectService(serviceInfo, currentSession.postLogin.getCountryCode())
            init(currentSession)
        } else {
            showErrorScreen()
        }
    }

    private fun init(currentSession: UserSession) {
        viewModel.fetchTelmeLin(currentSession.serviceInfo.serviceId)
        showBaseScreen(
            session = currentSession,
            showBackButton = true,
            onBackPressed = { viewModel.trackBack() },
        ) {
            FixedPriceTelmeLinScreen(
                fixedPriceTelmeLinUiState = viewModel.getState(),
                lightBaseActions = { handleLightBaseActions(it) },
                onPacksLoaded = { listOfPacks ->
                    viewModel.savePacks(listOfPacks, getString(R.string.PersNavegacion))
                },
                onShowCredit = { credit ->
                    viewModel.showCreditMessage(getString(R.string.credit_label), credit)
                },
                onPackClicked = { openPurchaseOption, pack, listOfPacks ->
                    viewModel.saveTelmeLin(openPurchaseOption, listOfPacks)
                    val flow = viewModel.getFlow()
                    PacksNavigator.startPurchase(
                        context = this,
                        pack = pack,
                        intentPrefix = getString(R.string.open_purchase_flow_internet),
                        flow = flow
                    )
                }
            )
        }
        // Tracking follows screen setup and repeats whenever init runs again.
        viewModel.trackScreen()
    }
}
