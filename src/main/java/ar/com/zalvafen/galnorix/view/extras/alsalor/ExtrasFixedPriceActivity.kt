/*
 * Shows the fixed-price extras menu for a mobile session and sends each of its three options to
 * its own activity. When the session resolves with a mobile service, the view model starts
 * loading, the Compose content is set up to read its uiState, and the screen view is tracked. Any
 * other service sends the user back or to the dashboard. Each option records a click or a
 * selection before it starts its activity.
 */
package ar.com.zalvafen.galnorix.view.extras.alsalor

import androidx.lifecycle.ViewModelProvider
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceFlowPassActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceTelmeLinActivity
import ar.com.zalvafen.galnorix.view.packs.packs.fixedPrice.FixedPriceWifiPassActivity
import bb.FixedPriceContent
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import session.SessionState
import jc.FixedPriceUseCase
import app.model.MobileService
import qg.FixedPriceViewModel
import w8.FixedPriceRepository
import x7.FixedPriceTracker

class ExtrasFixedPriceActivity : LightBaseActivity() {

    /**
     * Built lazily so getString for the tracker title runs only after the activity has a context.
     * The factory runs only when the provider has no stored instance, so the use case and
     * repository are created once for each retained view model.
     */
    override val viewModel: FixedPriceViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                FixedPriceViewModel(
                    FixedPriceUseCase(FixedPriceRepository()),
                    FixedPriceTracker(getString(AppStrings.extras_fixed_price_title)),
                )
            },
        )[FixedPriceViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        when (currentSession.service) {
            is MobileService -> {
                // load is called before the content is set, so loading is already under way when
                // the content first reads uiState.
                viewModel.load()
                startBaseScreenContent(true) {
                    FixedPriceContent(
                        uiState = viewModel.uiState(),
                        onError = { loadGenericError(it) },
                        onTelmeLinClick = {
                            viewModel.trackClick("packs de internet")
                            startActivity(FixedPriceTelmeLinActivity.createIntent(this@ExtrasFixedPriceActivity))
                        },
                        onWifiPassClick = {
                            viewModel.trackSelection("wifi pass", "pases")
                            startActivity(FixedPriceWifiPassActivity.createIntent(this@ExtrasFixedPriceActivity))
                        },
                        onFlowPassClick = {
                            viewModel.trackSelection("flow pass", "pases")
                            startActivity(FixedPriceFlowPassActivity.createIntent(this@ExtrasFixedPriceActivity))
                        },
                    )
                }
                // trackScreen runs after the content is set, once for each session success with a
                // mobile service.
                viewModel.trackScreen()
            }
            else -> backOrGoToDashboard()
        }
    }

    companion object
}
