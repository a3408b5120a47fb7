/*
 * Shows the fixed-price night packs screen once a session arrives, and turns the screen's actions
 * into view-model calls and navigation. The companion wires local and remote pack sources and a
 * localized title into the view model. A PackSession payload is passed to the view model, packs
 * load, and a refreshable Compose screen forwards its actions to handleAction. Any other payload
 * shows a message instead.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice

import Q5.PacksRemoteSource
import session.Session
import app.viewmodel.BaseViewModelFactory as ViewModelFactory
import Xh.PackSession
import a6.PacksRepository
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ExtrasNavigator
import e4.R
import e5.PacksApi
import n5.PacksSource
import na.NightPacksViewModel
import v8.NightPackAction
import v8.NightPacksScreen
import y4.NightPacksTitle

internal class FixedPriceNightPacksActivity : LightBaseActivity() {

    companion object {

        fun createIntent(context: Context) = Intent(context, FixedPriceNightPacksActivity::class.java)

        /**
         * ViewModelProvider returns the instance already stored for this activity and only asks
         * the factory for a new one when none exists, so the sources and title are built once per
         * stored instance.
         */
        private fun FixedPriceNightPacksActivity.createViewModel(): NightPacksViewModel {
            val viewModelFactory = ViewModelFactory {
                val datasource = PacksSource()
                val repository = PacksRepository(datasource)
                val datasourceBW = PacksApi()
                val remote = PacksRemoteSource(datasourceBW)
                NightPacksViewModel(
                    repository,
                    remote,
                    NightPacksTitle(
                        title = getString(R.string.fixed_price_night_packs_title)
                    )
                )
            }
            return ViewModelProvider(
                this,
                viewModelFactory
            )[NightPacksViewModel::class.java]
        }
    }

    /**
     * Built on first read, not at construction, so the provider and getString are used only once
     * the activity is running.
     */
    override val viewModel: NightPacksViewModel by lazy { createViewModel() }

    override fun onSessionSuccess(currentSession: Session) {
        // A safe cast: a null payload, or one of another type, gives null and leads to the message
        // branch.
        val packSession = currentSession.payload() as? PackSession

        if (packSession != null) {
            // The session is handed over before loadPacks, and both run again on every successful
            // session callback.
            viewModel.setSession(packSession)
            viewModel.loadPacks()

            // Refresh is enabled here and reloads through refresh(); the content lambda reads
            // uiState each time it composes.
            setSessionContent(
                currentSession = currentSession,
                isRefreshEnabled = true,
                onReloadData = { viewModel.refresh() }
            ) {
                val uiState = viewModel.uiState()
                NightPacksScreen(
                    uiState = uiState,
                    onResult = ::handleResult,
                    onChange = { action -> handleAction(action) }
                )
            }
        } else {
            showMessage()
        }
    }

    private fun handleAction(action: NightPackAction) {
        when (action) {
            is NightPackAction.PurchasePack -> {
                // The view model is told of the purchase first, whichever branch follows; packType
                // goes in as subscriptionType and label as id.
                viewModel.purchasePack(
                    subscriptionType = action.packType,
                    id = action.label
                )

                // An available pack opens the purchase flow with the pack id as product code;
                // otherwise the user picks a payment method, tagged with the buy-pack origin.
                if (action.pack.available) {
                    ExtrasNavigator.openPurchase(
                        context = this,
                        account = viewModel.account().number(),
                        productCode = action.pack.id,
                        contractId = viewModel.contractId(),
                        customerType = viewModel.customerType()
                    )
                } else {
                    ExtrasNavigator.openPaymentMethod(
                        context = this,
                        origin = "FLOW_BUY_PACK",
                        subscriptionBinding = action.pack.paymentMethod
                    )
                }
            }

            is NightPackAction.Dismiss -> viewModel.dismiss(action.error)
            is NightPackAction.ChangePack -> {
                viewModel.changePack(
                    packType = action.packType,
                    packId = action.packId
                )
            }
        }
    }
}
