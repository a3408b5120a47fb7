/*
 * Shows fixed-price Flow Pass packs in response to session changes from the base activity. A
 * session whose info is a FixedPriceSessionInfo is pushed into the view model and then rendered,
 * and any other session type goes to the router instead. The content's callbacks send loaded and
 * selected packs back to the view model. The purchase call passes the view model's flow value, and
 * a separate callback opens the fixed-price Internet packs screen.
 */
package ar.com.zalvafen.galnorix.view.extras.packs.fixedPrice

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import ar.com.zalvafen.galnorix.view.extras.ExtrasNavigator
import dagger.hilt.android.AndroidEntryPoint
import mapper.SessionMapper
import session.Session
import sessioninfo.FixedPriceSessionInfo
import ui.FixedPriceFlowPassContent
import viewmodel.FixedPriceFlowPassViewModel

/**
 * Shows the fixed-price Flow Pass packs and starts the purchase of the selected one.
 */
@AndroidEntryPoint
class FixedPriceFlowPassActivity : LightBaseActivity() {

    companion object {
        /**
         * Carries no extras, so the screen relies on the session passed to onSessionChanged.
         */
        fun createIntent(context: Context): Intent = Intent(context, FixedPriceFlowPassActivity::class.java)
    }

    override val viewModel: FixedPriceFlowPassViewModel by viewModels()

    override fun onSessionChanged(currentSession: Session) {
        val sessionInfo = currentSession.sessionInfo
        // The smart cast narrows sessionInfo only inside this branch, and the view model gets this
        // session's info and display data before showSession builds the content.
        if (sessionInfo is FixedPriceSessionInfo) {
            viewModel.onSessionUpdated(
                sessionInfo = sessionInfo,
                displayData = SessionMapper.toDisplayData(currentSession.user),
            )
            showSession(currentSession)
        } else {
            forceNavigateToRouterActivity()
        }
    }

    private fun showSession(currentSession: Session) {
        // Keyed by the session info's key, and called before rendering and before loadPacks.
        viewModel.initializeExtraUseCase(currentSession.sessionInfo.key)

        renderSession(currentSession = currentSession) {
            // In both branches the selection is recorded in the view model, with its index, before
            // any navigation, and the purchase branch reads session data and getFlow() only when a
            // pack is tapped.
            FixedPriceFlowPassContent(
                state = viewModel.state,
                onDeliverResult = { deliverResult(it) },
                onPacksLoaded = { listOfPacks -> viewModel.onPacksLoaded(listOfPacks) },
                onPackSelected = { index, pack, listOfPacks ->
                    viewModel.onPackSelected(index, listOfPacks)
                    if (pack.available) {
                        // Pack disponible: inicia la compra.
                        ExtrasNavigator.startNuvei(
                            activity = this,
                            sessionData = viewModel.getSessionDataUseCase.invoke(),
                            packId = pack.id,
                            flow = viewModel.getFlow(),
                        )
                    } else {
                        // Pack no disponible: pantalla con el medio de pago del pack.
                        ExtrasNavigator.startChargeViewActivity(
                            activity = this,
                            tag = "FLOW_BUY_PACK",
                            paymentMethod = pack.paymentMethod,
                        )
                    }
                },
                onTelmeLinRequested = { startTelmeLinActivity() },
            )
        }

        // Called last, after renderSession has received the content and its callbacks.
        viewModel.loadPacks()
    }

    /** Abre la pantalla de packs de Internet de precio fijo. */
    private fun startTelmeLinActivity() {
        startActivity(FixedPriceTelmeLinActivity.createIntent(this))
    }
}
