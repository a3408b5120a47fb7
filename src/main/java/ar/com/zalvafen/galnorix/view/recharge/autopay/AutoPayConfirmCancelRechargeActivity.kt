/*
 * Asks the user to confirm cancelling an automatic recharge on a mobile service and drives the
 * delete call. On session success it stores the service id, records the subflow from the pack flag
 * and shows a Compose screen fed by the view model's delete state. handleEvent routes the screen's
 * actions. Cancel tracks the tap and closes, while confirm tracks the tap and starts
 * deleteAutoPay. Success opens AutoPayCancelSuccessActivity with the same pack flag and closes
 * this screen. A transaction error becomes a generic transactional error event.
 */
package ar.com.zalvafen.galnorix.view.recharge.autopay

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import autopay.screens.AutopayEvent
import autopay.screens.AutoPayConfirmCancelStartScreen
import ar.com.zalvafen.galnorix.api.model.AutoPayDelete
import app.offline.ScreenEvent
import app.viewmodel.UiState
import resources.R
import autopay.viewmodel.AutoPayConfirmCancelRechargeViewModel
import app.payment5.AutoPayRemote
import app.recharge5.AutoPayService
import app.model.MobileService
import session.UserSession
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.recharge.analytics.ScheduledRechargeCancelScreen

class AutoPayConfirmCancelRechargeActivity : WhiteBaseActivity() {

    override val viewModel: AutoPayConfirmCancelRechargeViewModel by lazy { createViewModel(this) }

    override fun onSessionSuccess(currentSession: UserSession) {
        when (currentSession.service) {
            is MobileService -> {
                // The service id is set before any confirm click can reach deleteAutoPay.
                this.viewModel.setServiceId(currentSession.service.serviceId)

                // Absent extra defaults to false, so the subflow is "recarga" unless a caller
                // opted in through createIntent.
                val isPackAutopay = this.intent.getBooleanExtra(EXTRA_IS_PACK_AUTOPAY, false)
                this.viewModel.trackSubFlow(if (isPackAutopay) "pack mensual" else "recarga")

                this.startBaseScreen(
                    showBackButton = false,
                    onCloseClick = { closeScreen(this) },
                    content = { ConfirmContent() }
                )
            }
            else -> this.loadGenericError()
        }
    }

    @Composable
    private fun ConfirmContent() {
        // Read inside the composable, so each recomposition passes along whatever delete state the
        // view model currently holds.
        val state: UiState<AutoPayDelete>? = this.viewModel.getDeleteState()
        AutoPayConfirmCancelStartScreen(
            state = state,
            whiteBaseActions = { onUiEvent(it) },
            autoPayCancelActions = { onViewModelEvent(it) }
        )
    }

    private fun onUiEvent(event: ScreenEvent) {
        this.handleAction(event)
    }

    private fun onViewModelEvent(event: AutopayEvent) {
        this.handleEvent(event)
    }

    /**
     * Close only finishes this activity; nothing is deleted and no tracking is sent.
     */
    private fun closeScreen(activity: AutoPayConfirmCancelRechargeActivity) {
        activity.finish()
    }

    fun handleEvent(event: AutopayEvent) {
        when (event) {
            is AutopayEvent.OnCancelClick -> {
                this.viewModel.trackUiInteraction(event.element)
                // Cancel here means keeping the autopay, so nothing is deleted.
                this.finish()
            }

            is AutopayEvent.OnConfirmClick -> {
                this.viewModel.trackUiInteraction(event.element)
                this.viewModel.deleteAutoPay()
            }

            is AutopayEvent.OnConfirmSuccess -> {
                // Re-read from the intent so the success screen receives the same pack flag this
                // screen was opened with.
                val isPackAutopay = this.intent.getBooleanExtra(EXTRA_IS_PACK_AUTOPAY, false)
                this.startActivity(
                    AutoPayCancelSuccessActivity.createIntent(
                        context = this,
                        isPackAutopay = isPackAutopay
                    )
                )
                // Finishing after the start leaves the success screen with no path back to this
                // confirmation.
                this.finish()
            }

            is AutopayEvent.OnTransactionError<*> -> {
                // The error carries the autopay-cancel description and the subflow currently held
                // in the analytics params.
                this.handleAction(
                    ScreenEvent.GenericTransactionalErrorEvent(
                        errorDescription = R.string.ga4_contextualError_autopay_cancel,
                        errorResponse = event.errorResponse,
                        subflow = this.viewModel.baseAnalyticsInteractor.getAnalyticsParams().subflow
                    )
                )
            }
        }
    }

    companion object {

        /**
         * Private, so a caller can set the flag only through createIntent.
         */
        private const val EXTRA_IS_PACK_AUTOPAY =
            "ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayConfirmCancelRechargeActivity.isPackAutopay"

        /**
         * Pairs a remote autopay model over a new AutoPayService with a cancel-screen analytics
         * interactor named from a string resource.
         */
        private fun createViewModel(activity: AutoPayConfirmCancelRechargeActivity): AutoPayConfirmCancelRechargeViewModel {
            return AutoPayConfirmCancelRechargeViewModel(
                model = AutoPayRemote(service = AutoPayService()),
                interactor = ScheduledRechargeCancelScreen(
                    screenName = activity.getString(R.string.ga4_scr_autopay_confirm_cancel)
                )
            )
        }

        /**
         * Pass true for a monthly-pack autopay, which switches the subflow labels on both this
         * screen and the success screen.
         */
        fun createIntent(context: Context, isPackAutopay: Boolean): Intent {
            return Intent(context, AutoPayConfirmCancelRechargeActivity::class.java).apply {
                this.putExtra(EXTRA_IS_PACK_AUTOPAY, isPackAutopay)
            }
        }
    }
}
