/*
 * Shows the success screen after an automatic recharge is cancelled, for mobile-service sessions
 * only. It tags analytics with the scheduled-recharge flow and an operation type taken from a
 * boolean intent extra. It also builds a PririmexWrapper from the service's market and hands it
 * both to the Compose content and to the home navigation. There is no back button, so closing goes
 * home with the back stack cleared. Other services load the generic error.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import autopay.screens.AutoPayCancelSuccessScreen
import app.model.MobileService
import app.pririmex.PririmexWrapper
import resources.R
import session.UserSession
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.offline.ScreenEvent
import app.recharge.analytics.CardRechargeCancelScreen

class AutoPayCancelSuccessActivity : WhiteBaseActivity() {

    override val viewModel: AnalyticsTracker by lazy {
        createViewModel(this)
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        when (currentSession.service) {
            is MobileService -> {

                // Flow and product type are set before getTrackingLabel is read for the Pririmex
                // wrapper, so the label reflects them.
                this.viewModel.setFlow("recarga programada")
                // A missing extra reads as false, so the operation type falls back to "recarga".
                val isPackAutopay =
                    this.intent.getBooleanExtra(EXTRA_IS_PACK_AUTOPAY, false)

                this.viewModel.baseAnalyticsInteractor.setOperationType(if (isPackAutopay) "pack mensual" else "recarga")

                // The same wrapper instance is shared by the screen content and the close action.
                val pririmex = PririmexWrapper(
                    contextMarket = (currentSession.service as? MobileService)?.market,
                    screen = "recarga_con_tarjeta"
                )

                this.startBaseScreen(
                    showBackButton = false,
                    onCloseClick = { navigateHome(pririmex) },
                    content = { SuccessContent(pririmex) }
                )
            }
            else -> this.loadGenericError()
        }
    }

    @Composable
    private fun SuccessContent(pririmex: PririmexWrapper) {
        AutoPayCancelSuccessScreen(
            pririmexWrapper = pririmex,
            whiteBaseScreenActions = { onUiEvent(it) }
        )
    }

    /**
     * All generic screen events go to the base class's handleAction unchanged.
     */
    private fun onUiEvent(event: ScreenEvent) {
        this.handleAction(event)
    }

    private fun navigateHome(pririmex: PririmexWrapper) {
        // Home is reached as a transactional exit carrying the Pririmex context.
        goHome(clearBackStack = true, pririmexWrapper = pririmex)
    }

    companion object {

        /**
         * Public so callers can reference the key, though createIntent below is the only place
         * shown that writes it.
         */
        const val EXTRA_IS_PACK_AUTOPAY =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayCancelSuccessActivity.isPackAutopay"

        /**
         * The tracker is constructed directly rather than through ViewModelProvider, so each
         * activity instance gets its own through the lazy delegate.
         */
        private fun createViewModel(
            activity: AutoPayCancelSuccessActivity
        ): AnalyticsTracker = AnalyticsTracker(
            CardRechargeCancelScreen(
                screenName = activity.getString(R.string.ga4_scr_autopay_cancel_success)
            )
        )

        /**
         * Callers pass whether the cancelled autopay was a monthly pack, which later selects the
         * operation-type label.
         */
        fun createIntent(context: Context, isPackAutopay: Boolean): Intent {
            return Intent(context, AutoPayCancelSuccessActivity::class.java).apply {
                this.putExtra(EXTRA_IS_PACK_AUTOPAY, isPackAutopay)
            }
        }
    }
}
