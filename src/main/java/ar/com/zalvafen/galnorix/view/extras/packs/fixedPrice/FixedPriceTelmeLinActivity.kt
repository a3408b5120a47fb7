/*
 * Shows fixed-price Internet packs, with the same session-driven steps as the Flow Pass screen but
 * backed by FixedPriceInternetPacksViewModel. A session with FixedPriceSessionInfo updates the
 * view model and is then rendered, and any other session type goes to the router. The purchase
 * call passes the view model's access token instead of a flow value, and the content has no link
 * to another pack screen.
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
import ui.FixedPriceTelmeLinContent
import viewmodel.FixedPriceInternetPacksViewModel

/**
 * Packs de Internet de precio fijo.
 *
 * Pack disponible → inicia la compra; pack no disponible → pantalla
 * con el medio de pago del pack.
 */
@AndroidEntryPoint
class FixedPriceTelmeLinActivity : LightBaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, FixedPriceTelmeLinActivity::class.java)
    }

    /**
     * Resolved lazily by viewModels(), and first used in onSessionChanged.
     */
    override val viewModel: FixedPriceInternetPacksViewModel by viewModels()

    override fun onSessionChanged(currentSession: Session) {
        val sessionInfo = currentSession.sessionInfo
        // Only fixed-price session info reaches showSession, and the smart cast holds only inside
        // this branch.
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
        // Uses the session info's key, before the content is rendered and before packs are loaded.
        viewModel.initializeExtraUseCase(currentSession.sessionInfo.key)

        renderSession(currentSession = currentSession) {
            // Each selection first records the index and list in the view model, and the purchase
            // branch then reads session data and the access token when the pack is tapped, not
            // when the content is built.
            FixedPriceTelmeLinContent(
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
                            accessToken = viewModel.getAccessToken(),
                        )
                    } else {
                        // Pack no disponible: pantalla con el medio de
                        // pago del pack.
                        ExtrasNavigator.startChargeViewActivity(
                            activity = this,
                            tag = "FLOW_BUY_PACK",
                            paymentMethod = pack.paymentMethod,
                        )
                    }
                },
            )
        }

        // Called only after renderSession has received the content and its callbacks.
        viewModel.loadPacks()
    }
}
