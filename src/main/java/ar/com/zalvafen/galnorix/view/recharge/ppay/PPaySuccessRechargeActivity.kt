/*
 * Shows the screen that follows a finished recharge, built from a locally saved recharge record
 * plus an auto-pay status the view model fetches for the selected line. When the session is ready,
 * one coroutine sets the country, loads the saved record, starts the auto-pay fetch and then
 * builds the screen, in that order. The screen reads viewModel.rechargeResult, so its content
 * follows that state rather than a value passed in. Both back paths call reloadData, which resets
 * the view model and recreates the activity instead of closing it.
 */
package ar.com.zalvafen.galnorix.view.recharge.ppay

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse
import ar.com.zalvafen.galnorix.view.recharge.autopay.DetailAutoPayActivity
import tallevik.getCountryCode
import dagger.hilt.android.AndroidEntryPoint
import datastore.proto.RechargeRequest2
import kotlinx.coroutines.launch
import app.recharge.payment.PPaySuccessRechargeScreen
import app.recharge2.RechargeSuccessViewModel
import app.model.MobileService
import session.UserSession
import app.viewmodel.UiState

@AndroidEntryPoint
class PPaySuccessRechargeActivity : Hilt_PPaySuccessRechargeActivity() {

    override val viewModel: RechargeSuccessViewModel by viewModels()

    /**
     * Same handler as onBackClick in initView, so the activity-level back and the screen's back
     * button both reset and recreate rather than leave.
     */
    override val backAction: () -> Unit = ::reloadData

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PPaySuccessRechargeActivity::class.java)
        }
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        lifecycleScope.launch {
            // A non-mobile service gives null here, so the market is null both for the auto-pay
            // fetch and for trackEvent.
            val mobileService = currentSession.selectedService as? MobileService

            viewModel.setCountry(currentSession.postLogin.getCountryCode())

            // A null record leaves the amount, the payment type and every tracking value built
            // from them null.
            val savedData = viewModel.loadLocalRecord()

            viewModel.fetchAutoPayStatus(
                lineNumber = currentSession.selectedService.serviceId,
                autoPayType = mobileService?.market
            )

            // Runs only after fetchAutoPayStatus has been called within the same coroutine.
            bindResult(savedData, mobileService)

        }
    }

    private fun bindResult(result: RechargeRequest2?, mobileService: MobileService?) {
        // The transactionId goes into the paymentType parameter, whose only use is trackScreen.
        initView(result?.value, result?.transactionId, mobileService?.market)
    }

    private fun initView(value: String?, paymentType: String?, market: String?) {

        // Sent before the screen content is set; trackError and trackScreen follow after it.
        viewModel.trackEvent(value, market)

        startBaseScreen(showTopBar = false, onBackClick = ::reloadData) {
            val rechargeResult: UiState<RechargeAutoPayResponse> = viewModel.rechargeResult

            // The auto-pay button tracks the resolved text of textId and opens the auto-pay detail
            // with false, without finishing, so back returns here.
            PPaySuccessRechargeScreen(
                uiState = rechargeResult,
                amount = value,
                whiteScreenActions = ::handleAction,
                onAutoPayButtonAction = { textId ->
                    viewModel.trackUIInteraction(getString(textId))
                    startActivity(
                        DetailAutoPayActivity.createIntent(this@PPaySuccessRechargeActivity, false),
                    )
                }
            )
        }

        viewModel.trackError(value)
        viewModel.trackScreen(value, paymentType)
    }

    /**
     * Reset comes first so the restarted screen does not start from the previous result.
     */
    private fun reloadData() {
        viewModel.reset()
        recreate()
    }

}
